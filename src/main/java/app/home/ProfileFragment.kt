/*
 * Builds the profile screen: a header with the account name and expiry date, and a menu of entries
 * shown by ProfileAdapter with a MenuActionHandler attached. onViewCreated refills the items list
 * through addItem and fills the header from SessionPrefs and AppPrefs. It then picks a grid or
 * list layout and attaches the adapter. closeDrawer and showEpgUrlDialog are public helpers; the
 * dialog asks for an EPG URL only when an Xtream code login has none saved, and otherwise
 * ImportEPGActivity opens.
 */
package app.home

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.ProfileAdapter
import app.model2.ChannelItem
import app.prefs.AppPrefs
import app.prefs.SessionPrefs
import app.util.EpgUrlSaveListener
import app.util.FocusScaleListener
import app.util.createBottomDialog
import app.util.formatExpiryDate
import app.util.isLandscape
import app.util.isTabletScreen
import app.util.isXtreamCodeLogin
import app.util.toBoldHtmlSpanned
import com.velbevel.devplayer.activities.DashboardActivity
import com.velbevel.devplayer.activities.ImportEPGActivity
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.lplay.lplayer.R

class ProfileFragment : HiltRefreshFragment() {

    val viewModel: StreamCatViewModel by viewModels()
    /**
     * Handed to the adapter as is, so the list order is the order of the addItem calls below.
     */
    private var items: ArrayList<ChannelItem> = arrayListOf()

    companion object {
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        context?.run {
            // Cleared first because onViewCreated runs again each time the view is recreated while
            // this fragment instance and its list survive; without this, entries would repeat.
            items.clear()
            // Catch Up is added only when isXtreamCodeLogin() returns false.
            if (!isXtreamCodeLogin()) {
                addItem(
                    "Catch Up",
                    getString(R.string.catch_up),
                    ContextCompat.getDrawable(this, R.drawable.ic_catch_up)
                )
            }
            addItem(
                "radio",
                getString(R.string.radio),
                ContextCompat.getDrawable(this, R.drawable.ic_radio)
            )

            addItem(
                "settings",
                getString(R.string.settings),
                ContextCompat.getDrawable(this, R.drawable.ic_data_flow)
            )

            addItem(
                "Refresh Data",
                getString(R.string.refresh_movie_data),
                ContextCompat.getDrawable(this, R.drawable.ic_refresh)
            )


            addItem(
                "Refresh Epg",
                getString(R.string.refresh_epg),
                ContextCompat.getDrawable(this, R.drawable.ic_refresh)
            )



            addItem(
                "Player Selection",
                getString(R.string.player_selection),
                ContextCompat.getDrawable(this, R.drawable.ic_player_setting)
            )




            addItem(
                "Parental Control",
                getString(R.string.parental_control),
                ContextCompat.getDrawable(this, R.drawable.ic_password)
            )


            // Recording is left out only when hideLiveTv is stored as true; a missing key or null
            // prefs do not compare equal to true, so the entry stays. Of the 20 possible entries
            // 18 are always added, so an Xtream code login with hideLiveTv set gets 18 entries,
            // starting with radio.
            if (AppPrefs.prefs?.getBoolean("hideLiveTv",false) != true) {
                addItem(
                    "Recording",
                    getString(R.string.recording),
                    ContextCompat.getDrawable(this, R.drawable.ic_record)
                )
            }
            addItem(
                "Playlist",
                getString(R.string.playlist),
                ContextCompat.getDrawable(this, R.drawable.ic_play_playlist_nav)
            )


            addItem(
                "External Player",
                getString(R.string.external_player),
                ContextCompat.getDrawable(this, R.drawable.ic_play_accent)
            )

            addItem(
                "Android Local",
                getString(R.string.local_media),
                ContextCompat.getDrawable(this, R.drawable.ic_mobile_application)
            )

            addItem(
                "VPN",
                getString(R.string.vpn),
                ContextCompat.getDrawable(this, R.drawable.ic_unlock)
            )


            addItem(
                "themes",
                getString(R.string.app_themes),
                ContextCompat.getDrawable(this, R.drawable.ic_theme)
            )

            addItem(
                "language",
                getString(R.string.app_language),
                ContextCompat.getDrawable(this, R.drawable.ic_language)
            )


            addItem(
                "Speed Test",
                getString(R.string.speed_test),
                ContextCompat.getDrawable(this, R.drawable.ic_motor)
            )



            addItem(
                "Check Update",
                getString(R.string.check_update),
                ContextCompat.getDrawable(this, R.drawable.ic_update)
            )

            addItem(
                "Clear Data",
                getString(R.string.clear_data),
                ContextCompat.getDrawable(this, R.drawable.ic_delete_nav)
            )

            addItem(
                "BackUp",
                getString(R.string.back_up),
                ContextCompat.getDrawable(this, R.drawable.ic_data_flow)
            )

            addItem(
                "About Us",
                getString(R.string.about_us),
                ContextCompat.getDrawable(this, R.drawable.ic_information)
            )


            addItem(
                "Logout",
                getString(R.string.logout),
                ContextCompat.getDrawable(this, R.drawable.ic_logout_gray)
            )
        }


        // Shows the stored name, falls back to username when the name is null or empty, and falls
        // back to an empty string when both are missing. For example, name "" and username "abc"
        // gives "abc".
        requireView().findViewById<TextView?>(R.id.tvName)?.text =
           SessionPrefs.prefs?.getString("name", "")
                .takeUnless { it.isNullOrEmpty() }
                ?: SessionPrefs.prefs?.getString("username", "") ?: ""

        // Uses the same name-to-username fallback as the header, after the localized name label.
        requireView().findViewById<TextView?>(R.id.tvUsername)?.text =
            toBoldHtmlSpanned(
                "<font color='#ffffff'><b>${getString(R.string.name)}:</b></font> ${
                    SessionPrefs.prefs?.getString(
                        "name",
                        ""
                    ).takeUnless { it.isNullOrEmpty() }
                        ?: SessionPrefs.prefs?.getString("username", "") ?: ""}"
            )

        // A missing login_type or null prefs count as "xtream code api".
        val type = AppPrefs.prefs?.getString(
            "login_type",
            "xtream code api"
        ) ?: "xtream code api"

        // For "xtream code m3u" the expiry row is hidden, although its text is still set below.
        if (type == "xtream code m3u") {
            requireView().findViewById<TextView?>(R.id.tvURL)?.visibility = View.GONE
        }
        requireView().findViewById<TextView?>(R.id.tvURL)?.text = toBoldHtmlSpanned(
            "<font color='#ffffff'><b>${getString(R.string.account_expiry_date)}</b></font> ${
                formatExpiryDate(context)
            }"
        )

        // This row is hidden on every visit to this screen.
        requireView().findViewById<TextView?>(R.id.tvManageProfile)?.visibility = View.GONE

        requireView().findViewById<ImageView?>(R.id.iv_next)?.setOnClickListener {
            startActivity(Intent(requireContext(), com.velbevel.devplayer.activities.AccountInfoActivity::class.java))
        }
        val loginType = AppPrefs.prefs?.getString(
            "login_type",
            "xtream code api"
        ) ?: "xtream code api"

        // INVISIBLE rather than GONE, so the arrow keeps its space in the layout while it cannot
        // be seen or tapped.
        if (loginType == "xtream code m3u") {
            requireView().findViewById<ImageView?>(R.id.iv_next)?.visibility =
                View.INVISIBLE
        }


        context?.let { context ->
            val mRecycler: RecyclerView? = requireView().findViewById(R.id.recyclerView)
            // Two columns on tablets or in landscape, a single list otherwise.
            mRecycler?.layoutManager = if (isTabletScreen(context) || isLandscape(context)) {
                GridLayoutManager(context, 2)
            } else {
                LinearLayoutManager(context)
            }
            mRecycler?.adapter =
                ProfileAdapter(
                    context,
                    items,
                    MenuActionHandler(this)
                )

        }
    }

    /**
     * The fixed id goes into subtitle and the localized text into title, so the id stays the same
     * whatever the app language.
     */
    private fun addItem(id: String, title: String, icon: Drawable?) {
        items.add(ChannelItem().apply {
            this.title = title
            this.subtitle = id
            this.icon = icon
        })
    }

    /**
     * Does nothing on tablet-sized screens, when the host is not DashboardActivity, when the
     * layout has no drawer view, or when the start drawer is already closed.
     */
    fun closeDrawer() {
        activity?.run {
            if (!isTabletScreen(this)) {
                if (this is DashboardActivity) {
                    findViewById<DrawerLayout?>(R.id.drawer)?.also {
                        if (it.isDrawerOpen(GravityCompat.START)) {
                            findViewById<DrawerLayout?>(R.id.drawer)?.closeDrawers()
                        }
                    }

                }
            }
        }
    }

    fun showEpgUrlDialog() {
        context?.let { context ->
            if (isXtreamCodeLogin()) {
                // A missing or null stored URL counts as empty, and that is the only case that
                // opens the input dialog.
                val prevEpgUrl = AppPrefs.prefs?.getString("epg_url", "") ?: ""
                if (prevEpgUrl.isEmpty()) {
                    val alertDialog =
                        context.createBottomDialog(R.layout.dialog_epg_url)
                    alertDialog.setCanceledOnTouchOutside(true)
                    // The dialog's views are looked up and wired only when it has a window;
                    // otherwise nothing is shown.
                    if (alertDialog.window != null) {
                        val positive: Button = alertDialog.findViewById(R.id.btn_positive)
                        val negative: Button = alertDialog.findViewById(R.id.btn_negative)
                        val etUrl: EditText = alertDialog.findViewById(R.id.etUrl)
                        negative.setOnClickListener { alertDialog.dismiss() }
                        // Saving is handed to EpgUrlSaveListener, which receives the input field,
                        // the dialog and the context.
                        positive.setOnClickListener(
                            EpgUrlSaveListener(
                                etUrl,
                                alertDialog,
                                context
                            )
                        )
                        positive.onFocusChangeListener = FocusScaleListener(positive, context)
                        negative.onFocusChangeListener = FocusScaleListener(negative, context)
                        // The transparent window background leaves only the dialog layout's own
                        // background visible.
                        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        alertDialog.show()
                    }
                } else {
                    // With a URL already saved, and for every non-Xtream login below, the import
                    // screen opens directly without the dialog.
                    context.startActivity(Intent(context, ImportEPGActivity::class.java))
                }
            } else {
                context.startActivity(Intent(context, ImportEPGActivity::class.java))
            }
        }
    }
}
