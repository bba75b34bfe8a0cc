/*
 * Serves as the handler of a dynamic proxy and returns null for every call. It reacts only to
 * calls named onActivityResumed and onActivityPaused. Each of these posts a BackgroundTask stamped
 * with the current time to the SDK worker thread, with mode 1 for resume and mode 0 for pause.
 */
package com.singular.sdk.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import logging.TagLogger;

public final class LifecycleHandler implements InvocationHandler {

    public final LifecycleTracker tracker;
    public static final int CLASS_ID = 0;

    static {
        String simpleName = LifecycleHandler.class.getSimpleName();
        new TagLogger(simpleName);
    }

    public LifecycleHandler(LifecycleTracker tracker) {
        this.tracker = tracker;
        // Marks the tracker as attached as soon as a handler wraps it.
        this.tracker.attached = true;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        LifecycleTracker state = this.tracker;
        if ("onActivityResumed".equals(method.getName())) {
            int marker = Utils.MARKER;
            long now = System.currentTimeMillis();
            BackgroundTask task = new BackgroundTask(state, now, 1);
            state.sdkState.worker.getHandler().post(task);
        } else if ("onActivityPaused".equals(method.getName())) {
            Session session = Session.instance;
            // Pending session data is flushed on pause before the pause task is queued.
            if (session != null) {
                session.flush();
            }

            int marker = Utils.MARKER;
            long now = System.currentTimeMillis();
            BackgroundTask task = new BackgroundTask(state, now, 0);
            state.sdkState.worker.getHandler().post(task);
        }
        return null;
    }

}
