/*
 * Keeps one batch session's collaborators and state: the context and the three objects passed in,
 * a map of batches, two single-permit semaphores and life-cycle flags, all public and mutable.
 * flush moves the work onto a thread of its own. send fails on every call, so a batch that reaches
 * it stays with its caller, and onError only logs.
 */
package com.singular.sdk.internal;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import com.facebook.ads.b_2;

import app.library.listeners.SwitchRunnable;
import handlers.UpdateHandler;

/** The batch session: event batches by key, kept until they are sent. */
public final class Session {
    public static Session instance;

    public final Context context;
    public final MarkerInterface persistence;
    public final UpdateHandler updateHandler;
    public final b_2 adRequest;
    public final HashMap batches = new HashMap();
    /** Held while the send id limit is read; sendLock is held for a whole send pass. */
    public final Semaphore lock = new Semaphore(1);
    /**
     * Each semaphore starts with one permit, so each admits a single holder at a time.
     */
    public final Semaphore sendLock = new Semaphore(1);
    public long sendIdLimit;
    public String id;
    public boolean started;
    public boolean paused;
    public boolean batchingEnabled;
    public boolean ready;

    public Session(Context context, MarkerInterface persistence, UpdateHandler updateHandler, b_2 adRequest) {
        this.context = context;
        this.persistence = persistence;
        this.updateHandler = updateHandler;
        this.adRequest = adRequest;
    }

    /** Sends the stored batches on a thread of its own (SwitchRunnable kind 13). */
    public void flush() {
        // A new executor is made on each call, so two flushes can run side by side; shutdown lets
        // the queued task finish and then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new SwitchRunnable(this, 13));
        executor.shutdown();
    }

    /** No attribution service is rebuilt, so a send fails; the caller keeps the batch. */
    public static void send(Session session, EventBatch batch) throws IOException {
        // Thrown before the session or the batch is read, so null arguments fail the same way.
        throw new IOException("no attribution service");
    }

    public void onError(Throwable error) {
        // Logged at warn level with the stack trace under the tag "Singular"; the error is not
        // rethrown.
        Log.w("Singular", "batch session error", error);
    }
}
