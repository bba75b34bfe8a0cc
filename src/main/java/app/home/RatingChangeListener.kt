/*
 * Stores the star rating chosen in the rate-us dialog in a shared Ref.IntRef. Every kind runs the
 * same steps, so kind does not change the result.
 */
package app.home

import android.util.Log
import android.widget.RatingBar
import app.databinding.DialogRateUsBinding
import kotlin.jvm.internal.Ref

class RatingChangeListener(
    private val rateUsValue: Ref.IntRef,
    private val rateUsDialogBinding: Lazy<*>,
    private val kind: Int,
) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(bar: RatingBar?, rating: Float, fromUser: Boolean) {
        when (kind) {
            0 -> {
                // Only changes made by the user count, so setting the rating from code leaves the
                // stored value as it was.
                if (fromUser) {
                    Log.d("AUDIO EDITOR TAG", "showRateUsDialog: $rating")
                    // Reading the lazy binding creates it if needed; its value must be a
                    // DialogRateUsBinding or the cast throws.
                    val dialogBinding = rateUsDialogBinding.value as DialogRateUsBinding
                    val ratingValue = dialogBinding.rbRateUs.rating
                    // The float is truncated, so 3.5 stars stores 3 and 0.5 stores 0.
                    rateUsValue.element = rating.toInt()
                }
            }

            1 -> {
                if (fromUser) {
                    Log.d("AUDIO EDITOR TAG", "showRateUsDialog: $rating")
                    val dialogBinding = rateUsDialogBinding.value as DialogRateUsBinding
                    val ratingValue = dialogBinding.rbRateUs.rating
                    rateUsValue.element = rating.toInt()
                }
            }

            else -> {
                if (fromUser) {
                    Log.d("AUDIO EDITOR TAG", "showRateUsDialog: $rating")
                    val dialogBinding = rateUsDialogBinding.value as DialogRateUsBinding
                    val ratingValue = dialogBinding.rbRateUs.rating
                    rateUsValue.element = rating.toInt()
                }
            }
        }
    }

}
