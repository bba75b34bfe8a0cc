package androidx.lifecycle

import androidx.savedstate.SavedStateRegistry

/**
 * Own code standing for R8's t0_2, lifecycle-viewmodel-savedstate's SavedStateHandleController
 * (internal to that library, so the app cannot name it): d tells whether it is attached, a
 * attaches it, registering the handle's state under the key. It detaches on ON_DESTROY.
 */
class t0_2(private val key: String, val handle: SavedStateHandle) : LifecycleEventObserver {

    @JvmField
    var d = false

    fun a(lifecycle: Lifecycle, registry: SavedStateRegistry) {
        // Attaching twice throws IllegalStateException; after ON_DESTROY it may attach again.
        check(!d) { "Already attached to lifecycleOwner" }
        d = true
        lifecycle.addObserver(this)
        // The registry throws if a provider is already registered under this key.
        registry.registerSavedStateProvider(key, handle.savedStateProvider())
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event === Lifecycle.Event.ON_DESTROY) {
            d = false
            source.lifecycle.removeObserver(this)
        }
    }
}
