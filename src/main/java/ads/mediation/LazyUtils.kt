package ads.mediation

/** Lazy values built by the app's initializer lambdas, and the small helpers R8 merged in here. */
object LazyUtils {
    /**
     * Kotlin's default lazy is synchronized, so the initializer runs at most once across threads.
     */
    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    /** Orders two optional times: null comes first (Kotlin's compareValues). */
    @JvmStatic
    fun compareLongs(first: Long?, second: Long?): Int = compareValues(first, second)
}
