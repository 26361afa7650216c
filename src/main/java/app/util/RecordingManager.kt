/*
 * Coordinates a timed stream recording: it starts the download, shows notifications and toasts,
 * retries failures and stores status in preferences. startDownload runs FileDownloadTask on an IO
 * thread and hands its result to RecordingObserver on the main thread. The observer's onSubscribe
 * calls startRecording, whose RecordingStartTimer waits for the downloading flag and then starts
 * DownloadProgressTimer. When the task returns, the observer either reports completion through
 * updateDownloadStatus or schedules another startDownload ten seconds later, up to five
 * consecutive retries. The task, the timers and the observer all share this object's mutable
 * fields.
 */
package app.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import app.prefs.AppPrefs
import app.ui.ToastHelper
import com.velbevel.devplayer.activities.AppActivity
import com.lplay.lplayer.R
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.observable.ObservableFromCallable
import io.reactivex.schedulers.Schedulers
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

object RecordingManager {
    /**
     * Set when retries run out or handling a result throws; RecordingStartTimer reads it when its
     * wait ends.
     */
    var failed = false
    /**
     * True from a failed attempt until the next chunk is written; while it is set, toasts are
     * suppressed and FileDownloadTask keeps the existing file name.
     */
    var retrying = false
    var downloading = false
    /**
     * Counts retries since the last written chunk. The retry runnables increment it,
     * FileDownloadTask resets it to 0, and onNext compares it with 5.
     */
    @JvmField var retryCount = 0
    /**
     * Set by DownloadProgressTimer.onFinish to end the read loop; FileDownloadTask clears it after
     * the loop.
     */
    var timeUp = false
    /**
     * Set by the "completed" status so the progress timer stops on its next tick; cleared on each
     * new subscription.
     */
    var completed = false
    var notificationManager: NotificationManager? = null
    var liveNotificationManager: NotificationManager? = null
    var notification: Notification? = null
    lateinit var compatBuilder: NotificationCompat.Builder
    lateinit var liveCompatBuilder: NotificationCompat.Builder
    var startTimer: CountDownTimer? = null
    var liveTimer: CountDownTimer? = null
    /**
     * Elapsed-seconds counter shown in the progress title; it starts at 1 and grows by one per
     * tick.
     */
    val s = longArrayOf(1)

    /**
     * Must run before DownloadProgressTimer, whose pre-O branch uses compatBuilder and would throw
     * if that lateinit field were unset. compatBuilder is therefore built on every API level.
     */
    fun startRecording(context: Context, duration: Long) {
        // Clear previous notifications if any
        notificationManager?.cancelAll()
        liveNotificationManager?.cancelAll()

        if(!retrying) {
            ToastHelper.showToast(
                AppActivity.AppContextHolder,
                CustomToast.factory,
                "Recording Started",
                3000,
                1
            )
        }

        // Initialize the NotificationManager
        notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        compatBuilder = NotificationCompat.Builder(context)

        // Initialize the notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a Notification Channel for devices with API 26 and above
            val notificationChannel = NotificationChannel(
                "ksjadf87", "Recording...",
                NotificationManager.IMPORTANCE_LOW
            )

            // Build the notification with a progress bar and initial text
            notification = Notification.Builder(context)
                .setContentTitle("Recording")
                .setContentText("Recording...")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setChannelId(notificationChannel.id)
                .setProgress(100, 0, true)
                .build()

            // Register the notification channel with the system
            notificationManager?.createNotificationChannel(notificationChannel)
            // Send the notification to the system
            notificationManager?.notify(12345, notification)
        } else {
            // For devices with API 25 and below, use the regular NotificationCompat
            compatBuilder.apply {
                setContentTitle("Recording")
                setProgress(100, 0, true)
                setContentText("Recording...")
                setSmallIcon(R.drawable.ic_record)
            }
            notificationManager?.notify(12345, compatBuilder.build())
        }

        // Start or restart the start timer
        startTimer?.cancel()
        // Cancelling first keeps a single start timer; duration is passed through so the progress
        // timer can show the total.
        startTimer = RecordingStartTimer(duration, context)
        startTimer?.start()
    }

    /**
     * Replaces the recording notification with a final "Live Recording" notification under id 456
     * and stores the status. cancelAll also removes any earlier 456, and stopping the live timer
     * keeps it from reposting id 12345. Any other status string gets a title-only notification and
     * no preference write.
     */
    fun updateDownloadStatus(context: Context, status: String) {
        // Clear previous notifications
        notificationManager?.cancelAll()
        liveTimer?.cancel()

        // Build the updated notification
        liveCompatBuilder = NotificationCompat.Builder(context)
        liveCompatBuilder.apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setContentTitle("Live Recording")
        }

        // Set content text based on the current download status
        when (status) {
            "stopped" -> {
                saveStatus("stopped")
                liveCompatBuilder.setContentText("Downloading Stopped")

                if(!retrying) {
                    ToastHelper.showToast(
                        AppActivity.AppContextHolder,
                        CustomToast.factory,
                        "Downloading Stopped",
                        3000,
                        3
                    )
                }
            }
            "completed" -> {
                saveStatus("completed")
                // This also lets a DownloadProgressTimer that is still running cancel itself on
                // its next tick.
                completed = true
                liveCompatBuilder.setContentText("Download Completed")

                if(!retrying) {
                    ToastHelper.showToast(
                        AppActivity.AppContextHolder,
                        CustomToast.factory,
                        "Download Completed",
                        3000,
                        1
                    )
                }
            }
            "failed" -> {
                saveStatus("failed")
                liveCompatBuilder.setContentText("Download Failed")

                if(!retrying) {
                    ToastHelper.showToast(
                        AppActivity.AppContextHolder,
                        CustomToast.factory,
                        "Downloading Failed",
                        3000,
                        3
                    )
                }
            }
        }

        liveNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Send the updated notification
        liveNotificationManager!!.notify(456, liveCompatBuilder.build())
    }

    /**
     * The values written here are "stopped", "completed", "failed" and, once per progress tick,
     * "processing".
     */
    fun saveStatus(status: String) {
        AppPrefs.editor?.putString("recording_current_status", status)
        AppPrefs.editor?.apply()
    }

    /**
     * Ticks once per second for duration milliseconds and rewrites notification 12345 with the
     * elapsed and total time. duration / 1000 converts milliseconds to seconds, so 90000 shows
     * "00:01:30" as the total.
     */
    class DownloadProgressTimer(private val duration: Long,
                                private val context: Context
    ) : CountDownTimer(duration, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            val current = s[0]
            s[0]++

            // Update the notification
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // For API 26 and above, create a new notification channel
                notification = Notification.Builder(context)
                    .setContentTitle("Recording.. ${formatDuration(current)} - ${formatDuration(duration / 1000)}")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setChannelId("ksjadf87")
                    .setSound(null, null)
                    .build()

                // Recreating a channel with the same id updates the existing channel rather than
                // adding one, so the notify below has a registered channel.
                val notificationChannel = NotificationChannel(
                    "ksjadf87", "Recording...",
                    NotificationManager.IMPORTANCE_LOW
                )
                notificationManager?.createNotificationChannel(notificationChannel)
                notificationManager?.notify(12345, notification)
            } else {
                // For API 25 and below, reuse the existing compat builder
                compatBuilder.let {
                    it.setContentText("Recording...${formatDuration(current)} - ${formatDuration(duration / 1000)}")
                }
                notificationManager?.notify(12345, compatBuilder.build())
            }

            // After completion, notifications are cleared and this timer stops; saveStatus still
            // runs for this last tick.
            if (completed) {
                notificationManager?.cancelAll()
                liveTimer?.cancel()
            }

            saveStatus("processing")
        }

        /**
         * Setting timeUp makes FileDownloadTask's read loop exit even if the server keeps sending
         * data.
         */
        override fun onFinish() {
            notificationManager?.cancelAll()
            liveTimer?.cancel()
            timeUp = true
        }
    }

    /**
     * Posted ten seconds after an attempt that opened its output file. It counts the retry and
     * restarts with the latest file name, which FileDownloadTask keeps on a retry, so data is
     * appended to the same file.
     */
    class DownloadRetryRunnable(
        private val context: Context,
        private val fileName: Ref.ObjectRef<String>,
        private val durationMillis: Long,
        private val url: String
    ) : Runnable {
        override fun run() {
            // Retry downloading the file here
            retryCount++
            startDownload(context, fileName.element, durationMillis, url)
        }
    }

    /**
     * Same behaviour as DownloadRetryRunnable, but used when the earlier attempt never opened an
     * output file.
     */
    class DownloadRetryBracketRunnable(
        private val context: Context,
        private val fileName: Ref.ObjectRef<String>,
        private val durationMillis: Long,
        private val url: String
    ) : Runnable {
        override fun run() {
            // Retry downloading the file here
            retryCount++
            startDownload(context, fileName.element, durationMillis, url)
        }
    }

    /**
     * New holders are created for each attempt. The task fills them on the IO thread, and the
     * observer reads them on the main thread after the result arrives.
     */
    fun startDownload(
        context: Context,
        originalFileName: String,
        durationMillis: Long,
        downLoadingURL: String
    ) {
        // Reference holder for output file stream
        val outputFile = Ref.ObjectRef<FileOutputStream>()

        val path = Ref.ObjectRef<String>()

        // Start from the default recording directory
        path.element = StorageUtils.getRecordingDirectory()

        // Reference to hold final file name
        val fileName = Ref.ObjectRef<String>()
        fileName.element = originalFileName

        // File download task logic
        val fileDownloadTask = FileDownloadTask(
            downLoadingURL, path, fileName, outputFile, durationMillis
        )

        // Reactive stream for downloading file
        ObservableFromCallable(fileDownloadTask)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    RecordingObserver(
                        context,
                        durationMillis,
                        outputFile,
                        fileName,
                        downLoadingURL
                    )
                )
    }

    class RecordingObserver(
        private val context: Context,
        private val durationMillis: Long,
        private val outputFile: Ref.ObjectRef<FileOutputStream>,
        private val fileName: Ref.ObjectRef<String>,
        private val downLoadingURL: String
    ) : Observer<Any?> {
        /**
         * Runs at subscription, before the result arrives. Storing true here means only a finished
         * read loop, which stores false, counts as completion.
         */
        override fun onSubscribe(d: Disposable) {
            completed = false
            AppPrefs.editor?.putBoolean("recording_status", true)
            AppPrefs.editor?.apply()
            startRecording(context, durationMillis)
        }

        /**
         * The task's Boolean is not used; the decision rests on whether the output stream was
         * opened and on "recording_status".
         */
        override fun onNext(value: Any) {
            value as Boolean
            try {
                if (outputFile.element != null) {
                    if (AppPrefs.prefs?.getBoolean("recording_status", true) == false) {
                        updateDownloadStatus(context, "completed")
                    }else{
                        run {
                            // Example: after four failed retries retryCount is 4, so another retry
                            // is posted and its run raises the count to 5. The next failure
                            // reaches the else branch and reports "failed".
                            if (retryCount < 5) {
                                retrying = true
                                val handler = Handler(Looper.getMainLooper())
                                handler.postDelayed(
                                    DownloadRetryRunnable(
                                        context,
                                        fileName,
                                        durationMillis,
                                        downLoadingURL
                                    ), 10000
                                )
                            } else {
                                ToastHelper.showToast(
                                    AppActivity.AppContextHolder,
                                    CustomToast.factory,
                                    "failed",
                                    3000,
                                    3
                                )
                                retrying = false
                                failed = true
                                updateDownloadStatus(context, "failed")
                            }
                        }
                    }
                } else {

                    run {
                        if (retryCount < 5) {
                            retrying = true
                            val handler = Handler(Looper.getMainLooper())
                            handler.postDelayed(
                                DownloadRetryBracketRunnable(
                                    context,
                                    fileName,
                                    durationMillis,
                                    downLoadingURL
                                ), 10000
                            )
                        } else {
                            retrying = false
                            failed = true
                            updateDownloadStatus(context, "failed")
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception while handling the result is reported as a failure, without a
                // retry.
                e.printStackTrace()
                failed = true
                updateDownloadStatus(context, "failed")
            }
        }

        /**
         * The task catches its own exceptions and returns false, so most failures arrive through
         * onNext.
         */
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }

        override fun onComplete() {
        }
    }
    /**
     * Splits seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5, shown as "01:02:05".
     * More than 99 hours prints with extra digits.
     */
    fun formatDuration(seconds: Long): String {
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val remainingSeconds = seconds % 60

        // Format with leading zeros
        return String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds)
    }
}
