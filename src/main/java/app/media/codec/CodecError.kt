package app.media.codec

/** A failure that a reply reports as `[code, errorMessage, details]`. */
class CodecError(
  @JvmField val code: String,
  @JvmField val errorMessage: String?,
  @JvmField val details: Any?,
) : Throwable(errorMessage)
