/*
 * Guards the parental control screen behind a password dialog. onCreate sets the title and back
 * button, reads the stored password from the parental control database and shows the dialog. Only
 * a confirm builds the movie, series, optional live and password update tabs and binds them to the
 * pager; a cancel runs the back handling. Back finishes with RESULT_OK when the category fragment
 * reports loaded data.
 */
package com.velbevel.devplayer.activities

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.adapters2.TabPagerAdapter
import app.home.ParentalCategoryFragment
import app.home.UpdateParentalPasswordFragment
import app.callback2.ResultCallback as AppUpdateClickListener
import app.prefs.AppPrefs
import app.prefs.ParentalControlDatabase
import app.ui.ClickDispatcher
import app.ui.SecureActivity
import app.util.DialogUtils
import app.util.StreamHelper
import com.google.android.material.tabs.TabLayout
import com.lplay.lplayer.R

class ParentalControlActivity : SecureActivity() {

    /**
     * Must be assigned before onCreate reads the password from it, otherwise the lateinit access
     * throws.
     */
    lateinit var parentalControlDataBase: ParentalControlDatabase

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        StreamHelper.applyTheme(this)
        setContentView(R.layout.activity_parental_control)

        findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.parental_control)
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(ClickDispatcher(this, 7))

        val data = parentalControlDataBase.getPassword()

        DialogUtils.showParentalPasswordDialog(
            this,
            parentalControlDataBase,
            passwordd = data,
            object : AppUpdateClickListener {
                override fun onCancel() {
                    onBackPressed()
                }

                override fun onConfirm() {
                    // The tabs are built inside onConfirm, so no category or password page exists
                    // until the dialog confirms.
                    val tabPagerAdapter = TabPagerAdapter(supportFragmentManager)
                    tabPagerAdapter.addFragment(
                        ParentalCategoryFragment.newInstance("movie"),
                        getString(R.string.movies)
                    )
                    tabPagerAdapter.addFragment(
                        ParentalCategoryFragment.newInstance("series"),
                        getString(R.string.series)
                    )
                    // The live tab is left out only when hideLiveTv is stored as true; a missing
                    // prefs object or missing key gives null or false, which keeps the tab.
                    if (AppPrefs.prefs?.getBoolean("hideLiveTv", false) != true) {
                        tabPagerAdapter.addFragment(
                            ParentalCategoryFragment.newInstance("live"),
                            getString(R.string.live)
                        )
                    }
                    tabPagerAdapter.addFragment(
                        UpdateParentalPasswordFragment(),
                        getString(R.string.update)
                    )
                    findViewById<ViewPager>(R.id.viewPager)?.adapter = tabPagerAdapter
                    // setupWithViewPager makes one tab per adapter page, titled with the strings
                    // passed to addFragment.
                    findViewById<TabLayout>(R.id.tabLayout)
                        ?.setupWithViewPager(findViewById(R.id.viewPager))
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        hideLayouts(findViewById(R.id.rl_ads), findViewById(R.id.rl_ads2))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // When the flag is set the caller gets RESULT_OK before the screen closes; otherwise the
        // default back handling runs.
        if (ParentalCategoryFragment.isDataLoaded) {
            setResult(Activity.RESULT_OK)
            finish()
        } else
            super.onBackPressed()
    }
}
