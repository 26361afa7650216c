/*
 * Handles the asynchronous HTTP reply to a peers request: a 200 body is parsed with GsonHolder
 * and, when it yields a JSON object, passed to handlePeersResponse.
 */
package app.peer2

import app.net.GsonHolder
import app.net.stackTraceToString
import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class PeersResponseCallback(val p2p: P2pChannel) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger.e("doPeersReq fail",e.message)
    }
    override fun onResponse(call: Call, response: Response) {
        // Other status codes are ignored; a missing body, bad JSON or a non-object result throws
        // and is only logged.
        if (response.code == 200) {
            try {
                val body = response.body!!.string()
                val j = GsonHolder.fromJson(body) as JsonObject?
                j?.let {
                    p2p.handlePeersResponse(it)
                }
            } catch (e: Exception) {
                Logger.e(e.stackTraceToString())
            }
        }
    }
}
