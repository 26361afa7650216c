/*
 * Routes a menu choice for one user: 1 requests delete confirmation by userid, and any other value
 * opens profile editing.
 */
package app.adapters2

import com.velbevel.devplayer.models.MultiUserDBModel
import app.callback2.OptionCallback

class UserActionHandler(
    val host: UserAdapter,
    val user: MultiUserDBModel,
) : OptionCallback {

    override fun onSelected(choice: Int) {
        if (choice == 1)
            host.listener.confirmDelete(user.userid)
        else
            host.listener.openEditProfile(user)
    }
}
