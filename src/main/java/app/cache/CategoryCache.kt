package app.cache

import com.velbevel.devplayer.models.EpisodeSeasonModel

/** The episodes of the series last opened (ApiRepository.hitEpisodeApi); set to null to force a reload. */
object CategoryCache {
    @JvmField
    var episodes: ArrayList<EpisodeSeasonModel>? = null
}
