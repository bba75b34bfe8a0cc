package androidx.lifecycle

/**
 * Own code: ViewModel.getTag (R8's c) is package-private in lifecycle-viewmodel, so it is read
 * from this package. Returns the object stored under the key, or null.
 */
fun ViewModel.tagOf(key: String): Any? = getTag<Any>(key)
