package ads.mediation;

import android.content.Context;

/** Drives a promo view: its buttons hand the clicked promo to the listener. */
public class PromoController {
    /** What a promo's buttons do: run the promo's action, or dismiss it. */
    public interface Listener {
        void execute(AdContent content, String url, int style, Context context);

        void dismiss(AdContent content, Context context);
    }

    /**
     * Fixed at construction; buttons cannot be pointed at another listener later.
     */
    public final Listener listener;

    public PromoController(Listener listener) {
        this.listener = listener;
    }
}
