package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The coroutine builders the minifier had inlined as static calls: launch with the
 * (scope, context, start, block, defaults-mask) shape of launch$default, and scopes over a context.
 */
object CoroutineBuilders {

    // Marker of a flow that has not emitted yet.
    @JvmField
    val emptyMarker = Any()

    /**
     * A null context means the scope's own; start 0 is DEFAULT, any other value LAZY. The mask of
     * launch$default only says which arguments were left to their defaults.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: Any, mask: Int): Job =
        scope.launch(
            context ?: EmptyCoroutineContext,
            if (start == 0) CoroutineStart.DEFAULT else CoroutineStart.LAZY,
            block as suspend CoroutineScope.() -> Unit
        )

    /**
     * createScope, scopeOf and newScope make the same call; CoroutineScope adds a Job when the
     * context has none, so cancelling the scope stops its children.
     */
    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun newScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /**
     * With no dispatcher in the context, coroutines launched in this scope run on
     * Dispatchers.Default.
     */
    @JvmStatic
    fun create(): CoroutineScope = CoroutineScope(EmptyCoroutineContext)
}
