/*
 * Sets the main screen's bottom layout and ad container to GONE so neither takes space; call it on
 * the main thread.
 */
package app.click

import android.util.Log
import android.view.View
import com.example.audioeditor.MainActivity

class BannerHideCoroutine(private val act: MainActivity) {

    fun run() {
        Log.d("AUDIO EDITOR TAG", "testing tag banner hideBannerAd: 6436346436")
        act.mainBinding.bottomLayout.visibility = View.GONE
        act.mainBinding.adContainer.visibility = View.GONE
    }
}
