/*
 * Copies every entry of initialExtras into its own map at construction, so by default it starts
 * empty.
 */
package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

@Suppress("unused")
class MutableCreationExtras(initialExtras: CreationExtras = Empty) : CreationExtras() {
    init {
        extras.putAll(initialExtras.extras)
    }
}
