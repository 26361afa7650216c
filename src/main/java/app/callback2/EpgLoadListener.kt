package app.callback2

import com.velbevel.devplayer.models.SingleEPGModel

interface EpgLoadListener {
    fun onLoaded()
    fun onEpgLoaded(epgData: SingleEPGModel?)
}
