package app.support

/** Stand-in for R8's indexed ThreadLocal: each thread gets its own java.util.Random. */
class IndexedThreadLocal(private val kind: Int) : ThreadLocal<Any>() {
    override fun initialValue(): Any = java.util.Random()
}
