package p2p

/**
 * Send state of the piece a peer channel is uploading.
 */
class AppUpdateClickListener(val segId: String?) {
    @Volatile
    var canceled: Boolean = false
}
