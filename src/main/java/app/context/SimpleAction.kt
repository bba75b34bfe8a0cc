/*
 * Invokes callback with null when run as a zero-argument function. Both when expressions branch on
 * index, but every branch does the same thing, so the index never changes the outcome.
 */
package app.context

import ads.mediation.AdEventListener
import kotlin.jvm.internal.Lambda

class SimpleAction(
    private val index: Int,
    private val callback: AdEventListener
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> execute()
            else -> execute()
        }
    }

    private fun execute() {
        when (index) {
            0 -> {
                callback.invoke(null)
                return
            }
            else -> {
                callback.invoke(null)
                return
            }
        }
    }
}
