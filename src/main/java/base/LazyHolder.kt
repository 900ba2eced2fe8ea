package base

/** A value computed once, on the first read of `value`. */
typealias LazyHolder<T> = Lazy<T>
