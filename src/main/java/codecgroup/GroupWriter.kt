package codecgroup

/** Writes the MIME types of one group into that group's [entries]. */
class GroupWriter(@JvmField val group: Int, @JvmField val entries: MutableMap<Any?, Any?>) {
  /** Maps every MIME type of [mimeTypes] to [profiles]. */
  fun putAll(mimeTypes: Collection<*>, profiles: List<*>) {
    // Every key gets the same [profiles] list, and existing keys are overwritten.
    mimeTypes.associateWithTo(entries) { profiles }
  }
}
