/*
 * An empty class with no members; the provider hands out an instance.
 */
package quirkfix

class FixRegistry
