package androidx.lifecycle

import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import app.audio2.AppUtils

/**
 * Own code standing for LegacySavedStateHandleController.OnRecreation (internal to
 * lifecycle-viewmodel-savedstate), for the copy of that controller in app.audio2.AppUtils: after a
 * recreation every ViewModel of the owner gets its handle attached again, and while there are
 * ViewModels it stays registered for the next recreation.
 */
class SavedStateOnRecreation : SavedStateRegistry.AutoRecreated {

    override fun onRecreated(owner: SavedStateRegistryOwner) {
        // Registration on a non-ViewModelStoreOwner is a programming error, so it fails fast with
        // IllegalStateException.
        check(owner is ViewModelStoreOwner) {
            "Internal error: OnRecreation should be registered only on components that implement ViewModelStoreOwner"
        }
        val viewModelStore = owner.viewModelStore
        val savedStateRegistry = owner.savedStateRegistry
        for (key in viewModelStore.keys()) {
            // The !! relies on each listed key still holding a ViewModel.
            val viewModel = viewModelStore[key]
            AppUtils.attachSavedState(viewModel!!, savedStateRegistry, owner.lifecycle)
        }
        // With no ViewModels nothing needs a handle, so it stops registering for later
        // recreations.
        if (viewModelStore.keys().isNotEmpty()) {
            savedStateRegistry.runOnNextRecreation(SavedStateOnRecreation::class.java)
        }
    }
}
