package messaging

import common.ReplyCallback

/** Answers one message, handing the result to [ReplyCallback.reply]. */
interface MessageHandler {
  /**
   * The cache handler calls [reply] before returning, for failures too.
   */
  fun handle(message: Any?, reply: ReplyCallback)
}
