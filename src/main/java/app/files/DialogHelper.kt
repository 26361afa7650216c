/*
 * Builds and shows each of the app's modal dialogs from a layout resource: delete confirmation,
 * file details, folder actions, resume or start over, and sort order. Every method runs the same
 * steps on a new Dialog. It sets the slide-in animation, drops the title bar, inflates the layout
 * and blocks dismissal by outside taps. Then, only when the dialog has a window, it looks up
 * views, attaches listeners and calls show. Each method returns at once for a null context and
 * keeps no state between calls, and button actions go to listener objects that receive the dialog
 * and the caller's callback.
 */
package app.files

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.adapters2.ActionClickListener
import app.adapters2.DialogButtonListener
import app.adapters2.DialogClickListener
import app.adapters2.InfoClickListener
import app.adapters2.SortSaveListener
import app.callbacks.AlertBoxCallback
import app.callbacks.AlertCallback
import app.callbacks.FileActionListener
import app.callbacks.SortCallback
import app.player.listeners.DismissOnClickListener
import app.ui.CancelClickListener
import app.util.DismissClickListener
import app.util.FocusScaleListener
import app.util.RadioFocusListener
import com.velbevel.ndplayer.models.FileModel
import com.lplay.lplayer.R

object DialogHelper {

    /**
     * Shows a two-button confirmation whose positive button is relabelled delete. The caller's
     * AlertCallback goes to the positive button's listener, and the negative button gets a cancel
     * listener bound to the dialog.
     */
    fun showDeleteConfirmation(context: Context?, listener: AlertCallback) {
        if (context == null) return

        val dialog = Dialog(context).apply {
            window?.attributes?.windowAnimations = R.style.DialogAnimationBottomToTop
            // The title feature must be requested before setContentView, because Android rejects
            // window features once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.delete_conformation_alert)
            // Taps outside the dialog do not close it, so it normally ends through its buttons or
            // the back key.
            setCanceledOnTouchOutside(false)
            // Views are looked up and the dialog is shown only when a window exists; with no
            // window the method ends without showing anything.
            window?.let { window ->
                val btnPositive = findViewById<Button>(R.id.btn_positive)
                val btnNegative = findViewById<Button>(R.id.btn_negative)
                btnPositive.text = context.getString(R.string.delete)

                btnNegative.setOnClickListener(CancelClickListener(this, 6))
                btnPositive.setOnClickListener(DialogButtonListener(listener, this, 9))
                btnPositive.onFocusChangeListener = FocusScaleListener(btnPositive, context)
                btnNegative.onFocusChangeListener = FocusScaleListener(btnNegative, context)

                // A transparent window background leaves only the layout's own drawing visible
                // instead of the default dialog frame.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
        }
    }

    /**
     * Fills the details dialog from the model's path, folder name, size text and duration, plus
     * metadata read from the file itself. Rows for artist, album, genre and resolution are hidden
     * when that metadata is absent.
     */
    fun showFileInfo(context: Context?, model: FileModel) {
        if (context == null) return

        // Any exception, for instance from setDataSource when the path cannot be opened, is logged
        // and the dialog is never shown, since show is the last step inside the try.
        try {
            val dialog = Dialog(context).apply {
                window?.attributes?.windowAnimations = R.style.DialogAnimationBottomToTop
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setContentView(R.layout.file_info_alert)
                setCanceledOnTouchOutside(false)

                window?.let { window ->
                    val dTvFolderName = findViewById<TextView>(R.id.tv_folder_name)
                    val tvPath = findViewById<TextView>(R.id.tv_path)
                    val dTvSize = findViewById<TextView>(R.id.tv_size)
                    val dTvLastModified = findViewById<TextView>(R.id.tv_folder_time)
                    val dTvResolution = findViewById<TextView>(R.id.tv_resolution)
                    val dTvArtist = findViewById<TextView>(R.id.tv_artist)
                    val dTvAlbum = findViewById<TextView>(R.id.tv_album)
                    val dTvGenre = findViewById<TextView>(R.id.tv_genre)
                    val dLlResolution = findViewById<LinearLayout>(R.id.ll_resolution)
                    val dLlArtist = findViewById<LinearLayout>(R.id.ll_artist)
                    val dLlAlbum = findViewById<LinearLayout>(R.id.ll_album)
                    val dLlGenre = findViewById<LinearLayout>(R.id.ll_genre)
                    val dTvDuration = findViewById<TextView>(R.id.tv_duration)
                    val dBtnOk = findViewById<Button>(R.id.btn_ok)

                    tvPath.text = model.path
                    dTvFolderName.text = model.folderName
                    dTvSize.text = model.length
                    // The modified time is read from the file at the path; a null path becomes an
                    // empty string before formatting.
                    dTvLastModified.text = FileFormatUtils.formatLastModified(model.path.orEmpty())

                    val retriever = MediaMetadataRetriever()
                    // Metadata is read from the file at model.path; extractMetadata returns null
                    // for a key the file does not carry.
                    retriever.setDataSource(model.path)
                    val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    val artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
                    val album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM)
                    val genre = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE)

                    // Null and empty are treated alike: either one hides the whole row instead of
                    // showing a blank label.
                    if (artist != null && artist.isNotEmpty()) {
                        dTvArtist.text = artist
                        dLlArtist.visibility = View.VISIBLE
                    } else {
                        dLlArtist.visibility = View.GONE
                    }

                    if (album != null && album.isNotEmpty()) {
                        dTvAlbum.text = album
                        dLlAlbum.visibility = View.VISIBLE
                    } else {
                        dLlAlbum.visibility = View.GONE
                    }
                    if (genre != null && genre.isNotEmpty()) {
                        dTvGenre.text = genre
                        dLlGenre.visibility = View.VISIBLE
                    } else {
                        dLlGenre.visibility = View.GONE
                    }

                    // Resolution needs both dimensions. With width 1920 and height 1080 the row
                    // reads 1920x1080; if either is missing, as for an audio-only file, the row is
                    // hidden.
                    if (width != null && height != null && width.isNotEmpty() && height.isNotEmpty()) {
                        dTvResolution.text = "${width}x${height}"
                        dLlResolution.visibility = View.VISIBLE
                    } else {
                        dLlResolution.visibility = View.GONE
                    }
                    // Duration comes from the model's stored string, not from the retriever; a
                    // null or empty value shows an empty label.
                    dTvDuration.text = FileFormatUtils.formatDuration(model.duration)

                    dBtnOk.setOnClickListener(DismissClickListener(this, 5))
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Offers folder actions: cancel, rename, delete, info and share. Each action is routed through
     * a listener that gets the dialog, and all but cancel also get the caller's FileActionListener
     * and the model. Position is passed only to the delete listener.
     */
    fun showFolderOptions(context: Context?, model: FileModel, position: Int, listener: FileActionListener) {
        if (context == null) return

        val dialog = Dialog(context).apply {
            window?.attributes?.windowAnimations = R.style.DialogAnimationBottomToTop
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.folder_option_alert)
            setCanceledOnTouchOutside(false)

            window?.let { window ->
                val ivCancel = findViewById<ImageView>(R.id.iv_cancel)
                val llRename = findViewById<LinearLayout>(R.id.ll_rename)
                // The rename row is set to GONE, so it stays in the layout but is not displayed.
                llRename.visibility = View.GONE
                val llDelete = findViewById<LinearLayout>(R.id.ll_delete)
                val llInfo = findViewById<LinearLayout>(R.id.ll_info)
                val llShare = findViewById<LinearLayout>(R.id.ll_share)

                ivCancel.setOnClickListener(DismissOnClickListener(this, 11))
                llRename.setOnClickListener(FolderOptionListener(listener, model, this))
                llDelete.setOnClickListener(FolderDeleteListener(this, listener, model, position))
                llInfo.setOnClickListener(InfoClickListener(this, listener, model, 1))
                llShare.setOnClickListener(FolderOptionListener(this, listener, model))
                ivCancel.onFocusChangeListener = RadioFocusListener(ivCancel, 1.2f, null)

                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
        }
    }

    /**
     * Asks whether to resume playback of fileName or start over. The callback may be null and is
     * passed unchanged to all three listeners.
     */
    fun showResumeDialog(context: Context?, fileName: String?, callback: AlertBoxCallback?) {

        if (context == null) return

        val dialog = Dialog(context).apply {
            window?.attributes?.windowAnimations = R.style.DialogAnimationBottomToTop
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.resume_start_alert)
            setCanceledOnTouchOutside(false)

            window?.let { window ->
                val btnOk = findViewById<Button>(R.id.btn_positive)
                // The layout's positive button is relabelled start over and the negative one
                // resume, so each button's meaning follows its label, not its view id.
                btnOk.text = context.getString(R.string.start_over)
                val btnCancel = findViewById<Button>(R.id.btn_negative)
                btnCancel.text = context.getString(R.string.resume)
                val tvFileName = findViewById<TextView>(R.id.tv_video_name)
                val ivCross = findViewById<ImageView>(R.id.ic_cancel)
                // A null file name shows an empty title.
                tvFileName.text = fileName ?: ""

                // Set listeners
                ivCross.setOnClickListener(DialogButtonListener(callback, this, 8))
                btnCancel.setOnClickListener(ActionClickListener(callback, this, 9))
                btnOk.setOnClickListener(DialogClickListener(callback, this, 8))
                btnOk.onFocusChangeListener = FocusScaleListener(btnOk, context)
                btnCancel.onFocusChangeListener = FocusScaleListener(btnCancel, context)

                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
        }
    }

    /**
     * Shows the sort choices with the current sortOrder preselected. On save, the radio group,
     * callback and dialog go to SortSaveListener.
     */
    fun showSortDialog(context: Context?, sortOrder: Int, callback: SortCallback) {
        if (context == null) return

        val dialog = Dialog(context).apply {
            window?.attributes?.windowAnimations = R.style.DialogAnimationBottomToTop
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.sort_alert_box)
            setCanceledOnTouchOutside(false)

            window?.let { window ->
                val rgRadioGroup = findViewById<RadioGroup>(R.id.rg_radiogroup)
                val btnOk = findViewById<Button>(R.id.btn_positive)
                btnOk.text = context.getString(R.string.save)
                val btnCancel = findViewById<Button>(R.id.btn_negative)
                val rbDefault = findViewById<RadioButton>(R.id.rb_Default)
                val rbAtoZ = findViewById<RadioButton>(R.id.rb_atoz)
                val rbZtoA = findViewById<RadioButton>(R.id.rb_ztoa)
                // The top-added option is hidden; the safe call skips it if the layout has no such
                // view.
                findViewById<RadioButton>(R.id.rb_top_added)?.visibility = View.GONE

                // Set selected radio button
                when (sortOrder) {
                    1 -> rbAtoZ.isChecked = true
                    2 -> rbZtoA.isChecked = true
                    else -> rbDefault.isChecked = true
                }

                // Set listeners
                btnCancel.setOnClickListener(DismissClickListener(this, 4))
                btnOk.setOnClickListener(SortSaveListener(rgRadioGroup, callback, this, 4))
                btnOk.onFocusChangeListener = FocusScaleListener(btnOk, context)
                btnCancel.onFocusChangeListener = FocusScaleListener(btnCancel, context)

                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
        }
    }
}
