package app.flow

/**
 * Initializer lambdas of lazy values, chosen by kind: 7 is the app-level value that MyApp declares
 * and never reads, so it is never built.
 */
class DatabaseInitializer(private val target: Any, private val kind: Int) : () -> Any? {
    /**
     * Returns target unchanged whatever kind is; nothing is built when this is called.
     */
    override fun invoke(): Any? = target
}
