package app.callback2

import com.velbevel.devplayer.models.MultiUserDBModel

interface UserListener {
    fun onUserAdded(user: MultiUserDBModel)
    fun onUserRemoved(id: MultiUserDBModel)
    fun onUserError(message: String?)
}
