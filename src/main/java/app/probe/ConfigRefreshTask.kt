/*
 * Timer job that replaces the shared geo information on P2pChannel with a fresh fetch, logging any
 * exception instead of throwing it.
 */
package app.probe

import app.geo.GeoInfoProvider
import app.log.Log2
import app.net.stackTraceToString
import app.peer2.P2pChannel
import java.util.TimerTask

class ConfigRefreshTask() : TimerTask() {

    override fun run() {
        try {
            P2pChannel.geoInfo = GeoInfoProvider.fetch()
        } catch (e: Exception) {
            Log2.error(stackTraceToString(e))
        }
    }
}
