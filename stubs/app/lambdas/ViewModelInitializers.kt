package app.lambdas

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/** Stand-in for R8's table of view-model initializer lambdas: none is registered, so the factory reports none. */
object ViewModelInitializers {
    val defaultInitializer: ((extras: CreationExtras) -> ViewModel)? = null
}
