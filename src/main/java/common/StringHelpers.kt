package common

object StringHelpers {
  /** The string forms of [parts], joined. */
  fun concat(vararg parts: Any?): String = parts.joinToString("")
}
