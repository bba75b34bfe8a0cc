/*
 * Runs the first registered initializer whose class equals the requested one, passing it the
 * creation extras; later duplicates for that class are ignored.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/** Factory that creates ViewModels from the initializer registered for their class. */
class InitializerViewModelFactory(
    private vararg val initializers: ViewModelInitializer
) : ViewModelProvider.Factory {

    /**
     * Throws IllegalArgumentException when no class matches and also when the matching entry's
     * initializer is null; the cast to T is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return initializers.find { it.clazz == modelClass.kotlin }?.initializer?.let { it(extras) as T }
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.kotlin.qualifiedName}")
    }
}
