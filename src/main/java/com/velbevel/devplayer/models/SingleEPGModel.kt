/*
 * Wraps an optional list of EpgListing entries read from JSON key "epg_listings"; Serializable.
 */
package com.velbevel.devplayer.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class SingleEPGModel(
    @SerializedName("epg_listings")
    var epgListings: ArrayList<EpgListing>? = null
): Serializable
