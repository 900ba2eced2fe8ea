package collectionutil

object CollectionConversions {
  /** The `Long`s of [list], in order. */
  fun toLongArray(list: List<*>): LongArray = LongArray(list.size) { list[it] as Long }
}
