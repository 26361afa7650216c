package app.adapters2

import com.velbevel.devplayer.models.MultiUserDBModel
import app.callbacks.OptionCallback

class UserActionHandler(
    val host: UserAdapter,
    val user: MultiUserDBModel,
) : OptionCallback {

    override fun onChoice(choice: Int) {
        if (choice == 1)
            host.listener.onUserIdSelected(user.userid)
        else
            host.listener.onUserSelected(user)
    }
}
