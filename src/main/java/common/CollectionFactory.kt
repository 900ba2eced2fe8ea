package common

object CollectionFactory {
  /** A one-element list; [item] may be null. */
  fun singleOf(item: Any?): List<Any?> = listOf(item)

  fun newListBuilder(): MutableList<Any?> = ArrayList()

  /** The read-only list of what [builder] holds. */
  fun build(builder: List<Any?>): List<Any?> = builder.toList()
}
