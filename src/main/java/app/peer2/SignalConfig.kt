/*
 * Shared constants: a value base64-decoded once on first access, and the JSON request media type.
 */
package app.peer2

import app.net.base64Decode
import okhttp3.MediaType.Companion.toMediaType

object SignalConfig {
    val DECODED_VALUE = "d3NzOi8vc2lnbmFsLmNkbmJ5ZS5jb20=".base64Decode()
    val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
}
