package com.velbevel.devplayer.activities

import android.Manifest
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.MovieSeriesViewModel
import com.lplay.lplayer.R

import java.io.File

import kotlinx.android.synthetic.main.activity_movie_new_detail.*
import kotlinx.coroutines.launch

import app.adapters2.ImagePagerAdapter
import androidx.core.app.ActivityCompat as PermissionRequester
import app.epg2.PlaylistDialogHelper
import app.epg2.StreamOptionsMenu
import app.ui.click.showIf
import app.ui.click.visible
import app.ui.MovieDetailBaseActivity
import app.util.CustomToast
import app.util.StreamHelper
import app.jobs.CheckIsFavJob
import app.jobs.HandleFavJob
import app.jobs.LoadDetailsJob
import app.jobs.RelatedMovieLoader

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class MovieDetailActivity : MovieDetailBaseActivity(), View.OnClickListener {

    private val viewModel: MovieSeriesViewModel by viewModels()

    private var controlsVisible = true
    @JvmField var isFavourite = false
    internal var downloadFile: File? = null
    private var downloadPath = ""

    @JvmField var type = ""
    @JvmField var streamModel: StreamDataModel? = null
    @JvmField var categoryId: String? = null
    private val backdropUrls = ArrayList<String>()

    lateinit var adsHelper: StreamOptionsMenu
    lateinit var dialogManager: PlaylistDialogHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        // Make window fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        super.onCreate(savedInstanceState)


        StreamHelper.applyTheme(this)
        setupWindowFlags()


        setContentView(R.layout.activity_movie_new_detail)
        findViewById<RelativeLayout>(R.id.rl_shadow)?.background = StreamHelper.getThemeShadow(this)

        val handler = Handler(Looper.getMainLooper())


        // Load extras
        intent.let {
            it.action
            // Load data from intent extras
            type = it.extras?.getString("type") ?: "movie"
            streamModel = it.extras?.getParcelable("model")
            categoryId = it.getStringExtra("category_id") ?: "-1"
            categoryId = when {
                categoryId == "-3" -> categoryId
                type == "playlist" -> streamModel?.playlistCategoryId
                else -> streamModel?.categoryId
            }
        }

        viewModel.streamData.observe(this) { if (it != null) streamModel = it; findViewById<TextView>(R.id.tv_description)?.text = it?.plot ?: it?.description }

        viewModel.isFavorite.observe(this) {
            isFavourite = it == true
            if (isFavourite) {
                iv_heart_favourite.setImageResource(R.drawable.ic_select_heart)
            } else {
                iv_heart_favourite.setImageResource(R.drawable.ic_unselect_heart)
            }
        }

        viewModel.streamDataList.observe(this, app.ui.DispatchListener(this, 5))

        loadMovieDetails()
        setDetailsVisible(true)


        rl_movie_name?.setOnClickListener(this@MovieDetailActivity)
        ll_info?.setOnClickListener(this@MovieDetailActivity)
        ll_add_playlist?.setOnClickListener(this@MovieDetailActivity)
        ll_play?.setOnClickListener(this@MovieDetailActivity)
        rl_videolayout?.setOnClickListener(this@MovieDetailActivity)
        ll_download?.setOnClickListener(this@MovieDetailActivity)
        ivBackdrop?.setOnClickListener(this@MovieDetailActivity)
        iv_play?.setOnClickListener(this@MovieDetailActivity)
        ll_watch_tailler?.setOnClickListener(this@MovieDetailActivity)
        ivBack?.setOnClickListener(this@MovieDetailActivity)
        ll_heart_favourite?.setOnClickListener(this@MovieDetailActivity)
        findViewById<RelativeLayout>(R.id.rl_shadow)?.background = StreamHelper.getThemeShadow(this)

    }


    fun scrollToNextBackdrop(position: Int) {
        try {
            if (backdropUrls.isNotEmpty()) {
                if (position == (backdropUrls.size - 1)) {
                    Log.i(
                        "MovieDetailActivity",
                        position.toString()
                    )
                } else {
                    if (position + 1 < backdropUrls.size) {
                        findViewById<ViewPager>(R.id.viewPager)?.setCurrentItem(position + 1, true)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupBackdropPager() {
        try {
            val viewPager = findViewById<ViewPager>(R.id.viewPager) ?: return

            val pageChangeListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageSelected(position: Int) {}
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }
            }

            viewPager.adapter = ImagePagerAdapter(this, backdropUrls)
            viewPager.addOnPageChangeListener(pageChangeListener)

            findViewById<ScrollingPagerIndicator>(R.id.indicator)?.attachToPager(viewPager)

            viewPager.adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101)
            checkStoragePermissionAndDownload()
    }

    /**
     * for handle on back press action
     */
    override fun onBackPressed() {
        controlsVisible = false
        isFavourite = false
        super.onBackPressed()
    }


    override fun onClick(view: View) {
        val id = view.id

        if (id == R.id.ll_play || id == R.id.iv_play || id == R.id.rl_videolayout) {
            streamModel?.let {
                StreamHelper.playStreamWithCast(
                    this,
                    it,
                    categoryId,
                    type
                )
            }
        } else if (id == R.id.ll_add_playlist) {
            streamModel?.let {
                dialogManager.showPlaylistDialog(
                    this, it,
                    null, null
                )
            }

        } else if (id == R.id.ll_download) {
            AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setCancelable(true)
                .setTitle("Download")
                .setMessage("Do you want to download " + (streamModel?.name ?: "") + "  movie")
                .setNegativeButton("No") { dialog, _ -> dialog.dismiss() }
                .setPositiveButton("yes") { _, _ -> checkStoragePermissionAndDownload() }
                .show()
        } else if (id == R.id.ll_heart_favourite) {

            viewModel.viewModelScope.launch {
                streamModel?.let {
                    HandleFavJob(
                        isFavourite,
                        viewModel,
                        it
                    ).invokeSuspend()
                }
            }

        } else if (id == R.id.ll_watch_tailler) {

            val youtubeTrailer = streamModel?.youtubeTrailer

            if (!youtubeTrailer.isNullOrEmpty()) {
                val intent = Intent(this@MovieDetailActivity, YouTubePlayerActivity::class.java)
                intent.putExtra("youtube_trailer", youtubeTrailer)
                startActivity(intent)
            } else {
                val string: String = getString(R.string.no_trailer_error)
                if (string.isNotEmpty()) {
                    CustomToast.factory.makeText(this@MovieDetailActivity, string, 3000, 3).show()
                }
            }
        } else if (id == R.id.ivBack) {
            onBackPressed()
        } else if (id == R.id.ll_info || id == R.id.rl_movie_name) {

            controlsVisible = !controlsVisible
            setDetailsVisible(controlsVisible)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 101) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload()
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        val builder = AlertDialog.Builder(this@MovieDetailActivity)
                            .setCancelable(true)
                            .setTitle("Download")
                            .setMessage("Do you want to download " + (streamModel?.name ?: "") + "  movie")
                            .setNegativeButton("cancel") { dialog, _ -> dialog?.dismiss() }
                            .setPositiveButton("Grant") { _, _ ->
                                /**
                                 *    check storage permission for download video file
                                 */
                                checkStoragePermissionAndDownload()
                            }
                            .show()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val ll_play = findViewById<LinearLayout>(R.id.ll_play)
        ll_play?.isFocusable = true
        ll_play?.requestFocus()
        ll_play?.requestFocusFromTouch()

        hideLayouts(
            findViewById<RelativeLayout>(R.id.rl_ads),
            findViewById<RelativeLayout>(R.id.rl_ads2)
        )
    }

    @Suppress("DEPRECATION")
    fun startDownload() {
        var sd = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            ).absolutePath
        )
        if (sd.exists()) {
            downloadPath = sd.absolutePath
        }
        sd = File(Environment.getExternalStorageDirectory(), "L Player")
        if (!sd.exists()) {
            if (sd.mkdirs()) {
                downloadPath = sd.absolutePath

                downloadFile = File("${Environment.getExternalStorageDirectory()}/${sd.name}", "Downloads")
                if (!downloadFile?.exists()!!) {
                    if (downloadFile?.mkdirs() == true) {
                        downloadPath = downloadFile?.absolutePath ?: ""
                    }
                } else {
                    downloadPath = downloadFile?.absolutePath ?: ""
                }
            }
        } else {
            downloadPath = sd.absolutePath

            downloadFile =
                File("${Environment.getExternalStorageDirectory()}/${sd.name}", "Downloads")
            if (!downloadFile?.exists()!!) {
                if (downloadFile?.mkdirs() == true) {
                    downloadPath = downloadFile?.absolutePath ?: ""
                }
            } else {
                downloadPath = downloadFile?.absolutePath ?: ""
            }
        }

        val vodUrl = StreamHelper.buildStreamUrl(streamModel)

        try {
            val mgr = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            val downloadUri = Uri.parse(vodUrl)
            val request = DownloadManager.Request(downloadUri).apply {
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // Without a name only the extension is used as file name
                setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    (streamModel!!.name
                        ?: "").trim() + "." + streamModel!!.containerExtension
                )
            }

            mgr.enqueue(request)
        } catch (err: Exception) {
            Toast.makeText(
                this@MovieDetailActivity,
                "Error : Sorry we can't Download this video",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * show movie image, backdrop, details
     */
    fun loadMovieDetails() {
        findViewById<ImageView>(R.id.iv_play)?.apply {
            isFocusable = true
            requestFocus()
            requestFocusFromTouch()
        }

        findViewById<TextView>(R.id.tv_movie_name)?.let {
            val s = streamModel?.name ?: ""
            it.text = s
        }

        viewModel.viewModelScope.launch {
            streamModel?.let { CheckIsFavJob(viewModel, it).invokeSuspend() }
        }

        findViewById<ProgressBar>(R.id.progress)?.visible(true)
        setDetailsVisible(true)
        findViewById<ImageView>(R.id.ivBack)?.apply {
            isFocusable = true
            requestFocus()
            requestFocusFromTouch()
        }

        findViewById<ProgressBar>(R.id.progress_relatedVideos)?.visible(true)
        findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            isNestedScrollingEnabled = false
            setHasFixedSize(false)
        }

        viewModel.viewModelScope.launch {
            RelatedMovieLoader(
                viewModel,
                categoryId ?: "",
                type,
                "movie",
                15
            ).invokeSuspend()
        }

        backdropUrls.clear()
        streamModel?.let { movie ->
            if (movie.streamIcon?.isNotEmpty() == true) {

                backdropUrls.add(streamModel?.streamIcon!!)
                setupBackdropPager()
            }

            viewModel.viewModelScope.launch {
                LoadDetailsJob(
                    viewModel,
                    movie
                ).invokeSuspend()
            }
        }
    }

    /**
     *    check storage permission for download video file
     */
    fun checkStoragePermissionAndDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            ) {
                startDownload()

            } else {
                PermissionRequester.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    101
                )
            }
        } else {
            startDownload()
        }
    }

    private fun setDetailsVisible(visible: Boolean) {
        ll_inner_detail?.showIf(visible)
        movieInfoLayout?.showIf(visible)
        controlsVisible = visible
    }

    companion object {
        const val defaultIndex: Int = 0
    }
}
