/*
 * Turns three boolean ad-loading signals into the visibility of the main screen's ad layout; the
 * signal is chosen by the type fixed at construction.
 */
package app.daltavia

import app.audio2.AppUtils
import billing.BillingHelper
import com.example.audioeditor.ui.fragments.home.ringtone_maker.DaltaViaFragment

class LoaderVisibilityCallback(
    private val fragment: DaltaViaFragment,
    private val type: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when(type){
            0-> {
                // This throws if value is null or not a Boolean. The layout is shown only for
                // non-premium users whose premium live data is exactly false, so a null value
                // leaves the layout as it was.
                val isNativeLoading: Boolean = value as Boolean
                if (isNativeLoading){
                    if (!BillingHelper.premium && BillingHelper.premiumLiveData.value == false){
                        AppUtils.showView(fragment.getMainBinding().adLayout.root)
                    }
                } else {

                    AppUtils.hideView(fragment.getMainBinding().adLayout.root)
                }
            }
            1-> {
                // Type 1 hides only on false, and the else case hides only on true; the opposite
                // value changes nothing.
                val isNativeError: Boolean = value as Boolean
                if (!isNativeError){
                    AppUtils.hideView(fragment.getMainBinding().adLayout.root)
                }
            }
            else-> {
                val isBannerLoading: Boolean = value as Boolean
                if (isBannerLoading){
                    AppUtils.hideView(fragment.getMainBinding().adLayout.root)
                }
            }
        }
    }
}
