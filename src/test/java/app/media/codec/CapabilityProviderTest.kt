/*
 * Pins down what CapabilityProvider returns for each integer id when invoked. The ids yield plain
 * values, reflected hidden SQLite methods, codec support keyed by capability level with audio MIME
 * sets, ordered camera stream combinations, a brand check and a bit set parsed from a system
 * property. Many assertions compare lists, so entry order is part of what is checked.
 */
package app.media.codec

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.CancellationSignal
import camera.StreamCombination
import camera.StreamConfig
import camera.StreamFormat.PRIV
import camera.StreamFormat.YUV
import camera.StreamSize
import camera.StreamSize.MAXIMUM_16_9
import camera.StreamSize.MAXIMUM_4_3
import camera.StreamSize.S1080P_16_9
import camera.StreamSize.S1080P_4_3
import camera.StreamSize.S1440P_16_9
import camera.StreamSize.S720P_16_9
import camera.StreamSize.UHD
import camera.StreamSize.X_VGA
import capability.CapabilityLevel
import java.lang.reflect.Method
import mime.CodecSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystemProperties
import quirkfix.FixRegistry
import support.FallbackValue

@RunWith(RobolectricTestRunner::class)
class CapabilityProviderTest {
  private fun get(id: Int) = CapabilityProvider(id)()

  private fun configs(combinations: Any?) = (combinations as List<*>).map { (it as StreamCombination).configs }

  private fun priv(size: StreamSize) = StreamConfig(PRIV, size, StreamConfig.DEFAULT_OPTION)

  @Test
  fun plainIdsGiveTheirValues() {
    // Ids 14 and 15 both give index 2, so ids and indexes are not one-to-one, and id 16 yields a
    // FallbackValue.
    assertEquals(listOf(0, 1, 2, 2), listOf(0, 1, 14, 15).map { (get(it) as IndexedFactory).index })
    assertTrue(get(2) is FixRegistry)
    assertSame(Unit, get(3))
    assertEquals(true, get(4))
    assertTrue(get(16) is FallbackValue)
  }

  @Test
  fun hiddenSqliteMethodsAreFound() {
    // Both methods come from reflection, and the parameter list for beginTransaction pins the
    // exact overload: int, listener, int, cancellation signal.
    val threadSession = get(5) as Method
    assertEquals(SQLiteDatabase::class.java, threadSession.declaringClass)
    assertEquals("getThreadSession", threadSession.name)
    val beginTransaction = get(6) as Method
    assertEquals("android.database.sqlite.SQLiteSession", beginTransaction.declaringClass.name)
    assertEquals("beginTransaction", beginTransaction.name)
    assertEquals(
      listOf(Integer.TYPE, SQLiteTransactionListener::class.java, Integer.TYPE, CancellationSignal::class.java),
      beginTransaction.parameterTypes.toList(),
    )
  }

  @Test
  fun codecSupportByLevelAndAudioSets() {
    val primary = listOf("audio/mp4a-latm", "audio/3gpp", "audio/amr-wb")
    val vpx = listOf("audio/vorbis", "audio/opus")
    assertEquals(primary, (get(8) as Set<*>).toList())
    assertEquals(vpx, (get(9) as Set<*>).toList())

    val levels = get(7) as Map<*, *>
    assertEquals(CapabilityLevel.entries, levels.keys.toList())
    val groups = levels.mapValues { (_, support) -> (support as CodecSupport).byGroup }
    val main = listOf("video/hevc", "video/av01", "video/dolby-vision")
    // For FULL, group 0 is five base types plus main without HEVC, since HEVC is already among the
    // base types. The seven keys are avc, mp4v-es, 3gpp, hevc, mpeg2, av01 and dolby-vision.
    val full = listOf("video/avc", "video/mp4v-es", "video/3gpp", "video/hevc", "video/mpeg2") + main.drop(1)
    val expected = mapOf(
      CapabilityLevel.FULL to mapOf(0 to full.associateWith { primary }, 1 to listOf("video/x-vnd.on2.vp8", "video/x-vnd.on2.vp9").associateWith { vpx }),
      CapabilityLevel.STANDARD to mapOf(0 to main.associateWith { primary }),
      CapabilityLevel.STANDARD_VPX to mapOf(0 to main.associateWith { primary }, 1 to mapOf("video/x-vnd.on2.vp9" to vpx)),
      CapabilityLevel.BASIC to mapOf(0 to main.take(2).associateWith { primary }),
      CapabilityLevel.DEFAULT_FIRST to emptyMap(),
      CapabilityLevel.DEFAULT_SECOND to emptyMap(),
    )
    assertEquals(expected, groups)
    // Map equality ignores order, so this loop also checks the key order of each group's MIME
    // types.
    for ((level, byGroup) in groups) {
      assertEquals(expected[level]!!.values.map { it.keys.toList() }, byGroup.values.map { it.keys.toList() })
    }
    // The two default levels must hold distinct CodecSupport objects, though both are empty.
    assertNotSame(levels[CapabilityLevel.DEFAULT_FIRST], levels[CapabilityLevel.DEFAULT_SECOND])
  }

  @Test
  fun streamCombinationsPairPrivWithEachFormat() {
    val pairs = listOf(
      S1080P_16_9 to MAXIMUM_16_9, S1080P_16_9 to UHD, S1080P_16_9 to S1440P_16_9, S1080P_16_9 to S1080P_16_9,
      S720P_16_9 to MAXIMUM_16_9, S720P_16_9 to UHD, S720P_16_9 to S1080P_16_9, X_VGA to MAXIMUM_4_3,
      S1080P_4_3 to MAXIMUM_4_3,
    )
    // Two single-PRIV combinations come first. Then each of the nine size pairs adds a PRIV-PRIV
    // and a PRIV-YUV combination, for 20 in all.
    val expected = listOf(listOf(priv(S1080P_16_9)), listOf(priv(S720P_16_9))) +
      pairs.flatMap { (first, second) ->
        listOf(listOf(priv(first), priv(second)), listOf(priv(first), StreamConfig(YUV, second, StreamConfig.DEFAULT_OPTION)))
      }
    assertEquals(expected, configs(get(10)))
  }

  @Test
  fun fixedStreamCombinations() {
    // The fourth combination has three streams, so combinations are not limited to pairs.
    val expected = listOf(
      listOf(priv(S1080P_16_9), priv(S1080P_16_9)),
      listOf(priv(S1080P_16_9), priv(S1440P_16_9)),
      listOf(priv(S1080P_16_9), priv(UHD)),
      listOf(priv(S1080P_16_9), StreamConfig(YUV, S1080P_16_9, StreamConfig.DEFAULT_OPTION), priv(S1080P_16_9)),
    )
    assertEquals(expected, configs(get(11)))
  }

  @Test
  fun brandMustBeExactlyGoogle() {
    // The brand comparison is case-sensitive: lower-case google passes and capitalised Google
    // fails.
    ShadowBuild.setBrand("google")
    assertEquals(true, get(12))
    ShadowBuild.setBrand("Google")
    assertEquals(false, get(12))
  }

  @Test
  fun aliasListGivesSetBitsUpToFirstNonNumber() {
    // With the property unset, the result is the shared empty set itself, checked by identity.
    assertSame(emptySet<Int>(), get(13))
    // Each comma value is a 64-bit word. The 5 sets bits 0 and 2, and the 8 in the second word
    // sets bit 64+3 = 67. Parsing stops at x, so the trailing 1 is never read.
    ShadowSystemProperties.override("ro.build.backported_fixes.alias_bitset.long_list", "5,8,x,1")
    assertEquals(setOf(0, 2, 67), get(13))
  }
}
