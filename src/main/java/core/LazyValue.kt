package core

// A value made on first use: kotlin's Lazy.
typealias LazyValue<T> = Lazy<T>
