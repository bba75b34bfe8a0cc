/*
 * Sends analytics events to an AppMeasurementSdk and keeps one event listener per origin. logEvent
 * puts each event through three EventValidator checks, flags one origin and event pair, then hands
 * it to the SDK. registerListener wraps the caller's listener in a FiamListener or
 * CrashlyticsListener and stores it in the shared listeners map under its origin.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import handles.AnalyticsEventListener;
import handles.PermissionRationaleScope;

import java.util.concurrent.ConcurrentHashMap;

import eventlisteners.CrashlyticsListener;
import eventlisteners.EventValidator;
import eventlisteners.FiamListener;

/**
 * Implementation of the analytics API.
 */
public final class AnalyticsBridge implements AnalyticsEventSink {
    public static volatile AnalyticsBridge instance;
    public final AppMeasurementSdk measurementSdk;
    /**
     * Keyed by origin string, with the wrappers built in registerListener as values.
     * ConcurrentHashMap accepts neither null keys nor null values.
     */
    public final ConcurrentHashMap listeners;

    // Constructor accepting only AppMeasurementSdk
    public AnalyticsBridge(AppMeasurementSdk measurementSdk) {
        Preconditions.checkNotNull(measurementSdk);
        this.measurementSdk = measurementSdk;
        this.listeners = new ConcurrentHashMap<>(); // Initialize here
    }

    // Method to log an event
    public final void logEvent(String origin, String name, Bundle bundle) {
        // The checks run origin first, then name with bundle, then parameters. The first one that
        // fails drops the event silently.
        if (!EventValidator.isValidOrigin(origin)) {
            return;
        }
        if (!EventValidator.isValidEvent(name, bundle)) {
            return;
        }
        if (!EventValidator.isValidParams(bundle, origin, name)) {
            return;
        }
        
        // Additional logic for 'clx' origin and event name
        if ("clx".equals(origin) && "_ae".equals(name)) {
            // Writes into the caller's bundle, replacing any earlier "_r" value, before the SDK
            // sees it.
            bundle.putLong("_r", 1L);
        }
        
        measurementSdk.logEvent(origin, name, bundle);
    }

    // Method to register a listener
    public final PermissionRationaleScope registerListener(AnalyticsEventListener analyticsEventListener, String origin) {
        Preconditions.checkNotNull(analyticsEventListener);

        if (!EventValidator.isValidOrigin(origin)) {
            return null; // Invalid origin, return null
        }

        // An origin that already has a listener refuses a second one and returns null, so the
        // first stays active.
        if (!origin.isEmpty() && this.listeners.containsKey(origin) && this.listeners.get(origin) != null) {
            return null; // Listener already exists for this origin, return null
        }

        Object eventListener = null;
        // Only "fiam" and "clx" get a wrapper. Any other origin that passed validation gets null.
        if ("fiam".equals(origin)) {
            eventListener = new FiamListener(measurementSdk, analyticsEventListener);
        } else if ("clx".equals(origin)) {
            eventListener = new CrashlyticsListener(measurementSdk, analyticsEventListener);
        }

        if (eventListener != null) {
            this.listeners.put(origin, eventListener);
            return new PermissionRationaleScope(this, origin, 0);
        }

        return null; // Unsupported origin, return null
    }
}
