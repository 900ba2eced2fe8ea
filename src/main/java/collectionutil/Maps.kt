package collectionutil

object Maps {
  /** A map in the order of [pairs]. */
  fun <K, V> mapOfPairs(vararg pairs: Pair<K, V>): Map<K, V> = mapOf(*pairs)
}
