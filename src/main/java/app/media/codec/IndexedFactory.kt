/*
 * Wraps a single integer index, fixed when constructed.
 */
package app.media.codec

class IndexedFactory(@JvmField val index: Int)
