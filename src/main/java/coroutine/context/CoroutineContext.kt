/*
 * A base for single context elements. Such an element is a context of one, so fold applies the
 * operation once. get and minusKey delegate to the standard polymorphic helpers, so a lookup by a
 * base key can also match derived keys.
 */
@file:OptIn(ExperimentalStdlibApi::class)
package coroutine.context

import kotlin.Function2 as CoroutineBlock
import kotlin.coroutines.CoroutineContext as Context
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import kotlin.coroutines.getPolymorphicElement
import kotlin.coroutines.minusPolymorphicKey

abstract class CoroutineContext(override val key: Key<*>) : Element {

    override fun <R> fold(initial: R, operation: CoroutineBlock<R, Element, R>): R =
        operation.invoke(initial, this)

    @Suppress("UNCHECKED_CAST")
    public override operator fun <E : Element> get(key: Key<E>): E? =
        getPolymorphicElement(key) as E?

    public override fun minusKey(key: Key<*>): Context =
        minusPolymorphicKey(key)

    override fun plus(context: Context): Context = super.plus(context)
}
