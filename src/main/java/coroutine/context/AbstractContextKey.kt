package coroutine.context

import app.ads.DispatchLambda
import ads.mediation.AdEventListener

public abstract class AbstractContextKey<E : Element>(
    baseKey: Key<*>,
    safeCast: DispatchLambda<Element, E?>
) : Key<E> {
    @JvmField
    val safeCast: AdEventListener<Element, E?> = safeCast

    /**
     * Always the root key: chains of AbstractContextKey bases collapse to the first base that is
     * not one.
     */
    @JvmField
    val topKey: Key<*> = if (baseKey is AbstractContextKey<*>) baseKey.topKey else baseKey
}
