package app.media.codec

import java.lang.ref.WeakReference
import java.util.WeakHashMap

/** The instances known by id, held strongly or through weak references. */
class InstanceRegistry {
  /** Instance to id, weakly keyed. */
  @JvmField val identifiers = WeakHashMap<Any, Long>()
  /**
   * Id to weak reference; purgeReleased keeps it in step with weakReferenceIds.
   */
  @JvmField val weakInstances = HashMap<Long, WeakReference<Any>>()
  @JvmField val strongInstances = HashMap<Long, Any>()
  @JvmField val weakReferenceIds = HashMap<WeakReference<Any>, Long>()

  /** Drops every weak entry whose instance is gone. */
  fun purgeReleased() {
    // An entry counts as released once get() gives null. Strong entries are never touched here.
    val released = weakReferenceIds.filterKeys { it.get() == null }
    weakReferenceIds.keys -= released.keys
    // Removing by the released ids keeps both weak maps in step.
    weakInstances.keys -= released.values
  }
}
