/*
 * Lists recorded video files once storage read access is available, with search, sorting and a
 * list or grid layout. onCreate routes most clicks to onClick and, on an official build, starts
 * the permission flow; otherwise it opens Check123Activity and finishes. requestStoragePermission
 * either loads at once or asks the system with code 200, and onRequestPermissionsResult then loads
 * or shows one of two permission panels. loadRecordings runs ChannelTask off the main thread and,
 * when it reports true, builds the adapter from the fileList field. Layout mode and sort order are
 * kept in preferences under videodetailviewtype and videodetailsort.
 */
package com.velbevel.devplayer.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.FileDetailAdapter
import app.ui.DispatchListener
import app.ui.ChannelTask
import app.ui.ClickDispatcher
import app.ui.ImmersiveActivity
import app.ui.RecordingItemHandler
import app.files.DialogHelper
import app.util.CustomToast
import app.util.StorageUtils
import app.util.StreamHelper.applyTheme
import app.util.isOfficialPlayerApp
import app.storage.PreferencesHolder
import com.velbevel.ndplayer.models.FileModel
import com.lplay.lplayer.R
import app.callbacks.SortCallback
import androidx.core.app.ActivityCompat as PermissionRequester
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as IntentResultContract
import io.reactivex.disposables.Disposable as RxDisposable
import io.reactivex.Observable as RxObservable
import io.reactivex.Observer as RxObserver
import recycler.RecyclerViewHelper
import io.reactivex.android.schedulers.AndroidSchedulers as MainScheduler
import io.reactivex.schedulers.Schedulers as IoScheduler

/**
 * Browses recorded videos with search, sorting and a list or grid layout.
 */
class RecordingActivity : ImmersiveActivity(), View.OnClickListener {

    /**
     * Registered as a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires; btn_grant launches it, and DispatchListener receives the
     * result.
     */
    val permissionLauncher = registerForActivityResult(IntentResultContract(),
        DispatchListener(this, 6))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyTheme(this)
        setContentView(R.layout.activity_recording)

        findViewById<TextView>(R.id.tvTitle)?.text = getString(R.string.recording)
        // Sets the toolbar icons from the saved layout mode and attaches the search watcher before
        // any adapter exists.
        updateViewToggle()

        findViewById<ImageView>(R.id.iv_list_view)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_grid_view)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_search_cancel)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_search)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.ivSort)?.setOnClickListener(this)
        findViewById<Button>(R.id.btn_ok)?.setOnClickListener(this)
        findViewById<Button>(R.id.btn_grant)?.setOnClickListener(this)

        if (isOfficialPlayerApp()) {
            requestStoragePermission()
        } else {
            // On a non-official build the permission flow never starts: the user is sent to
            // Check123Activity and this screen closes.
            startActivity(Intent(this, Check123Activity::class.java))
            finish()
        }

        // A view holds one click listener, so this replaces the one set above, and back taps go to
        // ClickDispatcher rather than onClick.
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(ClickDispatcher(this, 9))
    }

    /**
     * Below API 23 permissions are granted at install time, so recordings load directly; on newer
     * versions only READ_EXTERNAL_STORAGE decides whether to load now or prompt.
     */
    fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadRecordings()
            } else {
                var arrayOfStrings = arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )

                // Code 200 is the value onRequestPermissionsResult matches; the user's answer
                // arrives there, not here.
                PermissionRequester.requestPermissions(this@RecordingActivity,arrayOfStrings, 200)
            }
        } else {
            loadRecordings()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 200) {
            // Only the first result, READ_EXTERNAL_STORAGE as the first requested permission,
            // counts; an empty grantResults, as from a cancelled request, is treated as denied.
            val read = grantResults.isNotEmpty() && grantResults[PlayerSelectionActivity.DEFAULT_INDEX] == PackageManager.PERMISSION_GRANTED

            if (read) {
                loadRecordings()
            } else if (Build.VERSION.SDK_INT >= 23 && permissions.isNotEmpty()
                && !shouldShowRequestPermissionRationale(permissions[PlayerSelectionActivity.DEFAULT_INDEX])) {
                // Denied with no rationale to show, which is the case after a "don't ask again"
                // denial, so the settings panel with btn_grant is shown instead of asking again.
                findViewById<LinearLayout>(R.id.ll_permission_required)?.visibility =  View.GONE
                findViewById<LinearLayout>(R.id.ll_setting_permission)?.visibility =  View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_appbar)?.visibility =  View.VISIBLE
            } else {
                // Plain denial: the request panel is shown, and its btn_ok asks again through
                // requestStoragePermission.
                findViewById<LinearLayout>(R.id.ll_appbar)?.visibility =  View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_setting_permission)?.visibility =  View.GONE
                findViewById<LinearLayout>(R.id.ll_permission_required)?.visibility =  View.VISIBLE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Ad containers are hidden again on every resume, not only at creation.
        hideLayouts(
            findViewById<RelativeLayout>(R.id.rl_ads),
            findViewById<RelativeLayout>(R.id.rl_ads2)
        )
    }

    fun loadRecordings() {
         // ChannelTask runs on an io thread via subscribeOn; observeOn delivers every callback
         // except onSubscribe on the main thread so the views can be touched.
         RxObservable.create(
            ChannelTask(this, 0)
         )
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : RxObserver<Any> {
                // Runs synchronously on the thread that calls loadRecordings, before the task
                // starts, and shows only the progress view.
                override fun onSubscribe(d: RxDisposable) {
                    findViewById<LinearLayout>(R.id.ll_progress)?.visibility =  View.VISIBLE
                    findViewById<RecyclerView>(R.id.recyclerView)?.visibility =  View.GONE
                    findViewById<LinearLayout>(R.id.llNoDataFound)?.visibility =  View.GONE
                }

                override fun onNext(response: Any) {

                    // The task must emit a Boolean; false goes straight to the no-data view, and a
                    // non-Boolean value makes the cast throw.
                    if (response as Boolean) {
                        showResult(true)
                        // A local copy of the mutable field lets the null check smart-cast; a null
                        // or empty list shows the no-data view even after a true result.
                        val fileList = fileList
                        if (fileList!=null &&fileList.isNotEmpty()) {
                            val viewType = PreferencesHolder.prefs?.getBoolean("videodetailviewtype", false) ?: false
                            when (viewType) {
                                false -> {
                                    val llm = LinearLayoutManager(this@RecordingActivity)
                                    findViewById<RecyclerView>(R.id.recyclerView)?.setLayoutManager(llm)
                                }
                                else -> {
                                    val displayMetrics = this@RecordingActivity.resources.displayMetrics
                                    // Screen width in dp divided by 180, truncated, plus one: a
                                    // 1080 px wide screen at density 3 is 360 dp, giving 2 + 1 = 3
                                    // columns.
                                    val noOfColumns = (displayMetrics.widthPixels / displayMetrics.density / 180).toInt() + 1

                                    val llm = GridLayoutManager(this@RecordingActivity, noOfColumns)
                                    findViewById<RecyclerView>(R.id.recyclerView)?.setLayoutManager(llm)
                                }
                            }
                            findViewById<RecyclerView>(R.id.recyclerView)?.let { RecyclerViewHelper.setup(it) }
                            // A new adapter is built on each load and replaces the previous one,
                            // so later search text filters this instance.
                            fileAdapter = FileDetailAdapter(this@RecordingActivity, fileList, "video", RecordingItemHandler(this@RecordingActivity))
                            findViewById<RecyclerView>(R.id.recyclerView)?.setAdapter(fileAdapter)
                        } else {
                            showResult(false)
                        }

                    } else {
                        showResult(false)
                    }
                }

                // onComplete is not called after an error, so showResult must hide the progress
                // view here.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    showResult(false)
                }

                // Hides progress after a normal end; onNext has already done this through
                // showResult.
                override fun onComplete() {
                    findViewById<LinearLayout>(R.id.ll_progress)?.visibility =  View.GONE
                }
            })
    }

    /**
     * Always hides progress, then shows either the list or the no-data view with its placeholder
     * image, never both.
     */
    fun showResult(show: Boolean) {
        findViewById<LinearLayout>(R.id.ll_progress)?.visibility =  View.GONE
        if (show) {
            findViewById<RecyclerView>(R.id.recyclerView)?.visibility =  View.VISIBLE
            findViewById<LinearLayout>(R.id.llNoDataFound)?.visibility =  View.GONE
        } else {
            findViewById<LinearLayout>(R.id.llNoDataFound)?.visibility =  View.VISIBLE
            StorageUtils.showSorryPlaceholder(this, findViewById<ImageView>(R.id.gifImage))
            findViewById<RecyclerView>(R.id.recyclerView)?.visibility =  View.GONE
        }
    }

    /**
     * Shows the icon for the mode not in use: in list mode (false or unset) the grid icon is
     * visible, and tapping it switches to grid.
     */
    fun updateViewToggle() {
        findViewById<LinearLayout>(R.id.ll_toolbar_option)?.visibility =  View.VISIBLE
        val viewType = PreferencesHolder.prefs?.getBoolean("videodetailviewtype", false) ?: false

        if (viewType == false) {
            findViewById<ImageView>(R.id.iv_grid_view)?.visibility =  View.VISIBLE
            findViewById<ImageView>(R.id.iv_list_view)?.visibility =  View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_grid_view)?.visibility =  View.GONE
            findViewById<ImageView>(R.id.iv_list_view)?.visibility =  View.VISIBLE
        }

        findViewById<EditText>(R.id.et_search)?.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(cs: CharSequence, arg1: Int, arg2: Int, arg3: Int) {
                // Filtering goes through the adapter's Filter; while fileAdapter is still null,
                // typing has no effect.
                fileAdapter?.let { it.filter.filter(cs.toString()) }
            }

            override fun beforeTextChanged(arg0: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

            }

            override fun afterTextChanged(arg0: Editable) {

            }
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_list_view -> {
                // Saves list mode, refreshes the toggle icons and reloads, since the layout
                // manager is chosen only inside onNext.
                PreferencesHolder.editor?.putBoolean("videodetailviewtype", false)
                PreferencesHolder.editor?.apply()
                updateViewToggle()
                loadRecordings()
            }

            R.id.iv_grid_view -> {
                PreferencesHolder.editor?.putBoolean("videodetailviewtype", true)
                PreferencesHolder.editor?.apply()
                updateViewToggle()
                loadRecordings()
            }

            R.id.iv_search -> {
                // Swaps the normal app bar for the search bar; filtering starts only when text is
                // typed.
                findViewById<RelativeLayout>(R.id.rl_appbar)?.visibility =  View.GONE
                findViewById<RelativeLayout>(R.id.rlSearchAppbar)?.visibility =  View.VISIBLE
            }

            R.id.iv_search_cancel -> {
                findViewById<RelativeLayout>(R.id.rl_appbar)?.visibility =  View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlSearchAppbar)?.visibility =  View.GONE
                // Cancelling clears both the filter and the text, so the full list comes back.
                fileAdapter?.let { it.filter.filter("") }
                findViewById<EditText>(R.id.et_search)?.setText("")
            }

            R.id.ivBack -> {
                findViewById<RelativeLayout>(R.id.rl_appbar)?.visibility =  View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlSearchAppbar)?.visibility =  View.GONE
                fileAdapter?.let { it.filter.filter("") }
                findViewById<EditText>(R.id.et_search)?.setText("")
            }

            R.id.ivSort -> {
                // The dialog opens on the saved sort choice, or 0 if unset; a pick is stored and
                // the list reloaded.
                DialogHelper.showSortDialog(this, PreferencesHolder.prefs?.getInt("videodetailsort", 0) ?: 0, object : SortCallback {
                    override fun onSortSelected(which: Int) {
                        PreferencesHolder.editor?.putInt("videodetailsort", which)
                        PreferencesHolder.editor?.apply()
                        loadRecordings()
                    }
                })
            }

            R.id.btn_ok -> requestStoragePermission()
            R.id.btn_grant -> {

                try {
                    // Opens this app's details page in system settings through the launcher;
                    // failures such as no activity to handle the intent are only logged.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    permissionLauncher.launch(intent)

                    val grant = getString(R.string.grant_the_permission)
                    // The toast appears right after launching, using AppActivity's context rather
                    // than this activity.
                    CustomToast.factory.makeText(AppActivity.getContext(), grant, 3000, 0).show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val REQUEST_CODE = 0
    }

    /**
     * Null until the first load that finds files; search and cancel check it before filtering.
     */
    var fileAdapter: FileDetailAdapter? = null
    /**
     * Read in onNext once the task reports true; null or empty leads to the no-data view.
     */
    var fileList: ArrayList<FileModel>? = null

}
