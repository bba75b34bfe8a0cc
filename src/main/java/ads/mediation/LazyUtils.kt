package ads.mediation

/** Lazy values built by the app's initializer lambdas. */
object LazyUtils {
    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)
}
