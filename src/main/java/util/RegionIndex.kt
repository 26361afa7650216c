package util

/**
 * Index of the tracker region chosen by the network mode (1, 2 or 3).
 */
object RegionIndex {
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }

    fun ordinal(mode: Int): Int = mode - 1
}
