package collectionutil

object Sets {
  /** A set in the order of [items]. */
  fun <T> setOfItems(vararg items: T): Set<T> = setOf(*items)
}
