package remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Remote Config values the screens read. */
object RemoteConfig {
    /** premium_screen_type: a value containing "special" opens premiumNewFragment. */
    fun premiumScreenType(): String = FirebaseRemoteConfig.getInstance().getString("premium_screen_type")
}
