package base

/** Stands for the absence of a value; there is one shared [INSTANCE]. */
class NoValue private constructor() {
  companion object {
    @JvmField val INSTANCE = NoValue()
  }
}
