/*
 * Runs the stored action when the ad event string is one of six interstitial outcomes; any other
 * string is ignored.
 */
package app.click

class AdEventHandler(private val code: Int, private val action: () -> Unit) : (String) -> Unit {
    override fun invoke(ad: String) {
        when (ad) {
            "inter_fail_to_show", "inter_premium_user", "inter_capping_not_completed", "inter_no_internet", "inter_impression", "inter_ad_not_available" -> action()
        }
    }
}
