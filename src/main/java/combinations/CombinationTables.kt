package combinations

import camera.StreamCombination
import camera.StreamConfig
import camera.StreamFormat
import camera.StreamSize
import cameraconfig.StreamConfigFactory

object CombinationTables {
  /** The formats that the second stream of a pair may take. */
  @JvmField val tableLazy: Lazy<List<StreamFormat>> = lazy { StreamFormat.entries }

  /** One combination per format of the table: a PRIV stream at [first], then that format at [second]. */
  fun combinationsFor(first: StreamSize, second: StreamSize): List<StreamCombination> =
    tableLazy.value.map { format ->
      StreamCombination().apply {
        // The PRIV stream always comes first, at size [first].
        add(StreamConfigFactory.create(StreamFormat.PRIV, first, StreamConfig.DEFAULT_OPTION))
        // With both formats, each call yields two combinations: PRIV+PRIV, then PRIV+YUV at
        // [second].
        add(StreamConfigFactory.create(format, second, StreamConfig.DEFAULT_OPTION))
      }
    }
}
