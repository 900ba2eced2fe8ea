package builders

/** A map made with room for `capacity` entries, in insertion order. */
typealias GrowableMap<K, V> = LinkedHashMap<K, V>
