/*
 * Android LruCache of playlists keyed by string, capped at 120 entries; its removal callback does
 * nothing.
 */
package app.probe

import android.util.LruCache
import app.m3u8.PlaylistLoader

class TrackerLruCache : LruCache<String, PlaylistLoader.Playlist>(120) {
    public override fun entryRemoved(
        evicted: Boolean,
        key: String,
        oldValue: PlaylistLoader.Playlist,
        newValue: PlaylistLoader.Playlist?
    ) {
    }
}
