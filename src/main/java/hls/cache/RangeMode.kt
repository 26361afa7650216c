/*
 * Lists four range modes as plain constants with no extra data.
 */
package hls.cache

enum class RangeMode {
    ANY, COMPLETE, PARTIAL_FORWARD, PARTIAL_REVERSE
}
