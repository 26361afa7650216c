package app.m3u8

/**
 * Playlists loaded by the proxy, kept by URL (see app.probe.TrackerLruCache).
 */
class PlaylistLoader {
    class Playlist(val url: String, val data: ByteArray)
}
