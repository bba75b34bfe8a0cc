package com.singular.sdk.internal;

import android.content.Context;

import java.util.HashMap;

import com.facebook.ads.b_2;

import handlers.UpdateHandler;

/** The batch session: event batches by key, kept until they are sent. */
public final class Session {
    public static Session instance;

    public final Context context;
    public final MarkerInterface persistence;
    public final UpdateHandler updateHandler;
    public final b_2 adRequest;
    public final HashMap batches = new HashMap();
    public String id;
    public boolean started;
    public boolean paused;

    public Session(Context context, MarkerInterface persistence, UpdateHandler updateHandler, b_2 adRequest) {
        this.context = context;
        this.persistence = persistence;
        this.updateHandler = updateHandler;
        this.adRequest = adRequest;
    }

    /**
     * Sends the stored batches. No attribution service is rebuilt here, so nothing is sent and
     * every batch stays in batches for a later flush.
     */
    public void flush() {
    }
}
