/*
 * Sets up the shared config manager and the first tracked session. init publishes a manager
 * holding the given local and remote stores and asks the remote store for config. It then builds a
 * Session over a PersistentStore, refills the session's batches from stored JSON entries, and
 * registers it under a fresh id. Other code reaches both objects through their static instance
 * fields, so init must run before those fields are read.
 */
package com.singular.sdk.internal;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import tasks.BaseTask;

import handlers.UpdateHandler;

import com.facebook.ads.b_2;

public final class ConfigManager {

    public static ConfigManager instance;

    /**
     * Maps the session ids built in init to their SessionEntry wrappers.
     */
    public final HashMap sessions;
    public final BaseTask localStore;
    public final BaseTask remoteStore;
    public ConfigData config;
    public boolean pendingReset;
    public boolean pendingStart;

    public ConfigManager(BaseTask localStore, BaseTask remoteStore) {
        this.sessions = new HashMap();
        this.pendingReset = false;
        this.pendingStart = false;
        this.localStore = localStore;
        this.remoteStore = remoteStore;
    }

    public static void init(BaseTask localStore, BaseTask remoteStore, ConfigData config, ConfigCallbacks callbacks) {
        ConfigManager manager = new ConfigManager(localStore, remoteStore);
        if (config == null) {
            manager.config = new ConfigData();
        } else {
            manager.config = config;
        }

        // Published before requestConfig so that the completion handler, and the reads of
        // ConfigManager.instance below, see this manager.
        instance = manager;
        ConfigManagerRepo.CompletionHandler dataCheck = new ConfigManager$2(manager);
        manager.remoteStore.requestConfig(dataCheck);

        Context context = ((SdkState) callbacks.sessionOwner).context;
        PersistentStore persistentStore = new PersistentStore(((SdkState) callbacks.storeOwner).context);
        UpdateHandler normalUpdateCallback = new UpdateHandler(callbacks, 13);
        b_2 persistentUpdateCallback = new b_2(callbacks, 17);

        Session previous = Session.instance;
        "init with persistence: ".concat(PersistentStore.class.getName());
        Session session = new Session(context, persistentStore, normalUpdateCallback, persistentUpdateCallback);

        // restore the persisted batches into the new session
        PersistentStore store = (PersistentStore) session.persistence;
        HashSet storedEntries;
        // Locks the store itself, which is the same monitor its synchronized write methods use, so
        // the snapshot is not taken in the middle of a write.
        synchronized (store) {
            int flag = PersistentStore.DEFAULT_FLAG;
            storedEntries = store.prefs.readAll();
            storedEntries.size();
        }
        for (Map.Entry entry : (HashSet<Map.Entry>) storedEntries) {
            // An entry whose value fails to parse is reported and skipped, and the remaining
            // entries still load.
            try {
                session.batches.put(entry.getKey(), EventBatch.fromJson((String) entry.getValue()));
            } catch (Throwable error) {
                Session current = Session.instance;
                Utils.describeError(error);
            }
        }
        Session latest = Session.instance;
        session.batches.size();

        ConfigManager active = ConfigManager.instance;
        SessionEntry sessionEntry = new SessionEntry(session);
        if (active.pendingStart) {
            sessionEntry.start();
        }
        // Session.instance still points at the previous session here, because it is replaced only
        // further down, so this removes the old session's entry.
        if (active.pendingReset) {
            ConfigManager current = ConfigManager.instance;
            String previousId = Session.instance.id;
            current.sessions.remove(previousId);
        }
        // Ids join a random UUID and the current epoch milliseconds with an underscore.
        String sessionId = UUID.randomUUID().toString() + "_" + System.currentTimeMillis();
        active.sessions.put(sessionId, sessionEntry);
        session.id = sessionId;
        Session.instance = session;
        session.flush();
    }
}
