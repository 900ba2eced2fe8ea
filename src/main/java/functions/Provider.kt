package functions

/** Supplies a value. */
interface Provider {
  fun get(): Any?
}
