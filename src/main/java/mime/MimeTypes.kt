package mime

import android.media.MediaFormat
import app.media.codec.CapabilityProvider

/**
 * Each lazy list copies the provider's set once, in its iteration order.
 */
object MimeTypes {
  const val VIDEO_MAIN = MediaFormat.MIMETYPE_VIDEO_HEVC
  const val VIDEO_EXTRA_1 = MediaFormat.MIMETYPE_VIDEO_MPEG2
  const val VIDEO_EXTRA_2 = MediaFormat.MIMETYPE_VIDEO_AV1
  const val VIDEO_EXTRA_3 = MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION
  /**
   * Names VP9 only, though group 1 of FULL also carries VP8.
   */
  const val VIDEO_VPX = MediaFormat.MIMETYPE_VIDEO_VP9
  const val AUDIO_EXTRA = MediaFormat.MIMETYPE_AUDIO_OPUS

  /** The audio MIME types that go with group 0. */
  @JvmField val primaryProfiles: Lazy<List<*>> = lazy { (CapabilityProvider(8)() as Set<*>).toList() }

  /** The audio MIME types that go with group 1. */
  @JvmField val vpxProfiles: Lazy<List<*>> = lazy { (CapabilityProvider(9)() as Set<*>).toList() }

  /** A new support with no entries. */
  fun defaultSupport() = CodecSupport(emptyMap())
}
