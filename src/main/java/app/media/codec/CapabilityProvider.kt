/*
 * Supplies one value per id each time invoke() runs. The values include factories, reflective
 * Method lookups on SQLiteDatabase, maps from capability level to per-group codec support, audio
 * MIME sets, lists of camera stream combinations, a brand check and a set of bit indices read from
 * a system property. Every call builds its value anew, and the class caches nothing. Id 6 depends
 * on the Method held by SqliteReflection.threadSessionMethod, so it yields null whenever that
 * value is null.
 */
package app.media.codec

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.os.Build
import android.os.CancellationSignal

import androidx.camera.core.internal.compat.quirk.BackportedFixQuirk

import camera.StreamCombination
import camera.StreamConfig
import camera.StreamFormat
import camera.StreamSize
import cameraconfig.StreamConfigFactory
import capability.CapabilityLevel
import codecgroup.GroupWriter
import combinations.CombinationTables
import database.SqliteReflection
import helpers.SurfaceHelpers
import mime.CodecSupport
import mime.MimeTypes
import quirkfix.FixRegistry
import support.FallbackValue

import java.lang.reflect.Method
import java.util.ArrayList
import java.util.BitSet
import java.util.LinkedHashMap

/**
 * Builds one lazily supplied value per id; the id picks the branch in invoke(), and any id without a
 * branch yields a FallbackValue.
 */
class CapabilityProvider(@JvmField val id: Int) : () -> Any? {

  /**
   * The extra argument is ignored, so only id decides the result.
   */
  constructor(id: Int, extra: Any?) : this(id)

  override fun invoke(): Any? {
    // This is read on every call, although only ids 10 and 11 use it.
    val privFormat = StreamFormat.PRIV
    return when (this.id) {
      0 -> IndexedFactory(0)
      1 -> IndexedFactory(1)
      2 -> {
        // The value is read and discarded, so only the access itself happens before the registry
        // is built.
        BackportedFixQuirk.a
        FixRegistry()
      }
      3 -> Unit
      4 -> true
      5 -> {
        // Yields the accessible Method, or null if the lookup or setAccessible throws.
        var method: Method? = null
        try {
          val declaredMethod = SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession")
          declaredMethod.isAccessible = true
          method = declaredMethod
        } catch (e: Throwable) {
          // hidden API not available
        }
        method
      }
      6 -> {
        var method: Method? = null
        try {
          // The lookup targets the return type of the stored session method and needs the exact
          // signature (int, SQLiteTransactionListener, int, CancellationSignal); a null method, a
          // null return type or any throwable leaves null.
          val sessionMethod = SqliteReflection.threadSessionMethod.value as Method?
          if (sessionMethod != null) {
            val returnType = sessionMethod.returnType
            if (returnType != null) {
              method = returnType.getDeclaredMethod(
                "beginTransaction",
                Integer.TYPE,
                SQLiteTransactionListener::class.java,
                Integer.TYPE,
                CancellationSignal::class.java,
              )
            }
          }
        } catch (e: Throwable) {
          // hidden API not available
        }
        method
      }
      7 -> {
        // Read and discarded before any map is built.
        MimeTypes.VIDEO_MAIN
        // Each capability level gets its own map from group number to a map, and GroupWriter
        // receives the group number, that group's map, a set of MIME types and a profile value.
        val fullByGroup = LinkedHashMap<Int, MutableMap<Any?, Any?>>()
        val fullGroup0 = fullByGroup.getOrPut(0) { LinkedHashMap<Any?, Any?>() }
        GroupWriter(0, fullGroup0).putAll(
          setOf(
            "video/avc", "video/mp4v-es", "video/3gpp", MimeTypes.VIDEO_MAIN, MimeTypes.VIDEO_EXTRA_1,
            MimeTypes.VIDEO_EXTRA_2, MimeTypes.VIDEO_EXTRA_3,
          ),
          MimeTypes.primaryProfiles.value,
        )
        // Only FULL puts both VP8 and VIDEO_VPX in group 1.
        val fullGroup1 = fullByGroup.getOrPut(1) { LinkedHashMap<Any?, Any?>() }
        GroupWriter(1, fullGroup1).putAll(
          setOf("video/x-vnd.on2.vp8", MimeTypes.VIDEO_VPX),
          MimeTypes.vpxProfiles.value,
        )
        val fullSupport = CodecSupport(fullByGroup)
        val fullPair = Pair(CapabilityLevel.FULL, fullSupport)

        val standardByGroup = LinkedHashMap<Int, MutableMap<Any?, Any?>>()
        val standardGroup0 = standardByGroup.getOrPut(0) { LinkedHashMap<Any?, Any?>() }
        GroupWriter(0, standardGroup0).putAll(
          setOf(MimeTypes.VIDEO_MAIN, MimeTypes.VIDEO_EXTRA_2, MimeTypes.VIDEO_EXTRA_3),
          MimeTypes.primaryProfiles.value,
        )
        // STANDARD has a single group 0 with three of FULL's group-0 types.
        val standardSupport = CodecSupport(standardByGroup)
        val standardPair = Pair(CapabilityLevel.STANDARD, standardSupport)

        val standardVpxByGroup = LinkedHashMap<Int, MutableMap<Any?, Any?>>()
        val standardVpxGroup0 = standardVpxByGroup.getOrPut(0) { LinkedHashMap<Any?, Any?>() }
        GroupWriter(0, standardVpxGroup0).putAll(
          setOf(MimeTypes.VIDEO_MAIN, MimeTypes.VIDEO_EXTRA_2, MimeTypes.VIDEO_EXTRA_3),
          MimeTypes.primaryProfiles.value,
        )
        val standardVpxGroup1 = standardVpxByGroup.getOrPut(1) { LinkedHashMap<Any?, Any?>() }
        val vpxMime = MimeTypes.VIDEO_VPX
        // The null check keeps a null VIDEO_VPX out of the set, so group 1 can be written with an
        // empty set.
        GroupWriter(1, standardVpxGroup1).putAll(
          if (vpxMime != null) setOf(vpxMime) else emptySet(),
          MimeTypes.vpxProfiles.value,
        )
        val standardVpxSupport = CodecSupport(standardVpxByGroup)
        val standardVpxPair = Pair(CapabilityLevel.STANDARD_VPX, standardVpxSupport)

        val basicByGroup = LinkedHashMap<Int, MutableMap<Any?, Any?>>()
        val basicGroup0 = basicByGroup.getOrPut(0) { LinkedHashMap<Any?, Any?>() }
        GroupWriter(0, basicGroup0).putAll(
          setOf(MimeTypes.VIDEO_MAIN, MimeTypes.VIDEO_EXTRA_2),
          MimeTypes.primaryProfiles.value,
        )
        // BASIC is the smallest table, with group 0 only and two types.
        val basicSupport = CodecSupport(basicByGroup)
        val basicPair = Pair(CapabilityLevel.BASIC, basicSupport)
        val firstDefault = MimeTypes.defaultSupport()
        val firstDefaultPair = Pair(CapabilityLevel.DEFAULT_FIRST, firstDefault)
        // defaultSupport() is called a second time, so the two default levels each hold their own
        // result.
        val secondDefault = MimeTypes.defaultSupport()
        val secondDefaultPair = Pair(CapabilityLevel.DEFAULT_SECOND, secondDefault)
        // mapOf with several pairs keeps insertion order, so iteration runs from FULL through
        // BASIC and then the two defaults.
        mapOf(fullPair, standardPair, standardVpxPair, basicPair, firstDefaultPair, secondDefaultPair)
      }
      8 -> setOf("audio/mp4a-latm", "audio/3gpp", "audio/amr-wb")
      9 -> setOf("audio/vorbis", MimeTypes.AUDIO_EXTRA)
      10 -> {
        CombinationTables.tableLazy
        // The list starts with two single-stream combinations, PRIV at 1080p 16:9 and then at 720p
        // 16:9, followed by whatever combinationsFor returns for each size pair in the order
        // listed.
        val combinations = ArrayList<Any?>()
        val first = StreamCombination()
        val size1080 = StreamSize.S1080P_16_9
        val option = StreamConfig.DEFAULT_OPTION
        first.add(StreamConfigFactory.create(privFormat, size1080, option))
        combinations.add(first)
        val second = StreamCombination()
        val size720 = StreamSize.S720P_16_9
        second.add(StreamConfigFactory.create(privFormat, size720, option))
        combinations.add(second)
        val maximum169 = StreamSize.MAXIMUM_16_9
        combinations.addAll(CombinationTables.combinationsFor(size1080, maximum169))
        val uhd = StreamSize.UHD
        combinations.addAll(CombinationTables.combinationsFor(size1080, uhd))
        combinations.addAll(CombinationTables.combinationsFor(size1080, StreamSize.S1440P_16_9))
        combinations.addAll(CombinationTables.combinationsFor(size1080, size1080))
        combinations.addAll(CombinationTables.combinationsFor(size720, maximum169))
        combinations.addAll(CombinationTables.combinationsFor(size720, uhd))
        combinations.addAll(CombinationTables.combinationsFor(size720, size1080))
        val maximum43 = StreamSize.MAXIMUM_4_3
        combinations.addAll(CombinationTables.combinationsFor(StreamSize.X_VGA, maximum43))
        combinations.addAll(CombinationTables.combinationsFor(StreamSize.S1080P_4_3, maximum43))
        combinations
      }
      11 -> {
        val combinations = ArrayList<Any?>()
        val first = StreamCombination()
        val size1080 = StreamSize.S1080P_16_9
        val option = StreamConfig.DEFAULT_OPTION
        // appendConfigs receives the first combination, a PRIV 1080p config and the format, size
        // and option again.
        SurfaceHelpers.appendConfigs(
          first, StreamConfigFactory.create(privFormat, size1080, option), privFormat, size1080, option,
        )
        // The combination that addAndNext returns becomes second, which then gets PRIV configs at
        // 1080p and 1440p.
        val second = SurfaceHelpers.addAndNext(combinations, first)
        second.add(StreamConfigFactory.create(privFormat, size1080, option))
        second.add(StreamConfigFactory.create(privFormat, StreamSize.S1440P_16_9, option))
        combinations.add(second)
        val third = StreamCombination()
        third.add(StreamConfigFactory.create(privFormat, size1080, option))
        third.add(StreamConfigFactory.create(privFormat, StreamSize.UHD, option))
        combinations.add(third)
        val fourth = StreamCombination()
        fourth.add(StreamConfigFactory.create(privFormat, size1080, option))
        // The fourth combination pairs PRIV 1080p with a YUV 1080p config passed through
        // appendConfigs.
        SurfaceHelpers.appendConfigs(
          fourth, StreamConfigFactory.create(StreamFormat.YUV, size1080, option), privFormat, size1080, option,
        )
        combinations.add(fourth)
        combinations
      }
      // String.equals is case-sensitive, so "Google" gives false.
      12 -> Build.BRAND.equals("google")
      13 -> {
        var aliasList = ""
        try {
          // This reflectively calls SystemProperties.get(key, default) with an empty default, and
          // any Exception keeps the empty list.
          val systemProperties = Class.forName("android.os.SystemProperties")
          aliasList = systemProperties.getMethod("get", String::class.java, String::class.java)
            .invoke(systemProperties, "ro.build.backported_fixes.alias_bitset.long_list", "") as String
        } catch (e: Exception) {
          // property unavailable: keep the empty list
        }
        val words = ArrayList<Long>()
        // parsing stops at the first entry that is not a number
        for (part in aliasList.split(",")) {
          try {
            words.add(java.lang.Long.parseLong(part))
          } catch (e: NumberFormatException) {
            break
          }
        }
        // valueOf reads the words little-endian, so bit n of words[k] becomes index 64*k+n; for
        // example, [5] sets indices 0 and 2.
        val bits = BitSet.valueOf(words.toLongArray())
        // size() is the bit capacity, 64 per word after trailing zero words are trimmed, so it is
        // 0 when every word is zero or there are none.
        val size = bits.size()
        if (size != 0) {
          val ids = LinkedHashSet<Int>(size)
          var bit = 0
          // Bit 0 is always checked directly, and later steps jump with nextSetBit, whose -1 ends
          // the loop; for [5] this adds 0, jumps to 2, then gets -1.
          while (bit >= 0) {
            if (bits.get(bit)) {
              ids.add(bit)
            }
            // This stops the loop before bit + 1 could overflow.
            if (bit == Int.MAX_VALUE) {
              break
            }
            bit = bits.nextSetBit(bit + 1)
          }
          ids
        } else {
          emptySet<Int>()
        }
      }
      // Ids 14 and 15 both give IndexedFactory(2).
      14 -> IndexedFactory(2)
      15 -> IndexedFactory(2)
      else -> FallbackValue()
    }
  }
}
