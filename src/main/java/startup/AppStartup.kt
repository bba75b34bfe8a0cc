package startup

import android.content.Context
import com.google.firebase.FirebaseApp

/** First step of the app's start: Firebase, which analytics needs. */
object AppStartup {
    @JvmStatic
    fun start(context: Context) {
        // FirebaseApp.getInstance throws until this has run, so it must come before analytics.
        FirebaseApp.initializeApp(context)
    }
}
