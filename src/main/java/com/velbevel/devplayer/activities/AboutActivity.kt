/*
 * Shows the about screen. onCreate themes the activity, wires listener objects to the header
 * icons, hides two of them, writes the version label, then fills ChannelItem rows and hands them
 * to a ProfileAdapter in a vertical list. Each row carries a key string that onItemClicked maps to
 * an action: opening an activity, sharing text, viewing a URL or sending a support email.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.ProfileAdapter
import app.colors.ContextColors
import app.model2.ChannelItem
import app.ui.AboutTypeListener
import app.ui.ClickDispatcher
import app.ui.ImmersiveActivity
import app.ui.ItemClickListener
import app.ui.ItemLongClickListener
import app.ui.ToastHelper
import app.util.CustomToast
import app.util.StreamHelper
import app.util.SupportMailer
import app.util.isTabletScreen
import com.lplay.lplayer.R

class AboutActivity : ImmersiveActivity() {

    /**
     * Rows in the order addItem appends them; onCreate fills the list completely before passing
     * this same list to ProfileAdapter.
     */
    @JvmField var items = ArrayList<ChannelItem>()

    companion object {
        // Index given to the back, Skype and Telegram listeners; the WhatsApp and YouTube icons
        // pass 1 instead.
        const val DEFAULT_INDEX: Int = 0
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Called before setContentView, so it acts before the layout's views are inflated.
        StreamHelper.applyTheme(this)
        setContentView(R.layout.activity_about)
        // Safe calls skip the wiring when the layout lacks an id, because findViewById then
        // returns null; every lookup below uses the same guard.
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(
            ItemClickListener(this, DEFAULT_INDEX)
        )
        findViewById<ImageView>(R.id.ivGram)?.visibility =View.GONE

        findViewById<ImageView>(R.id.ivSkype)?.setOnClickListener(
            ItemLongClickListener(this, DEFAULT_INDEX)
        )
        findViewById<ImageView>(R.id.ivTele)?.setOnClickListener(ClickDispatcher(this, DEFAULT_INDEX))
        findViewById<ImageView>(R.id.ivWhatsApp)?.setOnClickListener(
            ItemClickListener(this, 1)
        )
        findViewById<ImageView>(R.id.ivWhatsApp)?.visibility =View.GONE
        findViewById<ImageView>(R.id.ivYoutube)?.setOnClickListener(
            ItemLongClickListener(this, 1)
        )
        // The label is the version string, a hyphen and 3.0; if R.string.version reads Version,
        // the text becomes Version-3.0.
        val str =  getString(R.string.version) + "-" + "3.0"
        findViewById<TextView>(R.id.tv_app_version)?.text = str

        // The first argument is the key that onItemClicked matches and the second is the shown
        // title; a key must equal a when branch exactly, or a tap does nothing.
        addItem("youtube", getString(R.string.how_use_app), ContextColors.ThemeDrawables.getDrawable(this,R.drawable.ic_youtube))
        addItem("Join Telegram Group", getString(R.string.join_telegram_group), ContextColors.ThemeDrawables.getDrawable(this,R.drawable.ic_logout_gray))
        addItem("In App Purchase", getString(R.string.in_app_purchase), ContextColors.ThemeDrawables.getDrawable(this,R.drawable.ic_shopping_cart))
        addItem("share", getString(R.string.recommended_to_friends), ContextColors.ThemeDrawables.getDrawable(this,R.drawable.ic_share))
        addItem("Rate Us", getString(R.string.rate_us), ContextColors.ThemeDrawables.getDrawable(this,R.drawable.ic_like))
        addItem("Help and Support", getString(R.string.help_support), ContextColors.ThemeDrawables.getDrawable(this,R.drawable.ic_support))
        addItem("Check Update", getString(R.string.check_update), ContextColors.ThemeDrawables.getDrawable(this,R.drawable.ic_refresh))
        // On tablet screens the Other App row is left out, so the list has seven rows instead of
        // eight.
        if(!isTabletScreen(this)) {
            addItem("Other App", getString(R.string.other_application), ContextColors.ThemeDrawables.getDrawable(this,R.drawable.ic_mobile_application))
        }
        // The layout manager and adapter are set only after every row is added, so the adapter
        // starts with the full list.
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = ProfileAdapter(this, items, AboutTypeListener(this))
    }

    /**
     * Creates a fresh ChannelItem on each call: str2 becomes the title, str the subtitle, and the
     * drawable may be null.
     */
    fun addItem(str: String, str2: String, drawable: Drawable?) {
        val modelProfile =  ChannelItem()
        modelProfile.title = str2
        modelProfile.subtitle = str
        modelProfile.icon = drawable
        items.add(modelProfile)
    }

    /**
     * Matches the key exactly and case-sensitively; unknown keys fall through to the empty else
     * and nothing happens.
     */
    fun onItemClicked(type: String) {
        when (type) {
            "Other App" -> {
                val intent = Intent(this, OtherAppActivity::class.java)
                startActivity(intent)
            }
            "Check Update" -> {
                val intent = Intent(this, AppUpdateActivity::class.java)
                startActivity(intent)
            }
            "share" -> {
                // startActivity throws ActivityNotFoundException when no app handles the intent;
                // the catch only prints it, so the user sees nothing.
                try {
                    // The message, a space, a store details link for the fixed package id with
                    // hl=en, then a blank line and a TV heading line.
                    val str =
                        getString(R.string.share_app_message) + " " + "https://play.google.com/store/apps/details?id=" + "com.example.player" + "&hl=en" + " \n\n Android Smart Tv:\n"
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, str)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "Join Telegram Group" -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://t.me")
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            "youtube" -> {
                try {
                    startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("")
                        )
                    )
                } catch (e: Exception) {
                    // Unlike the other branches, a failed start here is reported to the user with
                    // the device_not_supported text through ToastHelper.
                    e.printStackTrace()
                    val str4 = getString(R.string.device_not_supported)
                    ToastHelper.show(AppActivity.contextHolder,
                        CustomToast.factory,
                        str4,
                        3000,
                        3
                    )
                }
            }
            "Get app for android tv" -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("")
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "Help and Support" -> {
                SupportMailer.sendSupportEmail(this,false)
            }
            else -> {}
        }
    }
}
