package ads

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.MobileAds

/** Starts the ads SDK; ready turns true once it has initialised. */
object AdsInitializer {
    @JvmStatic
    fun initialize(context: Context, ready: MutableLiveData<Boolean>) {
        MobileAds.initialize(context)
        // postValue works from any thread; observers get true later on the main thread.
        ready.postValue(true)
    }
}
