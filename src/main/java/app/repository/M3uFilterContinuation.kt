/*
 * Splits parsed playlist streams into movie, series and live groups and derives a distinct
 * category list from them. It stores the categories on the repository's dispatcher, then marks
 * each non-empty group with its type. It returns true once these calls finish.
 */
package app.repository

import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import kotlinx.coroutines.withContext

class M3uFilterContinuation(
    private val streams: ArrayList<StreamDataModel>,
    private val repository: AppRepository,
) {
    suspend fun invokeSuspend(): Boolean {
        val liveStreams: ArrayList<StreamDataModel> = ArrayList()
        val moviesStreams: ArrayList<StreamDataModel> = ArrayList()
        val seriesStreams: ArrayList<StreamDataModel> = ArrayList()

        val categories: ArrayList<CategoryModel> = ArrayList()
        val categoriesSet: MutableSet<String> = HashSet()

        for (streamModel in streams) {
            val categoryName = streamModel.categoryName ?: ""
            val categoryType = streamModel.streamType

            // Type and name joined by a NUL character form the dedupe key. So movie + "Action" and
            // series + "Action" give two categories, while a second movie stream in "Action" adds
            // none; the first stream's categoryId is kept.
            val categoryKey = "$categoryType\u0000$categoryName"
            if (!categoriesSet.contains(categoryKey)) {
                categoriesSet.add(categoryKey)
                val categoryModel = CategoryModel()
                categoryModel.categoryName = categoryName
                categoryModel.categoryId = streamModel.categoryId
                categoryModel.categoryType = categoryType
                categories.add(categoryModel)
            }
            // Any type other than movie or series, including null, counts as live.
            when (categoryType) {
                "movie" -> moviesStreams.add(streamModel)
                "series" -> seriesStreams.add(streamModel)
                else -> liveStreams.add(streamModel)
            }
        }

        withContext(repository.dispatchers.dispatcher) { repository.addCategories("xtream code m3u", categories, false) }

        if (moviesStreams.isNotEmpty()) {
            repository.markStreams(moviesStreams, "movie", true)
        }

        if (seriesStreams.isNotEmpty()) {
            repository.markStreams(seriesStreams, "series", true)
        }

        if (liveStreams.isNotEmpty()) {
            repository.markStreams(liveStreams, "live", true)
        }
        return true
    }
}
