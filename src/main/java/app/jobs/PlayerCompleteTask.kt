/*
 * Clears saved progress when playback completes: series episodes have their watch time reset to
 * zero unless the login is Xtream-code, and every other case deletes the movie watch-time record.
 */
package app.jobs

import androidx.lifecycle.viewModelScope
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.PlayerViewModel
import app.util.isXtreamCodeLogin
import kotlinx.coroutines.launch

fun PlayerViewModel.playerCompleteTask(streamType:String?,episode: EpisodeSeasonModel?,categoryModel: StreamDataModel?){
      if((streamType == "recent_watch_series" || streamType == "series") && !isXtreamCodeLogin()){
        episode?.let { episodes ->
            viewModelScope.launch {
                updateEpisodeWatchTimeCoroutine(this@playerCompleteTask ,episodes.id,0)
            }
        }
    }else{
        // A null stream id or stream type is passed on as an empty string.
        categoryModel?.let { streamData ->
            deleteMovieWatchTimeCoroutine(this@playerCompleteTask , streamData.streamId ?: "" , streamType ?: "")
        }
    }
}
