package app.premium;

import android.view.View;

import com.example.audioeditor.ui.fragments.premium.PremiumFragment;

/**
 * It holds no state, so one instance can serve any number of views.
 */
public final class PremiumFragmentClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // only reads the static field; the click has no other effect
        int value = PremiumFragment.defaultValue;
    }
}
