/*
 * Two stream formats that a stream config can take.
 */
package camera

enum class StreamFormat { PRIV, YUV }
