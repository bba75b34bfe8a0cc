package abtest

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The A/B test the premium screens follow, from Remote Config. */
object AbTest {
    /** ab_test_variant: 1 opens premiumSecondFragment, any other value premiumABTestFragment. */
    fun premiumVariant(): Int = FirebaseRemoteConfig.getInstance().getLong("ab_test_variant").toInt()
}
