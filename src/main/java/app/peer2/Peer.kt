package app.peer2

import da.b_2

data class Peer(
    @b_2("id")
    val id: String?=null,
    var intermediator: String?=null,
)
