/*
 * Peer record parsed by Gson; both fields are optional and default to null.
 */
package app.peer2

import com.google.gson.annotations.SerializedName

data class Peer(
    @SerializedName("id")
    val id: String?=null,
    var intermediator: String?=null,
)
