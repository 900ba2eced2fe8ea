/*
 * Handles one registry message: type 0 purges released entries and then drops the strong instance
 * for a single identifier, and any other type empties the registry's four collections. Either way
 * the callback gets exactly one reply, a one-element list holding null on success or a
 * three-element error list.
 */
package app.media.codec

import android.util.Log

import common.ReplyCallback
import messaging.MessageHandler

class CacheMessageHandler(
  @JvmField val cache: InstanceRegistry,
  @JvmField val type: Int,
) :
  MessageHandler {
  override fun handle(message: Any?, reply: ReplyCallback) {
    when (type) {
      0 -> {
        // The message must be a list whose first element is a Long; this cast runs outside the
        // try, so a bad message throws to the caller instead of producing an error reply.
        val identifier = (message as List<Any?>)[0] as Long
        var result: List<*>
        try {
          // Only the strong entry for this identifier is removed here; its entry in identifiers
          // and any weak entry stay in place.
          cache.purgeReleased()
          cache.strongInstances.remove(identifier)
          result = listOf(null)
        } catch (e: Throwable) {
          // errors are sent back as [code, message, details]
          result = if (e is CodecError) {
            listOf(e.code, e.errorMessage, e.details)
          } else {
            // A non-CodecError is reported as [simple class name, toString, cause plus stack
            // trace].
            listOf(
              e.javaClass.simpleName, e.toString(),
              "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e),
            )
          }
        }
        reply.reply(result)
      }
      else -> {
        var result: List<*>
        try {
          // Every type other than 0 lands here and ignores the message contents.
          cache.identifiers.clear()
          cache.weakInstances.clear()
          cache.strongInstances.clear()
          cache.weakReferenceIds.clear()
          result = listOf(null)
        } catch (e: Throwable) {
          result = if (e is CodecError) {
            listOf(e.code, e.errorMessage, e.details)
          } else {
            listOf(
              e.javaClass.simpleName, e.toString(),
              "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e),
            )
          }
        }
        reply.reply(result)
      }
    }
  }
}
