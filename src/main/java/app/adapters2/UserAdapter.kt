/*
 * Lists saved multi-user accounts, showing a name (falling back to p1 when the name is empty), the
 * p1 value under the username label, and a profile icon. The icon is white when the account
 * matches the stored session's username, password and name and its type equals the saved
 * login_type, and black otherwise. The playlist variant is used for type "xtream code m3u" and the
 * profile variant for every other type. A tap goes through ClickDebouncer to
 * UserDeleteClickListener, and a long press goes to ActionLongClickListener with code 1.
 */
package app.adapters2

import app.callback2.UserListener
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPrefs
import app.prefs.SessionPrefs
import app.ui.click.ClickDebouncer
import app.util.toBoldWhiteHtml
import com.velbevel.devplayer.models.MultiUserDBModel
import com.lplay.lplayer.R

class UserAdapter(
    @JvmField var activity: Activity,
    @JvmField var listener: UserListener,
    val users: ArrayList<MultiUserDBModel>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val urlView: TextView? = view.findViewById(R.id.tvURL)
        val usernameView: TextView? = view.findViewById(R.id.tvUsername)
        val profileImageView: ImageView? = view.findViewById(R.id.profileImage)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.user_adapter_layout, viewGroup, false)
        return UserViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = users[position]
        val userViewHolder = holder as UserViewHolder
        // Both text lines are rendered through toBoldWhiteHtml after the localised label is joined
        // to the value.
        userViewHolder.usernameView?.text = buildString {
            append("${activity.getString(R.string.name)}: ")
            append(
                model.name.ifEmpty {
                    model.p1
                }
            )
        }.let { toBoldWhiteHtml(it) }

        userViewHolder.urlView?.text = toBoldWhiteHtml("${activity.getString(R.string.username)}: ${model.p1}")

        userViewHolder.profileImageView?.let {
            val mSessionPrefs =
                SessionPrefs.prefs
            val s_username = mSessionPrefs?.getString("username", "")
            val s_password = mSessionPrefs?.getString("password", "")
            val s_name = mSessionPrefs?.getString("name", "")

            val mPlayerSetting =
                AppPrefs.prefs
            val loginType = mPlayerSetting?.getString("login_type", "xtream code api")
            val isPlaylist = model.type.equals("xtream code m3u")
            // Missing session values count as empty strings, so a saved account whose p1, p2 and
            // name are all "" matches a session that has none of these keys stored.
            val isUserSelected =
                (s_username ?: "") == model.p1 && ((s_password
                    ?: "") == model.p2) && ((s_name ?: "") == model.name)
            // With no saved login_type the default "xtream code api" is compared, so an account of
            // that type counts as selected on a fresh install if the credentials also match.
            val isTypeSelected = (loginType
                ?: "xtream code api") == model.type
            it.setImageDrawable(
                if (isUserSelected && isTypeSelected) {
                    if (isPlaylist)
                        ContextCompat.getDrawable(activity, R.drawable.ic_playlist_white)
                    else
                        ContextCompat.getDrawable(activity, R.drawable.ic_profile_eyes_white)
                } else {
                    if (isPlaylist)
                        ContextCompat.getDrawable(activity, R.drawable.ic_playlist_black)
                    else
                        ContextCompat.getDrawable(activity, R.drawable.ic_profile_eyes)
                })
        }
        ClickDebouncer.setDebouncedAction(holder.itemView, UserDeleteClickListener(this, model))
        holder.itemView.setOnLongClickListener(
            ActionLongClickListener(
                this,
                model,
                1
            )
        )

        // Marking both labels selected lets a TextView with marquee ellipsizing scroll its text
        // without focus.
        userViewHolder.urlView?.isSelected = true
        userViewHolder.usernameView?.isSelected = true
    }

    override fun getItemCount(): Int {
        return users.size
    }
}
