/*
 * Handles a tap on an episode row by choosing between a Cast menu and direct playback. It does
 * nothing unless isOfficialPlayerApp() holds and the "isActive" preference is not false. On phones
 * with a connected Cast session it shows the menu_play_cast popup, whose item clicks go to
 * EpisodeMenuItemListener along with the episode, the full episode list, the player helper, the
 * session and an optional random image URL. In every other case, including tablets, no session, or
 * any exception while reaching Cast, it plays the episode through StreamHelper.playSeries with the
 * adapter's stream data.
 */
package app.adapters2

import android.util.Log
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.epg2.EpisodeMenuItemListener
import app.prefs.AppPrefs
import app.util.StreamHelper
import app.util.isOfficialPlayerApp
import app.util.isTabletScreen
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.google.android.gms.cast.framework.CastContext
import com.lplay.lplayer.R
import java.util.Random

class EpisodeCastClickListener(
    private val episodeAdapter: EpisodeAdapter,
    private val modelEpisode: EpisodeSeasonModel
) : (View) -> Unit {
    override fun invoke(itemView: View) {
        if (isOfficialPlayerApp()) {
            // If the preferences object is null the comparison is null == false, which is false,
            // so the tap proceeds as if the account were active.
            if (AppPrefs.prefs?.getBoolean("isActive", true) == false) return
            if (!isTabletScreen(episodeAdapter.context)) {
                try {
                    // Any exception from getting the shared CastContext or its session is caught
                    // below and falls back to direct playback.
                    val castContext = CastContext.getSharedInstance(episodeAdapter.context)
                    val session = castContext.sessionManager.currentCastSession
                    if (session != null && session.isConnected) {
                        // Stays null when urls is null or empty; otherwise one image URL is chosen
                        // at random for the Cast menu.
                        val randomUrl = episodeAdapter.urls?.takeIf { it.isNotEmpty() }?.let { images ->
                            images[Random().nextInt(images.size)]
                        }
                        PopupMenu(
                            episodeAdapter.context, itemView
                        ).apply {
                            val menuInflater = this.menuInflater
                            menuInflater.inflate(R.menu.menu_play_cast, this.menu)
                            this.setOnMenuItemClickListener(
                                EpisodeMenuItemListener(
                                    episodeAdapter.context,
                                    modelEpisode,
                                    episodeAdapter.episodes,
                                    episodeAdapter.playerHelper,
                                    session,
                                    randomUrl
                                )
                            )
                        }.also {
                            // The popup is anchored to the tapped row view.
                            it.show()
                        }
                    } else {
                        StreamHelper.playSeries(
                            episodeAdapter.context,
                            modelEpisode,
                            episodeAdapter.episodes,
                            episodeAdapter.streamData
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("df", "$e")
                    StreamHelper.playSeries(
                        episodeAdapter.context,
                        modelEpisode,
                        episodeAdapter.episodes,
                        episodeAdapter.streamData
                    )
                }
            } else {
                StreamHelper.playSeries(
                    episodeAdapter.context,
                    modelEpisode,
                    episodeAdapter.episodes,
                    episodeAdapter.streamData
                )
            }
        }
    }
}
