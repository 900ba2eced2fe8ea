package collectionutil

object SetBuilding {
  /** The read-only set of what [set] holds, in its order. */
  fun <E> build(set: Set<E>): Set<E> = set.toSet()
}
