package support

/** The value of an id that has no value of its own. */
class FallbackValue
