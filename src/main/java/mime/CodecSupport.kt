package mime

/** The codec entries of one capability level, by group number. */
class CodecSupport(@JvmField val byGroup: Map<Int, Map<Any?, Any?>>)
