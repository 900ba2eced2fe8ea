package builders

/** A set that keeps its elements as the keys of [map]. */
class GrowableSet<E>(@JvmField val map: MutableMap<E, Any?>) : AbstractMutableSet<E>() {
  override val size: Int
    get() = map.size

  override fun add(element: E): Boolean = map.put(element, true) == null

  override fun iterator(): MutableIterator<E> = map.keys.iterator()
}
