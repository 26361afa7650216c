package options

/**
 * Extra options of the P2P engine configuration.
 */
class Options {
    val headers: MutableMap<String, String> = LinkedHashMap()
}
