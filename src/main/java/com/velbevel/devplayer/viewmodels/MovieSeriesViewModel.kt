/*
 * Holds the API and stream repositories with LiveData for loading, favorite state, episode seasons
 * and stream data, single and list; nothing here writes them.
 */
package com.velbevel.devplayer.viewmodels

import androidx.lifecycle.MutableLiveData
import app.epg2.ToastMaker
import app.jobs.BaseViewModel
import app.repository.ApiRepository
import app.repository.AppRepository
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel

class MovieSeriesViewModel(
    val repository: ApiRepository,
    @JvmField val streamRepository: AppRepository,
    val toast: ToastMaker
) : BaseViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val isFavorite = MutableLiveData<Boolean>()
    val episodeSeasons = MutableLiveData<ArrayList<EpisodeSeasonModel>>()

    val streamData = MutableLiveData<StreamDataModel>()
    val streamDataList = MutableLiveData<ArrayList<StreamDataModel>>()
}
