package coroutine.context

import kotlin.jvm.functions.Function2 as CoroutineBlock
import ads.mediation.LazyUtils

/**
 * A lone element acts as a one-entry context, so fold visits only this element.
 */
abstract class CoroutineContext(override val key: Key<*>) : Element {

    override fun <R> fold(initial: R, operation: CoroutineBlock<R, Element, R>): R =
        operation.invoke(initial, this)

    /**
     * The cast is unchecked because E is erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    public override operator fun <E : Element> get(key: Key<E>): E? =
        LazyUtils.getElement(this, key) as E?

    public override fun minusKey(key: Key<*>): Context =
        LazyUtils.minusKey(this, key)

    override fun plus(context: Context): Context = com.bumptech.glide.c_2.C0(this, context)
}
