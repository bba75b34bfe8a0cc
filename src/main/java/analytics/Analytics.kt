package analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

/** The app's analytics client: events go to Firebase Analytics once the app has set its user data. */
object Analytics {
    private var analytics: FirebaseAnalytics? = null

    @JvmStatic
    fun setUserData(context: Context, userData: UserData) {
        val client = FirebaseAnalytics.getInstance(context)
        client.setUserId(userData.userId)
        // Assigned after the user id is set, so the first event sent already carries it.
        analytics = client
    }

    @JvmStatic
    fun logEvent(name: String) {
        Log.d("analytics", "event: $name")
        // Events before setUserData go only to logcat and are not sent.
        analytics?.logEvent(name, Bundle())
    }
}
