package helpers

import camera.StreamCombination
import camera.StreamConfig
import camera.StreamFormat
import camera.StreamSize
import cameraconfig.StreamConfigFactory

object SurfaceHelpers {
  /** Adds [config], then one config made from [format], [size] and [option]. */
  fun appendConfigs(
    combination: StreamCombination,
    config: StreamConfig,
    format: StreamFormat,
    size: StreamSize,
    option: Int,
  ) {
    // [config] goes first, so it comes before the new config.
    combination.add(config)
    combination.add(StreamConfigFactory.create(format, size, option))
  }

  /** Adds [combination] to [combinations] and returns a new, empty one for the next configs. */
  fun addAndNext(combinations: MutableList<Any?>, combination: StreamCombination): StreamCombination {
    // The finished combination is kept by reference, so later configs must go to the returned one.
    combinations.add(combination)
    return StreamCombination()
  }
}
