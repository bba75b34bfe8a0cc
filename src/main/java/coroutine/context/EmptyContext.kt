/*
 * A context holding no elements. Lookups return null, fold returns its initial value unchanged,
 * adding a context yields that context, removing any key yields this object, and its hash is 0.
 */
package coroutine.context

import kotlin.Function2 as CoroutineBlock
import kotlin.coroutines.CoroutineContext as Context
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import java.io.Serializable

object EmptyContext : Context, Serializable {

    override fun <E : Element> get(key: Key<E>): E? = null

    override fun <R> fold(initial: R, operation: CoroutineBlock<R, Element, R>): R = initial

    override fun plus(context: Context): Context = context

    override fun minusKey(key: Key<*>): Context = this

    override fun hashCode(): Int = 0

    override fun toString(): String = "EmptyCoroutineContext"
}
