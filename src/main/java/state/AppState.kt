package state

import androidx.lifecycle.MutableLiveData

/** Whether a full-screen overlay (an ad over the app) is up, read before showing an ad slot. */
object AppState {
    var isOverlayShown = false
    /**
     * This starts false like isOverlayShown. The two are separate, and each must be set on its
     * own.
     */
    val overlayState = MutableLiveData(false)
}
