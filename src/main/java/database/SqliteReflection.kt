package database

import app.media.codec.CapabilityProvider
import base.LazyHolder

object SqliteReflection {
  /** The hidden `SQLiteDatabase.getThreadSession` method, or null where it can't be had. */
  @JvmField val threadSessionMethod: LazyHolder<Any?> = lazy { CapabilityProvider(5).get() }
}
