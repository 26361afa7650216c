package com.velbevel.devplayer.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.mediarouter.app.MediaRouteButton
import app.home.CategoryFragment
import app.home.CategoryFragment2
import app.home.HomeFragment
import app.home.ProfileFragment
import app.home.StreamFragment
import app.jobs.checkUpdate
import app.prefs.AppPrefs
import app.prefs.RecentWatchDatabase
import app.ui.DashboardCallbacks
import app.ui.DashboardInjectingActivity
import app.ui.DashboardRefreshListener
import app.ui.MultiCallback
import app.ui.SearchClickHandler
import app.ui.VpnIconUpdater
import app.util.AppFlags
import app.util.DialogUtils
import app.util.StreamHelper
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.material.tabs.TabLayout
import com.lplay.lplayer.R
import com.velbevel.devplayer.viewmodels.AppUpdateViewModel
import com.velbevel.devplayer.vpn.activties.VPNConnectActivity
import de.blinkt.openvpn.core.VpnStatus
import kotlinx.coroutines.launch

/**
 * Main screen: the drawer (ProfileFragment), the tabs and the content fragment of the selected tab.
 */
class DashboardActivity : DashboardInjectingActivity() {

    companion object {
        const val INITIAL_STATE = 0
    }

    lateinit var recentWatchDatabase: RecentWatchDatabase

    @JvmField
    var mediaRouteButton: MediaRouteButton? = null

    private var castStateListener: CastStateListener? = null

    val viewModel: AppUpdateViewModel by viewModels()

    val intentLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        DashboardCallbacks(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StreamHelper.applyTheme(this)
        setContentView(R.layout.activity_dashboard)
        setupWindowFlags()

        supportFragmentManager.beginTransaction()
            .replace(R.id.profileContainer, ProfileFragment())
            .commit()

        val tabLayout = findCachedView(R.id.tabLayout) as TabLayout?
        tabLayout?.let {
            it.addTab(it.newTab().setText(getString(R.string.home)))
            it.addTab(it.newTab().setText(getString(R.string.movies)))
            it.addTab(it.newTab().setText(getString(R.string.series)))
            if (AppPrefs.prefs?.getBoolean("hideLiveTv", false) != true) {
                it.addTab(it.newTab().setText(getString(R.string.live)))
            }
            it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    showTab(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
        }
        if (savedInstanceState == null) {
            showTab(INITIAL_STATE)
        }

        findCachedView(R.id.ivMenu)?.setOnClickListener {
            (findCachedView(R.id.drawer) as DrawerLayout?)?.openDrawer(GravityCompat.START)
        }
        findCachedView(R.id.iv_search)?.setOnClickListener { SearchClickHandler(this).invoke(it) }
        findCachedView(R.id.ivSort)?.setOnClickListener {
            DialogUtils.showSortDialog(this, currentType(), DashboardRefreshListener(this))
        }
        findCachedView(R.id.ivVpn)?.setOnClickListener {
            startActivity(Intent(this, VPNConnectActivity::class.java))
        }

        mediaRouteButton = findCachedView(R.id.media_route_button) as MediaRouteButton?
        try {
            mediaRouteButton?.let { CastButtonFactory.setUpMediaRouteButton(applicationContext, it) }
            val listener = MultiCallback(this, 3)
            CastContext.getSharedInstance(this).addCastStateListener(listener)
            castStateListener = listener
        } catch (e: Throwable) { // no Play services here: CastContext cannot be built
            e.printStackTrace()
        }

        viewModel.updateMessage.observe(this, DashboardCallbacks(this))
        viewModel.viewModelScope.launch { viewModel.checkUpdate() }
    }

    override fun onResume() {
        super.onResume()
        runOnUiThread(VpnIconUpdater(this, VpnStatus.isVPNActive()))
    }

    override fun onDestroy() {
        castStateListener?.let { CastContext.getSharedInstance(this).removeCastStateListener(it) }
        castStateListener = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        val drawer = findCachedView(R.id.drawer) as DrawerLayout?
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers()
        } else {
            super.onBackPressed()
        }
    }

    fun showTab(position: Int) {
        AppFlags.retryCount = position
        val fragment: Fragment = when (position) {
            1 -> contentFragment("movie", AppPrefs.prefs?.getInt("movieDashboardContentView", 3) ?: 3)
            2 -> contentFragment("series", AppPrefs.prefs?.getInt("seriesDashboardContentView", 3) ?: 3)
            3 -> contentFragment("live", AppPrefs.prefs?.getInt("liveDashboardView", 3) ?: 3)
            else -> HomeFragment()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }

    private fun contentFragment(type: String, view: Int): Fragment {
        val fragment: Fragment = when (view) {
            3 -> CategoryFragment2()
            2 -> StreamFragment()
            else -> CategoryFragment()
        }
        fragment.arguments = Bundle().apply { putString("type", type) }
        return fragment
    }

    private fun currentType(): String {
        return when (AppFlags.retryCount) {
            2 -> "series"
            3 -> "live"
            else -> "movie"
        }
    }

    fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.fragmentContainer)
    }
}
