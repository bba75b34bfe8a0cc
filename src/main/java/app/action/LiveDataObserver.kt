package app.action

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Observer that forwards every value to [callback]. Two instances are equal when they wrap the
 *  same callback, so `removeObserver` can match an earlier registration. Every `kind` behaves alike. */
internal class LiveDataObserver(private val kind: Int, private val callback: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    /**
     * Every kind forwards the value unchanged; kind is stored but never consulted.
     */
    override fun onChanged(value: Any?) { callback(value) }
    override fun getFunctionDelegate(): Function<*> = callback
    /**
     * Equality and hash follow only the callback, so two wrappers around one lambda count as the
     * same observer.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && callback == other.functionDelegate
    override fun hashCode(): Int = callback.hashCode()
}
