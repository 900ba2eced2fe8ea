package camera

/** The streams configured together, in order. */
class StreamCombination {
  @JvmField val configs = ArrayList<StreamConfig>()

  /**
   * Configs keep insertion order, and duplicates are kept.
   */
  fun add(config: StreamConfig) {
    configs.add(config)
  }
}
