package common

/** Receives the answer to a message; the caller hands it in. */
fun interface ReplyCallback {
  /**
   * Takes any value, null included; success and failure both arrive here.
   */
  fun reply(reply: Any?)
}
