/*
 * Pairs a class with ViewModelInitializers.defaultInitializer; every instance gets that same
 * function regardless of clazz, and the factory matches on clazz alone.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import app.lambdas.ViewModelInitializers
import kotlin.reflect.KClass

/** Object for initializing ViewModels. */
class ViewModelInitializer(
    val clazz: KClass<*>,
) {
    val initializer: ((extras: CreationExtras) -> ViewModel)? = ViewModelInitializers.defaultInitializer
}
