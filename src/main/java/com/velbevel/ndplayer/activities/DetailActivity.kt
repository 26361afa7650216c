/*
 * Shows the files of one folder as a list or grid, with live search filtering and a sort dialog.
 * onCreate reads the folder's type and id from the intent, wires the toolbar clicks and observes
 * the view model's file list. onResume and every toggle or sort choice call loadFiles, which shows
 * progress and asks the view model to fetch again. The observer hides progress, rebuilds the
 * layout manager and adapter from the stored view-mode preference, and switches between the list
 * and the empty state.
 */
package com.velbevel.ndplayer.activities

import app.media.FileDetailAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.detail.actions.FileClickListener
import app.ui.BaseActivity
import com.velbevel.ndplayer.models.FileModel
import com.velbevel.ndplayer.models.FolderModel
import com.velbevel.ndplayer.viewmodels.AppViewModel
import com.lplay.lplayer.R
import app.files.DialogHelper
import app.ui.click.hide
import app.ui.click.show
import app.storage.PreferencesHolder
import app.util.StreamHelper
import app.util.getGridColumnCount

class DetailActivity : BaseActivity(), View.OnClickListener {

    private var currentPosition = 0
    var adapter: FileDetailAdapter? = null
    /**
     * Backing list handed to the adapter; the observer clears and refills this same instance
     * rather than replacing it.
     */
    private var fileList: ArrayList<FileModel>? = ArrayList()
    /**
     * Defaults kept when the intent carries no folder model: an empty folder id and the video
     * type.
     */
    private var folderId = ""
    private var type = "type_video"

    private val viewModel: AppViewModel by viewModels()

    companion object {
        const val DEFAULT_FLAG = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StreamHelper.applyTheme(this)
        setContentView(R.layout.activity_detail)
        findViewById<ImageView>(R.id.iv_list_view)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_grid_view)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_search_cancel)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_search)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.ivSort)?.setOnClickListener(this)

        // A missing extra leaves type, folderId and the title unchanged.
        val folderModel: FolderModel? = intent.getParcelableExtra("model")
        folderModel?.let {
            type = it.type
            findViewById<TextView>(R.id.tvTitle)?.text = it.folderName
            folderId = it.folderId
        }
        setupViewToggle()
        findViewById<RelativeLayout>(R.id.rl_ads)?.hide(true)
        // observe
        viewModel.fileList.observe(this) { files ->
            findViewById<LinearLayout>(R.id.ll_progress)?.hide(true)
            // A null or empty emission only shows the empty-state views; the previous contents of
            // fileList are left in place.
            if (!files.isNullOrEmpty()) {
                fileList?.clear()
                fileList?.addAll(files)
                val gridVisible = PreferencesHolder.prefs?.getBoolean("videodetailviewtype", false) ?: false
                findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager =
                    if (gridVisible) GridLayoutManager(this, getGridColumnCount(this) + 1) else LinearLayoutManager(this)
                // The adapter is replaced on each non-empty emission, and the search watcher
                // reaches it through this field, so filtering always targets the newest one.
                adapter = FileDetailAdapter(this, fileList!!, type, FileClickListener(this))
                findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
                showNoData(true)
            } else {
                showNoData(false)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        loadFiles()
    }

    /**
     * haveData true shows the RecyclerView and hides both empty-state views; false does the
     * reverse and also loads the sorry image.
     */
    private fun showNoData(haveData: Boolean){
        findViewById<RecyclerView>(R.id.recyclerView)?.show(haveData)
        findViewById<LinearLayout>(R.id.llNoDataFound)?.hide(haveData)
        findViewById<View>(R.id.includeNoDataLayout)?.hide(haveData)
        if (!haveData){
            findViewById<ImageView>(R.id.gifImage)?.setImageResource(R.drawable.sorrygif)
        }
    }

    private fun setupViewToggle() {
        findViewById<LinearLayout>(R.id.ll_toolbar_option)?.show(true)
        val gridVisible = PreferencesHolder.prefs?.getBoolean("videodetailviewtype", false) ?: false
        // Only the button for the other mode is visible: in list mode the grid button shows, and
        // in grid mode the list button shows.
        if (!gridVisible) {
            findViewById<ImageView>(R.id.iv_grid_view)?.show(true)
            findViewById<ImageView>(R.id.iv_list_view)?.hide(true)
        } else {
            findViewById<ImageView>(R.id.iv_grid_view)?.hide(true)
            findViewById<ImageView>(R.id.iv_list_view)?.show(true)
        }

        findViewById<EditText?>(R.id.et_search)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Until the first non-empty list arrives, adapter is null and typing does nothing.
                adapter?.filter?.filter(s.toString())
            }
            override fun afterTextChanged(s: Editable) {}
        })
    }

    fun loadFiles() {
        // Progress stays visible and the empty message stays hidden until the observer receives
        // the result.
        findViewById<LinearLayout>(R.id.ll_progress)?.show(true)
        findViewById<LinearLayout>(R.id.llNoDataFound)?.hide(true)
        viewModel.fetchFiles(type,folderId)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivBack -> onBackPressed()
            R.id.iv_search -> {
                findViewById<RelativeLayout>(R.id.rl_appbar)?.hide(true)
                findViewById<RelativeLayout>(R.id.rlSearchAppbar)?.show(true)
            }
            R.id.iv_search_cancel -> {
                findViewById<RelativeLayout>(R.id.rl_appbar)?.show(true)
                findViewById<RelativeLayout>(R.id.rlSearchAppbar)?.hide(true)
                // Clearing the filter restores the full list. setText then fires the watcher again
                // with an empty string.
                adapter?.filter?.filter("")
                findViewById<EditText>(R.id.et_search)?.setText("")
            }
            R.id.iv_grid_view -> {
                // The mode is saved before loadFiles, so the observer builds the matching layout
                // manager when the new list arrives.
                PreferencesHolder.editor?.putBoolean("videodetailviewtype", true)?.apply()
                setupViewToggle()
                loadFiles()
            }
            R.id.iv_list_view -> {
                PreferencesHolder.editor?.putBoolean("videodetailviewtype", false)?.apply()
                setupViewToggle()
                loadFiles()
            }
            R.id.ivSort -> {
                // The sort falls back to DEFAULT_FLAG (0) when nothing is stored or prefs is null.
                val current = PreferencesHolder.prefs?.getInt("videodetailsort", DEFAULT_FLAG) ?: DEFAULT_FLAG
                DialogHelper.showSortDialog(
                    this@DetailActivity,
                    current
                ) { selectionFlag ->
                    PreferencesHolder.editor?.putInt("videodetailsort", selectionFlag)?.apply()
                    loadFiles()
                }
            }
        }
    }
}
