package util

import android.util.Log
import app.peer.PlayerEventListener

/**
 * P2P statistics listener of the application: logs what the engine reports.
 */
object PeerEventListener : PlayerEventListener {
    override fun onProgress(progress: Int) {
        Log.i("P2p", "onP2pUploaded $progress")
    }

    override fun onPlayingChanged(isPlaying: Boolean) {
        Log.i("P2p", "onServerConnected $isPlaying")
    }

    override fun onTrackListChanged(trackList: MutableList<String>) {
        Log.i("P2p", "onPeers ${trackList.size}")
    }

    override fun onLevelChanged(level: Int) {
        Log.i("P2p", "onP2pDownloaded $level")
    }

    override fun onSpeedChanged(speed: Int) {
        Log.i("P2p", "onHttpDownloaded $speed")
    }
}
