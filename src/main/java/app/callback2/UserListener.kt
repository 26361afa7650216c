/*
 * Callbacks for selecting or editing a user model, and for confirming a deletion by a nullable id.
 */
package app.callback2

import com.velbevel.devplayer.models.MultiUserDBModel

interface UserListener {
    fun onUserSelected(model: MultiUserDBModel)
    fun openEditProfile(model: MultiUserDBModel)
    fun confirmDelete(userId: String?)
}
