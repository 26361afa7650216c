/*
 * Fetches the streams matching "all", "playlist" and "all" from the stream database and hands them
 * to the repository converter with the "playlist" label, returning whatever the converter
 * produces.
 */
package app.repository

class BackUpPlayListContinuation(
    private val repository: BackUpRepository
) {
    suspend fun backUpPlayList(): Any? {
        val m3uList = repository.streamDatabase.getStreams(
                "all", "playlist", "all"
            )
        return repository.converter.toJsonArray(m3uList, "playlist")
    }
}
