/*
 * Maps a Boolean result onto MainActivity's ad views by the action code fixed at construction.
 * Code 1 treats the value as network availability and picks the banner state from billing, code 2
 * shows or hides the exit-dialog ad layout, 0 reacts only to true, and any other code hides that
 * layout on true.
 */
package app.click

import ads.AdTags
import app.action.LiveDataObserver
import app.audio2.AppUtils
import billing.BillingHelper
import com.example.audioeditor.MainActivity

class ActionCallback(
    private val act: MainActivity, private val actionCode: Int
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        when (actionCode) {
            1 -> {
                AppUtils.log("${AdTags.prefix}.BANNER_TAG} network $value")
                if (value) {              //show ads
                    val billingHelperFragment = BillingHelper.billingRepository
                    if (!BillingHelper.setUpDone) {
                        BillingHelper.setUpConnection(act)
                    }
                    // Null counts as not known yet: only an explicit false in the LiveData lets
                    // updateBannerAd(false) run.
                    val observer=BillingHelper.premiumLiveData.value==false
                    if (!BillingHelper.premium && observer) {
                        act.updateBannerAd(false)
                    }
                } else {
                    act.updateBannerAd(true)
                }
                // The observer is bound to act's lifecycle, so any later true premium value passes
                // true to updateBannerAd, whatever the network value was.
                BillingHelper.premiumLiveData.observe(act, LiveDataObserver(1) { isPremium ->
                    if (isPremium == true) {
                        act.updateBannerAd(true)
                    }
                })

            }

            2 -> {
                if (value) {
                    AppUtils.show(act.exitDialogBinding.adLayout.root)
                } else {
                    act.hideExitAdContainer()
                }
            }

            0 -> {
                if (value) {
                    act.updateBannerAd(true)
                }
            }

            else -> {
                if (value) {
                    AppUtils.hide(act.exitDialogBinding.adLayout.root)
                }
            }
        }
    }
}
