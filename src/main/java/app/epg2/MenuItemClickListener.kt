/*
 * Routes a tap on a player menu entry to one MenuActions method and then always closes the dialog
 * that hosts the menu.
 */
package app.epg2

import android.app.Dialog
import app.adapters.OptionAdapter
import app.player.menu.PlayerMenuItem
import app.callback2.MenuActions

class MenuItemClickListener(
    private val callback: MenuActions,
    private val dialog: Dialog
) : OptionAdapter.OnOptionClickListener {
    override fun onOptionSelected(itemId: PlayerMenuItem) {
        // Each enum case calls exactly the callback paired with it below; cases not listed,
        // including any added to PlayerMenuItem later, do nothing except close the dialog.
        when (itemId) {
            PlayerMenuItem.AudioTrack -> callback.chooseQuality()
            PlayerMenuItem.Setting -> callback.share()
            PlayerMenuItem.Subtitle -> callback.addToPlaylist()
            PlayerMenuItem.Speed -> callback.addToFavourite()
            PlayerMenuItem.SleepTimer -> callback.showImdbDetails()
            PlayerMenuItem.Lock -> callback.selectAudio()
            PlayerMenuItem.Tracks -> callback.selectSubtitle()
            PlayerMenuItem.PIPMode -> callback.changeAspectRatio()
            PlayerMenuItem.Orientation -> callback.changeScreenOrientation()
            else -> {}
        }
        // Runs after every branch, including the empty else.
        dialog.dismiss()
    }
}
