package camera

/** One stream: its format, size and option. */
data class StreamConfig(
  @JvmField val format: StreamFormat,
  @JvmField val size: StreamSize,
  @JvmField val option: Int,
) {
  companion object {
    /**
     * The only option the combination tables build with.
     */
    const val DEFAULT_OPTION = 0
  }
}
