/*
 * Casts the held Fragment to one of three premium fragments, chosen by the type given at
 * construction. When the animation ends, it posts a FragmentDelayRunnable on that fragment's
 * handler with a 100 ms delay. Each case passes 2000L and its own code: 6, 8 or 10.
 */
package app.premium

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.fragment.app.Fragment
import app.audio.BannerAdEngine as FragmentDelayRunnable
import com.example.audioeditor.ui.fragments.premium.PremiumABTestFragment
import com.example.audioeditor.ui.fragments.premium.PremiumNewFragment
import com.example.audioeditor.ui.fragments.premium.PremiumSecondFragment

public class PremiumAnimationEndListener(private val activity: Fragment, private val type: Int) : AnimatorListenerAdapter() {
   // Schedules the fragment's follow-up task shortly after the animation finishes.
   public override fun onAnimationEnd(animation: Animator) {
      // Type 0 expects PremiumABTestFragment, 1 expects PremiumNewFragment, and any other value
      // expects PremiumSecondFragment. If the fragment is of another class, the cast throws
      // ClassCastException.
      when (this.type) {
         0 -> {
            val fragment = this.activity as PremiumABTestFragment
            fragment.mainHandler.postDelayed(FragmentDelayRunnable(fragment, 2000L, 6), 100L)
         }
         1 -> {
            val fragment = this.activity as PremiumNewFragment
            fragment.mainHandler.postDelayed(FragmentDelayRunnable(fragment, 2000L, 8), 100L)
         }
         else -> {
            val fragment = this.activity as PremiumSecondFragment
            // PremiumSecondFragment posts through uiHandler, while the other two use mainHandler.
            fragment.uiHandler.postDelayed(FragmentDelayRunnable(fragment, 2000L, 10), 100L)
         }
      }
   }
}
