package app.peer2

import app.net.base64Decode
import ud.z_2

object SignalConfig {
    val DECODED_VALUE = "d3NzOi8vc2lnbmFsLmNkbmJ5ZS5jb20=".base64Decode()
    val JSON_MEDIA_TYPE = z_2.f.a("application/json; charset=utf-8")
}
