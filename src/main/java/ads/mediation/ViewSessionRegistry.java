package ads.mediation;

import android.view.View;

import listeners.AdListenerHolder;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

// Attaches AdListenerHolder sessions to views and removes old ones.
public abstract class ViewSessionRegistry {
    /**
     * The WeakHashMap holds views weakly and the values wrap sessions in WeakReference, so the
     * registry keeps neither a view nor a session alive.
     */
    public static final WeakHashMap viewSessions = new WeakHashMap();

    /**
     * Links AdListenerHolder session to provided view.
     */
    public static void attachSession(View view, AdListenerHolder listenerHolder) {
        // Any earlier entry for this session is dropped before it is bound to the new view.
        removeSession(listenerHolder);

        WeakReference weakRef = (WeakReference) viewSessions.get(view);

        AdListenerHolder oldSession;
        if (weakRef != null) {
            oldSession = (AdListenerHolder) weakRef.get();
            // A session already bound to this view is stopped before it is replaced. A cleared
            // reference is skipped.
            if (oldSession != null) {
                oldSession.stop();
            }
        }

        viewSessions.put(view, new WeakReference(listenerHolder));
    }

    /**
     * Removes AdListenerHolder session from the map, doesn't stop it.
     */
    public static void removeSession(AdListenerHolder listenerHolder) {
        Iterator<Map.Entry> iterator = viewSessions.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<View, WeakReference<AdListenerHolder>> entry = iterator.next();
            WeakReference<AdListenerHolder> sessionRef = entry.getValue();
            if (sessionRef == null) {
                continue;
            }
            AdListenerHolder sessionHolder = sessionRef.get();

            // A cleared reference is pruned just like a match. The loop stops after the
            // matching entry is removed.
            if (sessionHolder == null || sessionHolder == listenerHolder) {
                iterator.remove();
                if (sessionHolder == listenerHolder) {
                    return;
                }
            }
        }
    }
}
