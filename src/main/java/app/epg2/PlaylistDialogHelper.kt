/*
 * Builds the playlist dialogs for a stream: one lists the stored playlist categories for the
 * stream's type, and one holds a name field and a type spinner for a new playlist. Data comes from
 * the StreamDbHelper passed in, and messages go out through the ToastMaker. Tapping a category
 * runs AddToPlaylistCallback, which checks table_playlist_stream for a matching row, inserts the
 * stream if none exists, then dismisses the dialog and calls the dismiss and action callbacks in
 * that order. In the create dialog, the chosen type lives in one shared Ref box that the spinner
 * listener writes and the create button's listener receives.
 */
package app.epg2

import android.app.Dialog
import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters2.PlaylistCategoryAdapter
import app.prefs.AppPrefs
import app.prefs.StreamDbHelper
import app.player.listeners.DismissOnClickListener
import app.ui.click.ErrorLogger
import app.util.FocusScaleListener
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.StreamDataModel
import com.lplay.lplayer.R
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import app.callback2.ActionCallback2
import app.callback.DismissCallback

class PlaylistDialogHelper(
    val streamDataBase: StreamDbHelper,
    val toastMaker: ToastMaker
) {

    /**
     * Returns an unshown dialog with no title bar, a translucent status bar, a transparent
     * background and a bottom-to-top animation style; the caller must call show() itself.
     */
    fun createDialog(context: Context, layoutId: Int): Dialog {
        return Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(layoutId)
            window?.apply {
                addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                attributes?.windowAnimations = R.style.DialogAnimationBottomToTop
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    fun showCreatePlaylistDialog(
        context: Context,
        model: StreamDataModel,
        dismissCallback: DismissCallback?,
        actionCallback: ActionCallback2?
    ) {
        // This mutable box is shared on purpose: TypeSelectedListener overwrites it when the user
        // picks a type, and CreatePlaylistClickListener gets the same box, so it sees the latest
        // choice rather than the model's original type.
        val typeRef = Ref.ObjectRef<String>().apply {
            element = model.streamType
        }
        Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.create_new_playlist_alertbox)
            // All view setup and show() sit inside this check, so with no window the dialog is
            // built but never shown.
            if (window != null) {
                val btnCreate = findViewById<Button>(R.id.btn_create)
                val btnCancel = findViewById<Button>(R.id.btn_cancel)
                val spinner = findViewById<Spinner>(R.id.spinner)

                // The item order sets the spinner positions that the when below and
                // TypeSelectedListener rely on: 0 is movies, 1 is series and 2 is live.
                val items = ArrayList<String>().apply {
                    add(context.getString(R.string.movies))
                    add(context.getString(R.string.series))
                    add(context.getString(R.string.live))
                }
                val adapter = ArrayAdapter(
                    context,
                    android.R.layout.simple_spinner_item,
                    items
                )
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_1)
                spinner.adapter = adapter
                // A type other than these three strings leaves the spinner at whatever item it
                // selects by default.
                when (typeRef.element) {
                    "movie" -> spinner.setSelection(0)
                    "series" -> spinner.setSelection(1)
                    "live" -> spinner.setSelection(2)
                }
                spinner.onItemSelectedListener = TypeSelectedListener(typeRef)
                // The 5 is passed through as given; its meaning is defined by
                // DismissOnClickListener.
                btnCancel.setOnClickListener(
                    DismissOnClickListener(this@apply, 5)
                )
                val edtCreate = findViewById<EditText>(R.id.et_create_playlist)
                btnCreate.setOnClickListener(
                    CreatePlaylistClickListener(
                        edtCreate,
                        context,
                        this@PlaylistDialogHelper,
                        this@apply,
                        model,
                        typeRef,
                        dismissCallback,
                        actionCallback
                    )
                )
                btnCreate.onFocusChangeListener = FocusScaleListener(
                    btnCreate,
                    context
                )
                btnCancel.onFocusChangeListener = FocusScaleListener(
                    btnCancel,
                    context
                )
                // The transparent background is applied just before showing, so the layout's own
                // background forms the visible dialog.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
        }
    }

    fun showPlaylistDialog(
        context: Context,
        model: StreamDataModel,
        dismissCallback: DismissCallback?,
        actionCallback: ActionCallback2?
    ) {
        val dialog = createDialog(
            context,
            R.layout.fragment_playlist_dialog
        )

        // The lookups return nullable views, and each use below goes through ?., so a layout
        // without one of these ids skips that step instead of crashing.
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.playlist_recyclerView)
        val tvNewPlaylist = dialog.findViewById<TextView>(R.id.tv_new_playlist)
        val ivCreatePlaylist =
            dialog.findViewById<ImageView>(R.id.iv_create_playlist)

        recyclerView?.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        // Both header views get the same dialog, helper, model and callbacks, so their handlers
        // can close this dialog and act on the same stream.
        tvNewPlaylist?.setOnClickListener(
            PlaylistRenameClickListener(
                dialog,
                this,
                context,
                model,
                dismissCallback,
                actionCallback
            )
        )
        ivCreatePlaylist?.setOnClickListener(
            PlaylistDeleteClickListener(
                dialog,
                this,
                context,
                model,
                dismissCallback,
                actionCallback
            )
        )
        // Only categories stored for the stream's own type are listed, so a series never shows
        // movie or live playlists.
        val playlistCategories = streamDataBase.getCategories(
            "playlist_category",
            model.streamType,
            true
        )
        val adapter = PlaylistCategoryAdapter(
            context,
            playlistCategories,
            AddToPlaylistCallback(
                model,
                this,
                dialog,
                dismissCallback,
                actionCallback
            )
        )
        recyclerView?.adapter = adapter
        dialog.show()
    }

    /**
     * Does nothing for a null button; otherwise it attaches the same focus scaling that
     * showCreatePlaylistDialog sets inline.
     */
    fun applyFocusHighlight(button: Button?, context: Context) {
        if (button == null) return
        button.apply {
            onFocusChangeListener = FocusScaleListener(this, context)
        }
    }

    /**
     * Turns a spinner position back into the stored type string, for example position 1 gives
     * "series". Any position outside 0 to 2 falls back to "movie".
     */
    class TypeSelectedListener(private val typeRef: Ref.ObjectRef<String>) :
        AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            typeRef.element = when (position) {
                0 -> "movie"
                1 -> "series"
                2 -> "live"
                else -> "movie"
            }
        }

        /**
         * Leaves the box at its last value when the selection is cleared.
         */
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * Handles a tap on one playlist category. It mutates the StreamDataModel it was given rather
     * than a copy of it, so the caller's model keeps the new category name and id afterwards.
     */
    class AddToPlaylistCallback(
        private val streamModel: StreamDataModel,
        private val owner: PlaylistDialogHelper,
        private val dialog: Dialog,
        private val dismissCallback: DismissCallback?,
        private val actionCallback: ActionCallback2?
    ) : PlaylistCategoryAdapter.OnCategoryClickListener {
        override fun onCategoryClick(category: CategoryModel) {
            streamModel.apply {
                categoryName = category.categoryName
                playlistCategoryId = category.categoryId
            }
            val database = owner.streamDataBase
            // Looks up whether the stream is already stored in the chosen playlist category;
            // on a failed lookup it is treated as already added
            var alreadyAdded = true
            var cursor: Cursor? = null
            try {
                val query: String
                val args: Array<String>
                // Series rows are normally matched by series_id. Under the "xtream code m3u" login
                // they are matched by stream_id, like movies and live streams. A missing
                // preference or null prefs counts as "xtream code api", and a missing userId is
                // sent as "-1".
                if (streamModel.streamType == "series") {
                    val loginType = AppPrefs.prefs?.getString("login_type", "xtream code api")
                        ?: "xtream code api"
                    if (loginType == "xtream code m3u") {
                        query = "SELECT * FROM table_playlist_stream WHERE stream_id=? AND userid=?" +
                            " AND playlist_category_id=?  LIMIT 1"
                        args = arrayOf(
                            streamModel.streamId.toString(),
                            AppPrefs.prefs?.getString("userId", "-1") ?: "-1",
                            category.categoryId.toString()
                        )
                    } else {
                        query = "SELECT * FROM table_playlist_stream WHERE series_id=? AND userid=?" +
                            " AND playlist_category_id=? LIMIT 1"
                        args = arrayOf(
                            streamModel.seriesId.toString(),
                            AppPrefs.prefs?.getString("userId", "-1") ?: "-1",
                            category.categoryId.toString()
                        )
                    }
                } else {
                    query = "SELECT * FROM table_playlist_stream WHERE stream_id=? AND userid=?" +
                        " AND playlist_category_id=? LIMIT 1"
                    args = arrayOf(
                        streamModel.streamId.toString(),
                        AppPrefs.prefs?.getString("userId", "-1") ?: "-1",
                        category.categoryId.toString()
                    )
                }
                // Opens the writable database on first use and caches it on the helper, so later
                // lookups reuse the same handle.
                if (database.database == null) {
                    database.database = database.writableDatabase
                }
                cursor = database.database?.rawQuery(query, args)
                cursor?.moveToFirst()
                // A null cursor counts as zero rows, so it lets the insert go ahead.
                if ((cursor?.count ?: 0) <= 0) {
                    alreadyAdded = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ErrorLogger.log(database, e.cause.toString())
            } finally {
                // Closes the cursor whether the query succeeded or threw.
                cursor?.close()
            }
            if (!alreadyAdded) {
                val arrayList = arrayListOf(streamModel)
                // The success toast appears only when insertStreams returns true. On false, the
                // user sees no message, but the dialog below is still dismissed.
                if (owner.streamDataBase.insertStreams(
                        arrayList,
                        "playlist",
                        false
                    )
                ) {
                    owner.toastMaker.showShortMessage(
                        R.string.added_to_playlist
                    )
                }
            } else {
                owner.toastMaker.showError(R.string.already_added)
            }
            // This runs in every outcome (added, duplicate or failed lookup). The dialog closes
            // first, then dismissCallback fires, then actionCallback.onShow.
            dialog.dismiss()
            dismissCallback?.onDismiss()
            actionCallback?.onShow()
        }
    }
}
