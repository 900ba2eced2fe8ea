/*
 * Six capability levels, and the provider's level map keys follow this order.
 */
package capability

enum class CapabilityLevel { FULL, STANDARD, STANDARD_VPX, BASIC, DEFAULT_FIRST, DEFAULT_SECOND }
