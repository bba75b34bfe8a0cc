/*
 * Runs one event on a worker thread. Type 0 hands the event straight to the owner, and any other
 * type turns it into request parameters and sends them. The request path reads the session start,
 * sequence counter, API key and device info from the global SdkState. It then dispatches through
 * the current Session or, when none exists yet, queues the parameters on the SdkState event queue.
 */
package com.singular.sdk.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventRunnable implements Runnable {

    public final SdkState owner;
    public final Event event;
    public final int type;

    public EventRunnable(SdkState owner, Event event, int type) {
        this.type = type;
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void run() {
        int t = this.type;
        Event e = this.event;
        switch (t) {
            case 0:
                this.owner.handleEvent(e);
                return;
            default:
                RequestParams params = new RequestParams(e.timestamp);
                SdkState h = SdkState.instance;
                int i = ParamMap.MARKER;
                long sessionStart = h.lifecycleTracker.sessionId;
                ParamMap epayload = new ParamMap(1);
                epayload.putNonEmpty("n", (String) e.name);
                // The attributes JSON always ends up carrying is_revenue_event. Empty attributes
                // become {"is_revenue_event":false}, a missing or false flag is written as false,
                // and a true flag is left as it is.
                String rev = (String) e.attributes;
                try {
                    if (Utils.isEmpty(rev)) {
                        rev = new JSONObject().put("is_revenue_event", false).toString();
                    } else {
                        JSONObject jsonRev = new JSONObject(rev);
                        if (!jsonRev.optBoolean("is_revenue_event", false)) {
                            rev = jsonRev.put("is_revenue_event", false).toString();
                        }
                    }
                    epayload.putNonEmpty("e", rev);
                } catch (JSONException jsonError) {
                    // Malformed attributes leave e unset, and the request still goes out without
                    // it.
                    int paramsMarker = RequestParams.MARKER;
                }
                // Gives the seconds elapsed since session start; for example, a timestamp 12500 ms
                // after the start gives 12.5.
                epayload.putNonEmpty("t", String.valueOf((double) (e.timestamp - sessionStart) * 0.001D));
                epayload.putNonEmpty("s", String.valueOf(sessionStart));
                // The counter is bumped before it is used, so a stored sequence of 4 yields seq 5.
                long seq = h.lifecycleTracker.sequence += 1L;
                epayload.putNonEmpty("seq", String.valueOf(seq));
                epayload.putNonEmpty("a", h.settings.apiKey);
                epayload.addDeviceInfo(h.deviceInfo);
                params.putAll(epayload);
                Session inst = Session.instance;
                if (inst != null) {
                    // Batching happens in addition to the direct dispatch below, not instead of
                    // it, and any failure to batch is swallowed.
                    if (inst.batchingEnabled == true && inst.ready && params.isBatchable()) {
                        try {
                            EventBatch batch = EventBatch.fromJson(params.toJson());
                            ((SdkState) ((ConfigCallbacks) inst.updateHandler.target).sessionOwner).eventQueue.enqueueBatch(batch);
                        } catch (Throwable batchError) {
                            // batching failures are ignored
                        }
                    }

                    try {
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new DispatchTask(0, inst, params));
                        executor.shutdown();
                    } catch (Throwable dispatchError) {
                        Utils.describeError(dispatchError);
                        inst.onError(dispatchError);
                    }
                } else {
                    SdkState.instance.eventQueue.enqueue(params);
                }
        }

    }
}
