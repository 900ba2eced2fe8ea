/*
 * Builds a StreamConfig from format, size and option, passing them through unchanged.
 */
package cameraconfig

import camera.StreamConfig
import camera.StreamFormat
import camera.StreamSize

object StreamConfigFactory {
  fun create(format: StreamFormat, size: StreamSize, option: Int) = StreamConfig(format, size, option)
}
