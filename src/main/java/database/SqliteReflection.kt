package database

import app.media.codec.CapabilityProvider

/**
 * Lazy, so the reflective lookup runs once, on first access, and its result is kept.
 */
object SqliteReflection {
  /** The hidden `SQLiteDatabase.getThreadSession` method, or null where it can't be had. */
  @JvmField val threadSessionMethod: Lazy<Any?> = lazy(CapabilityProvider(5))
}
