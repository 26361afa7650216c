/*
 * Reports an EPG load either as a failure or with a model that may be null.
 */
package app.callback2

import com.velbevel.devplayer.models.SingleEPGModel

interface EpgLoadListener {
    fun onFailure()
    fun onLoaded(model: SingleEPGModel?)
}
