/*
 * Holds one proxied reply, fixed at construction: the source URL, the NanoHTTPD status, the MIME
 * type and the raw body bytes.
 */
package app.probe

import fi.iki.elonen.NanoHTTPD.Response.IStatus

class ProxyResponse(
    responseUrl: String, status: IStatus, mimeType: String, body: ByteArray
) {
    val status: IStatus
    val mimeType: String
    val responseUrl: String
    val body: ByteArray

    init {
        this.responseUrl = responseUrl
        this.status = status
        this.mimeType = mimeType
        this.body = body
    }
}
