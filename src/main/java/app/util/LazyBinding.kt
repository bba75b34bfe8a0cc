package app.util

/** A view binding created on first use: the screens hand their `lazy { X.inflate(...) }` holders on under this name. */
typealias LazyBinding = Lazy<*>
