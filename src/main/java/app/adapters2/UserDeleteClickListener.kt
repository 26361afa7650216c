/*
 * Forwards a tap on a user row to the adapter's listener through onUserSelected, passing that
 * row's account model.
 */
package app.adapters2

import android.view.View
import com.velbevel.devplayer.models.MultiUserDBModel

class UserDeleteClickListener(
    private val userAdapter: UserAdapter,
    private val modelUser: MultiUserDBModel
) : (View) -> Unit {
    override fun invoke(itemView: View) {
        userAdapter.listener.onUserSelected(modelUser)
    }

}
