/*
 * Builds and shows a media information dialog for the current IJK player when the controller is
 * visible; otherwise the tap only reveals the controls. It reads the selected video, audio and
 * subtitle track indices, then fills an InfoDialogBuilder with a media header, the surface and
 * video resolution, the duration, and a numbered header plus rows for each entry in the player's
 * track info. The builder's content view goes into an AlertDialog, which is stored in the player
 * helper's actionBar field before its window is adjusted and it is shown.
 */
package app.player

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.player.listeners.DialogShowListener
import com.lplay.lplayer.R
import media.InfoDialogBuilder
import app.media.MediaTrackUtils
import java.util.Locale
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat

/**
 * Named Function1<View, Unit> class that shows the media information dialog of the IJK player.
 */
class MediaInfoListener(private val host: PlayerActivity) : kotlin.jvm.functions.Function1<View, Unit> {
    override fun invoke(view: View) {
        if (host.isControllerVisible()) {
            // If either the helper or its media player is missing, nothing is shown even though
            // the controls are visible.
            val playerHelper = host.ijkPlayer ?: return
            val mediaPlayer = playerHelper.mediaPlayer ?: return

            // The second argument is a track type code matching the trackType values below: 1
            // video, 2 audio, and 3, which the labels below call timed text, used here for the
            // subtitle slot.
            val selectedVideoTrack = MediaTrackUtils.getSelectedTrackIndex(mediaPlayer, 1)
            val selectedAudioTrack = MediaTrackUtils.getSelectedTrackIndex(mediaPlayer, 2)
            val selectedSubtitleTrack = MediaTrackUtils.getSelectedTrackIndex(mediaPlayer, 3)
            val context = playerHelper.getContext()

            val infoDialogBuilder = InfoDialogBuilder(context)
            infoDialogBuilder.addHeader(context.getString(R.string.mi_media))
            infoDialogBuilder.addRow(R.string.name, null as String?)

            val surfaceWidth = playerHelper.surfaceWidth
            val surfaceHeight = playerHelper.surfaceHeight
            val videoWidth = playerHelper.videoWidth
            val videoHeight = playerHelper.videoHeight

            // Video dimensions are appended only when either exceeds 1; surface 1920x1080 with
            // video 1280x720 gives "1920 x 1080[1280:720]", while a 0x0 video gives just "1920 x
            // 1080".
            val videoRes = if (videoWidth > 1 || videoHeight > 1) {
                StringBuilder().apply {
                    append(surfaceWidth)
                    append(" x ")
                    append(surfaceHeight)
                    append("[")
                    append(videoWidth)
                    append(":")
                    append(videoHeight)
                    append("]")
                }.toString()
            } else {
                StringBuilder().apply {
                    append(surfaceWidth)
                    append(" x ")
                    append(surfaceHeight)
                }.toString()
            }
            infoDialogBuilder.addRow(R.string.mi_resolution, videoRes)

            // Duration is in milliseconds and is split from whole seconds: 3,725,000 ms gives 1
            // hour, 2 minutes, 5 seconds.
            val duration = mediaPlayer.getDuration()
            val hours = (duration / 1000) / 3600
            val minutes = ((duration / 1000) % 3600) / 60
            val seconds = (duration / 1000) % 60
            // Zero or negative duration shows "--:--". From 100 hours the hour field is unpadded,
            // from 1 hour it is padded to two digits, so the example above becomes "01:02:05", and
            // under an hour only minutes and seconds show.
            val length = when {
                duration <= 0 -> "--:--"
                hours >= 100 -> String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                hours > 0 -> String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                else -> String.format(Locale.US, "%02d:%02d", minutes, seconds)
            }
            infoDialogBuilder.addRow(R.string.mi_length, length)

            val trackInfo = mediaPlayer.getTrackInfo()
            if (trackInfo != null) {
                // Starts at -1 and is incremented first, so it equals each track's zero-based
                // position and counts every track, whatever its type.
                var videoTrackIndex = -1
                for (info in trackInfo) {
                    videoTrackIndex++
                    val trackType = info.trackType

                    // A track matching more than one selected index gets only the first label,
                    // checked in video, audio, subtitle order; unselected tracks get just the
                    // numbered header.
                    when {
                        videoTrackIndex == selectedVideoTrack ->
                            infoDialogBuilder.addHeader(
                                context.getString(R.string.mi_stream_fmt1, videoTrackIndex) + " " +
                                        context.getString(R.string.mi__selected_video_track)
                            )
                        videoTrackIndex == selectedAudioTrack ->
                            infoDialogBuilder.addHeader(
                                context.getString(R.string.mi_stream_fmt1, videoTrackIndex) + " " +
                                        context.getString(R.string.mi__selected_audio_track)
                            )
                        videoTrackIndex == selectedSubtitleTrack ->
                            infoDialogBuilder.addHeader(
                                context.getString(R.string.mi_stream_fmt1, videoTrackIndex) + " " +
                                        context.getString(R.string.mi__selected_subtitle_track)
                            )
                        else ->
                            infoDialogBuilder.addHeader(
                                context.getString(R.string.mi_stream_fmt1, videoTrackIndex)
                            )
                    }

                    // Code 0 and any code outside 1..5 both show the unknown label.
                    val trackTypeStr: String = when (trackType) {
                        0 -> context.getString(R.string.TrackType_unknown)
                        1 -> context.getString(R.string.TrackType_video)
                        2 -> context.getString(R.string.TrackType_audio)
                        3 -> context.getString(R.string.TrackType_timedtext)
                        4 -> context.getString(R.string.TrackType_subtitle)
                        5 -> context.getString(R.string.TrackType_metadata)
                        else -> context.getString(R.string.TrackType_unknown)
                    }
                    infoDialogBuilder.addRow(R.string.mi_type, trackTypeStr)

                    // An empty language falls back to "und".
                    var lang: String = info.language
                    if (TextUtils.isEmpty(lang)) {
                        lang = "und"
                    }
                    infoDialogBuilder.addRow(R.string.mi_language, lang)

                    val mediaFormat = info.format
                    // Format rows are added only for an IjkMediaFormat. Video tracks add six rows,
                    // audio tracks add five, and other track types add none.
                    if (mediaFormat != null && mediaFormat is IjkMediaFormat) {
                        when (trackType) {
                            1 -> {
                                infoDialogBuilder.addRow(R.string.mi_codec, mediaFormat.getString("ijk-codec-long-name-ui"))
                                infoDialogBuilder.addRow(R.string.mi_profile_level, mediaFormat.getString("ijk-profile-level-ui"))
                                infoDialogBuilder.addRow(R.string.mi_pixel_format, mediaFormat.getString("ijk-pixel-format-ui"))
                                infoDialogBuilder.addRow(R.string.mi_resolution, mediaFormat.getString("ijk-resolution-ui"))
                                infoDialogBuilder.addRow(R.string.mi_frame_rate, mediaFormat.getString("ijk-frame-rate-ui"))
                                infoDialogBuilder.addRow(R.string.mi_bit_rate, mediaFormat.getString("ijk-bit-rate-ui"))
                            }
                            2 -> {
                                infoDialogBuilder.addRow(R.string.mi_codec, mediaFormat.getString("ijk-codec-long-name-ui"))
                                infoDialogBuilder.addRow(R.string.mi_profile_level, mediaFormat.getString("ijk-profile-level-ui"))
                                infoDialogBuilder.addRow(R.string.mi_sample_rate, mediaFormat.getString("ijk-sample-rate-ui"))
                                infoDialogBuilder.addRow(R.string.mi_channels, mediaFormat.getString("ijk-channel-ui"))
                                infoDialogBuilder.addRow(R.string.mi_bit_rate, mediaFormat.getString("ijk-bit-rate-ui"))
                            }
                        }
                    }
                }
            }

            // Close is a negative button with no listener, so a click only dismisses the dialog.
            val dialogBuilder = AlertDialog.Builder(context)
            dialogBuilder.setView(infoDialogBuilder.getContentView())
            dialogBuilder.setTitle(R.string.media_information)
            dialogBuilder.setNegativeButton(R.string.close, null as DialogInterface.OnClickListener?)
            val dialog = dialogBuilder.create()
            // The window calls below go through this stored field rather than the local dialog
            // variable.
            playerHelper.actionBar = dialog
            dialog.setOnShowListener(DialogShowListener(playerHelper))
            // Flags and mask are the same value, so only those bits change; window flags and
            // layout are applied after create() and before show().
            playerHelper.actionBar?.window?.setFlags(8, 8)
            playerHelper.actionBar?.window?.setLayout(-1, -1)
            playerHelper.actionBar?.show()
        } else {
            // With the controller hidden, the first tap only shows the controls, so a second tap
            // is needed to open the dialog.
            host.showControls()
        }
    }
}
