package com.velbevel.devplayer.models

import androidx.annotation.Keep
import json.JsonField
import java.io.Serializable

@Keep
data class SingleEPGModel(
    @JsonField("epg_listings")
    var epgListings: ArrayList<EpgListing>? = null
): Serializable
