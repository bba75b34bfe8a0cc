/*
 * Adapts an untyped function by action id. Ids 0 to 2 cast the input to Boolean, forward it and
 * return Unit; any other id casts it to Throwable and returns the mapped exception or null.
 */
package app.click

class BooleanCallbackWrapper(private val actionId: Int, private val func: (Any?) -> Any?) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (actionId) {
            0, 1, 2 -> {
                invoke(value as Boolean)
                return Unit
            }
            else -> {
                return invoke(value as Throwable)
            }
        }
    }

    fun invoke(a: Boolean) {
        when (actionId) {
            0 -> {
                func.invoke(a)
            }
            else -> {
                if (a){
                    func.invoke(true)
                }else{
                    func.invoke(false)
                }
            }

        }
    }

    fun invoke(a: Throwable): Throwable? {
        // keep the mapped exception only when it carries the original message
        return runCatching {
            // runCatching turns a throwing func, or a result that fails the Throwable cast, into
            // null.
            val mapped = func.invoke(a) as Throwable
            if (a.message != mapped.message && mapped.message != a.toString()) null else mapped
        }.getOrNull()
    }

}
