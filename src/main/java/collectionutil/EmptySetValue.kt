package collectionutil

class EmptySetValue private constructor() {
  companion object {
    /** The empty set. */
    @JvmField val INSTANCE: Set<Any?> = emptySet()
  }
}
