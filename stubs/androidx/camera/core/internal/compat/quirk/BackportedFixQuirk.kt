// Stand-in for the camera library's quirk class, which no registry reachable here serves.
package androidx.camera.core.internal.compat.quirk

class BackportedFixQuirk private constructor() {
  companion object {
    /** The shared quirk. */
    @JvmField val a = BackportedFixQuirk()
  }
}
