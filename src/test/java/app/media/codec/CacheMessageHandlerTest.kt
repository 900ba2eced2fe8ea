/*
 * Checks how CacheMessageHandler changes an InstanceRegistry and what it replies. Type 0 with an
 * id list releases those strong entries and purges cleared weak ones, and any other type empties
 * every map. A failure gives a three-element error reply and leaves the strong entries as they
 * were.
 */
package app.media.codec

import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheMessageHandlerTest {
  private val registry = InstanceRegistry()
  private val live = Any()

  /**
   * Links instance, reference and id across the three weak-side maps so they match, and returns
   * the reference so a test can clear it by hand.
   */
  private fun addWeak(id: Long, instance: Any): WeakReference<Any> {
    val reference = WeakReference(instance)
    registry.identifiers[instance] = id
    registry.weakInstances[id] = reference
    registry.weakReferenceIds[reference] = id
    return reference
  }

  private fun handle(type: Int, message: Any?): Any? {
    // This sentinel stays if the handler never calls back, so a missing reply fails the
    // comparison.
    var answer: Any? = "no reply"
    CacheMessageHandler(registry, type).handle(message) { answer = it }
    return answer
  }

  @Test
  fun releaseDropsOneStrongEntryAndPurgesClearedWeakOnes() {
    registry.strongInstances[1L] = Any()
    registry.strongInstances[2L] = Any()
    // Clearing reference 3 acts as a collected instance without waiting on garbage collection,
    // while the live field keeps 4 reachable.
    addWeak(3L, Any()).clear()
    addWeak(4L, live)

    assertEquals(listOf(null), handle(0, listOf(1L)))
    assertEquals(setOf(2L), registry.strongInstances.keys)
    assertEquals(setOf(4L), registry.weakInstances.keys)
    assertEquals(listOf(4L), registry.weakReferenceIds.values.toList())
  }

  @Test
  fun otherTypeClearsAllFourCollections() {
    registry.strongInstances[1L] = Any()
    addWeak(2L, live)

    assertEquals(listOf(null), handle(1, null))
    assertTrue(registry.identifiers.isEmpty())
    assertTrue(registry.weakInstances.isEmpty())
    assertTrue(registry.strongInstances.isEmpty())
    assertTrue(registry.weakReferenceIds.isEmpty())
  }

  @Test
  fun failureRepliesClassNameTextAndDetails() {
    registry.strongInstances[1L] = Any()
    // This puts a String key where a WeakReference is expected, so reading the map's keys as
    // references throws ClassCastException.
    @Suppress("UNCHECKED_CAST")
    (registry.weakReferenceIds as MutableMap<Any?, Any?>)["not a reference"] = 2L

    val reply = handle(0, listOf(1L)) as List<*>
    assertEquals(3, reply.size)
    assertEquals("ClassCastException", reply[0])
    assertTrue((reply[1] as String).startsWith("java.lang.ClassCastException"))
    assertTrue((reply[2] as String).startsWith("Cause: null, Stacktrace: java.lang.ClassCastException"))
    assertEquals(setOf(1L), registry.strongInstances.keys)
  }
}
