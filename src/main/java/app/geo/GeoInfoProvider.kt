package app.geo

import com.google.gson.JsonObject

/**
 * Location of this device for the tracker. The P2P engine is a stand-in that asks no
 * outside geo service: the location is empty.
 */
object GeoInfoProvider {
    fun fetch(): JsonObject = JsonObject()
}
