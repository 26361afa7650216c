package app.peer2

import app.net.GsonHolder
import app.net.stackTraceToString
import ca.o_2
import ka.e_2
import ud.f_2
import ud.g0_2
import ud.g_2
import java.io.IOException

class PeersResponseCallback(val p2p: P2pChannel) : g_2 {
    override fun b(call: f_2, e: IOException) {
        e_2.c("doPeersReq fail",e.message)
    }
    override fun a(call: f_2, response: g0_2) {
        if (response.j == 200) {
            try {
                val body = response.m!!.g()
                val j = GsonHolder.fromJson(body) as o_2?
                j?.let {
                    p2p.handlePeersResponse(it)
                }
            } catch (e: Exception) {
                e_2.c(e.stackTraceToString())
            }
        }
    }
}
