package hls.cache

internal enum class RangeMode {
    ANY, COMPLETE, PARTIAL_FORWARD, PARTIAL_REVERSE
}
