/*
 * Passes the category, stream id, stream type and limit to the stream repository's related-movie
 * query and publishes the result to streamDataList.
 */
package app.jobs

import com.velbevel.devplayer.viewmodels.MovieSeriesViewModel

internal class RelatedMovieLoader(
    val viewModel: MovieSeriesViewModel,
    private val categoryId: String,
    private val streamId: String,
    private val streamType: String,
    private val limit: Int
) {

    suspend fun invokeSuspend() {
        val data = viewModel.streamRepository.getRelatedMovies(categoryId, streamId, limit, streamType)

        viewModel.streamDataList.value = data
    }

}
