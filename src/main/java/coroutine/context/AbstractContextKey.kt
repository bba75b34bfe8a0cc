/*
 * A key that carries a cast function for its element type and a root key; a key built on another
 * key of this kind takes that key's topKey.
 */
package coroutine.context

import kotlin.Function1 as DispatchLambda
import kotlin.Function1 as AdEventListener
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

public abstract class AbstractContextKey<E : Element>(
    baseKey: Key<*>,
    safeCast: DispatchLambda<Element, E?>
) : Key<E> {
    @JvmField
    val safeCast: AdEventListener<Element, E?> = safeCast

    @JvmField
    val topKey: Key<*> = if (baseKey is AbstractContextKey<*>) baseKey.topKey else baseKey
}
