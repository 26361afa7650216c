package app.epg2

import android.app.Dialog
import app.adapters.OptionAdapter
import app.player.menu.PlayerMenuItem
import callbacks.MenuActions

class MenuItemClickListener(
    private val callback: MenuActions,
    private val dialog: Dialog
) : OptionAdapter.OnOptionClickListener {
    override fun onOptionSelected(itemId: PlayerMenuItem) {
        when (itemId) {
            PlayerMenuItem.CHOOSE_QUALITY -> callback.chooseQuality()
            PlayerMenuItem.SHARE -> callback.share()
            PlayerMenuItem.ADD_PLAYLIST -> callback.addToPlaylist()
            PlayerMenuItem.ADD_FAVOURITE -> callback.addToFavourite()
            PlayerMenuItem.IMDB_DETAILS -> callback.showImdbDetails()
            PlayerMenuItem.AUDIO_SELECTION -> callback.selectAudio()
            PlayerMenuItem.SUBTITLE_SELECTION -> callback.selectSubtitle()
            PlayerMenuItem.ASPECT_RATIO -> callback.changeAspectRatio()
            PlayerMenuItem.SCREEN_ORIENTATION -> callback.changeScreenOrientation()
            else -> {}
        }
        dialog.dismiss()
    }
}
