package androidx.lifecycle

import androidx.savedstate.SavedStateRegistry

/**
 * Own code standing for R8's g_2, the observer LegacySavedStateHandleController.tryToAddRecreator
 * adds (a private anonymous class in lifecycle-viewmodel-savedstate): once the lifecycle reaches
 * STARTED it removes itself and asks the registry to run SavedStateOnRecreation on the next recreation.
 */
class g_2(
    private val lifecycle: Lifecycle,
    private val registry: SavedStateRegistry
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            // Removed first so the registration happens only once, even if the lifecycle starts
            // again.
            lifecycle.removeObserver(this)
            // Registered by class; the registry builds a new SavedStateOnRecreation with its
            // no-argument constructor on recreation.
            registry.runOnNextRecreation(SavedStateOnRecreation::class.java)
        }
    }
}
