package app.fragment.violations

import android.graphics.Color
import android.location.Location
import android.net.Uri
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.velbevel.devplayer.activities.ImportM3uActivity
import com.velbevel.devplayer.activities.SpeedTestActivity
import com.velbevel.devplayer.activities.StreamActivity
import com.velbevel.devplayer.vpn.activties.ConnectVpnActivity
import com.lplay.lplayer.R
import com.skyfishjy.library.RippleBackground

import app.home.CategoryFragment2

import java.text.DecimalFormat

import kotlin.math.roundToInt

import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.NetworkTypeObserver

import org.achartengine.renderer.XYMultipleSeriesRenderer
import org.achartengine.renderer.XYSeriesRenderer
import org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine

import speedtest.DownloadTest
import speedtest.PingTest
import speedtest.UploadTest

import state.ConnectionState

import app.task.DelayedTask

import app.ui.HostLocationTask
import app.ui.SpeedTestChartTask
import app.ui.SpeedTestGraphTask
import app.ui.SpeedTestRunnable
import app.ui.SpeedTestUiTask
import app.ui.TaskRunnable

import vpn.VpnConnectionManager

/**
 * Runnable that performs one of several posted actions, chosen by [selector].
 */
class UiThreadRunnable(val first: Any?,
                       val second: Any?,
                       val selector: Int
) : Runnable {

    /**
     * Stores status in first and vpnService in second, the order the fallback branch reads them
     * in.
     */
    constructor(vpnService: Any?, status: String?, selector: Int) : this(status, vpnService, selector)

    /**
     * Each selector casts first and second to fixed types, so a mismatched pair throws
     * ClassCastException. Selectors 6, 8, 10, 12 and 13 do nothing, and any selector outside 0..13
     * goes to the VPN status branch.
     */
    override fun run() {
        when (selector) {
            0 -> {
                val fragmentName = first as String?
                val violation = second as FragmentViolation
                // The violation is logged with its stack trace, then rethrown, so this case never
                // returns normally.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation)
                throw violation
            }
            1 -> {
                val status = first as String?
                val m3uImportActivity = second as ImportM3uActivity
                (m3uImportActivity.findCachedViewById(R.id.tvLoading) as TextView?)?.text = status
            }
            2 -> {
                val speedTestActivity = first as SpeedTestActivity
                val df = second as DecimalFormat
                // This case sleeps between checks, so it must run off the UI thread. Every view
                // change is posted through runOnUiThread.
                speedTestActivity.runOnUiThread(SpeedTestRunnable(speedTestActivity, 0))
                // Waits up to 600 rounds of 100 ms for the host list to be ready
                var counter = 600
                do {
                    if (speedTestActivity.speedTestTask!!.finished) {
                        val downloadLink = speedTestActivity.speedTestTask!!.urlMap
                        val map = speedTestActivity.speedTestTask!!.serverMap
                        val latitude = speedTestActivity.speedTestTask!!.latitude
                        val longitude = speedTestActivity.speedTestTask!!.longitude
                        // If no server qualifies, optimalServer stays 0 and duration stays 0.0.
                        var optimalServer = 0
                        var duration = 0.0
                        // Only a server closer than this starting bound can be chosen.
                        var distance = 1.9349458E7
                        for (i in downloadLink!!.keys) {
                            // Servers whose entry at index 5 is already in visitedUrls are
                            // skipped. Index 0 is read as latitude and index 1 as longitude.
                            if (!speedTestActivity.visitedUrls.contains(
                                    map[i]!![5]
                                )
                            ) {
                                val loc1 =
                                    Location("Source")
                                loc1.latitude = latitude
                                loc1.longitude = longitude
                                val pingData =
                                    map[i]
                                val loc2 =
                                    Location("Dest")
                                loc2.latitude =
                                    pingData!![0].toDouble()
                                loc2.longitude =
                                    pingData[1].toDouble()
                                // Location.distanceTo returns metres, so duration carries that
                                // distance in metres to HostLocationTask.
                                val d = loc1.distanceTo(loc2).toDouble()
                                // The comparison is strict, so on equal distances the first key
                                // iterated is kept.
                                if (distance > d) {
                                    optimalServer = i
                                    distance = d
                                    duration = distance
                                }
                            }
                        }
                        val response3 = downloadLink[optimalServer]
                        val hostData = map[optimalServer]
                        // This exit leaves speedTestTask set, unlike the timeout exit at the end
                        // of the wait loop.
                        if (hostData == null) {
                            speedTestActivity.runOnUiThread(
                                SpeedTestRunnable(speedTestActivity, 1)
                            )
                            return
                        }
                        speedTestActivity.runOnUiThread(
                            HostLocationTask(
                                speedTestActivity,
                                hostData,
                                duration
                            )
                        )
                        // All three charts use the same colours and line width. Only the ping
                        // chart enables panning, and on both axes.
                        val pingGraphView =
                            speedTestActivity.findViewById<LinearLayout>(R.id.ping)
                        val pingSeriesR = XYSeriesRenderer()
                        val pingFillOutline =
                            FillOutsideLine(FillOutsideLine.Type.BOUNDS_ALL)
                        pingFillOutline.color = Color.parseColor("#4d5a6a")
                        pingSeriesR.addFillOutsideLine(pingFillOutline)
                        pingSeriesR.isDisplayChartValues = false
                        pingSeriesR.isShowLegendItem = false
                        pingSeriesR.color =
                            Color.parseColor("#04D9F5")
                        pingSeriesR.lineWidth = 5f
                        val pingRenderer = XYMultipleSeriesRenderer()
                        // Zero labels on each axis keeps the charts bare.
                        pingRenderer.xLabels = 0
                        pingRenderer.yLabels = 0
                        pingRenderer.isZoomEnabled = false
                        pingRenderer.setXAxisColor(
                            Color.parseColor("#647488")
                        )
                        pingRenderer.setYAxisColor(
                            Color.parseColor("#2F3C4C")
                        )
                        pingRenderer.setPanEnabled(true, true)
                        pingRenderer.isZoomButtonsVisible = false
                        // An alpha of 0 makes the margins fully transparent, so the colour
                        // channels have no visible effect.
                        pingRenderer.setMarginsColor(Color.argb(0, 255, 0, 0))
                        pingRenderer.addSeriesRenderer(pingSeriesR)
                        val downloadGraphView =
                            speedTestActivity.findViewById<LinearLayout>(R.id.download)
                        val downloadSeriesR = XYSeriesRenderer()
                        val downloadFillOutline =
                            FillOutsideLine(FillOutsideLine.Type.BOUNDS_ALL)
                        downloadFillOutline.color =
                            Color.parseColor("#4d5a6a")
                        downloadSeriesR.addFillOutsideLine(downloadFillOutline)
                        downloadSeriesR.isDisplayChartValues = false
                        downloadSeriesR.color =
                            Color.parseColor("#04D9F5")
                        downloadSeriesR.isShowLegendItem = false
                        downloadSeriesR.lineWidth = 5f

                        val downloadRenderer = XYMultipleSeriesRenderer()
                        downloadRenderer.xLabels = 0
                        downloadRenderer.yLabels = 0
                        downloadRenderer.isZoomEnabled = false
                        downloadRenderer.setXAxisColor(Color.parseColor("#647488")
                        )
                        downloadRenderer.setYAxisColor(
                            Color.parseColor("#2F3C4C")
                        )
                        downloadRenderer.setPanEnabled(false, false)
                        downloadRenderer.isZoomButtonsVisible = false
                        downloadRenderer.setMarginsColor(Color.argb(0, 255, 0, 0))
                        downloadRenderer.addSeriesRenderer(downloadSeriesR)

                        val uploadGraphView =
                            speedTestActivity.findViewById<LinearLayout>(R.id.upload)
                        val uploadSeriesR = XYSeriesRenderer()
                        val uploadFillOutline = FillOutsideLine(FillOutsideLine.Type.BOUNDS_ALL)
                        uploadFillOutline.color = Color.parseColor("#4d5a6a")
                        uploadSeriesR.addFillOutsideLine(uploadFillOutline)
                        uploadSeriesR.isDisplayChartValues = false
                        uploadSeriesR.color = Color.parseColor("#04D9F5")
                        uploadSeriesR.isShowLegendItem = false
                        uploadSeriesR.lineWidth = 5f
                        val uploadRenderer = XYMultipleSeriesRenderer()
                        uploadRenderer.xLabels = 0
                        uploadRenderer.yLabels = 0
                        uploadRenderer.isZoomEnabled = false
                        uploadRenderer.setXAxisColor(
                            Color.parseColor("#647488")
                        )
                        uploadRenderer.setYAxisColor(
                            Color.parseColor("#2F3C4C")
                        )
                        uploadRenderer.setPanEnabled(false, false)
                        uploadRenderer.isZoomButtonsVisible =
                            false
                        uploadRenderer.setMarginsColor(Color.argb(0, 255, 0, 0))
                        uploadRenderer.addSeriesRenderer(uploadSeriesR)
                        // The charts are attached once, before any test starts. The loop below
                        // only feeds them data.
                        speedTestActivity.runOnUiThread(
                            SpeedTestChartTask(
                                speedTestActivity,
                                pingGraphView,
                                downloadGraphView,
                                uploadGraphView,
                                0
                            )
                        )
                        val pingList = ArrayList<Double>()
                        val downloadList = ArrayList<Double>()
                        val uploadList = ArrayList<Double>()
                        // replace removes every ":8080" in the host entry at index 6, not only a
                        // trailing one.
                        val domainName = hostData!![6].replace(":8080", "")
                        val pingTest = PingTest(domainName)
                        val downloadTest: DownloadTest
                        val uploadTest: UploadTest
                        var downloadUrl3: String? = null
                        val uploadUrl = response3
                        if (response3 != null) {
                            val splitUploadUrlParts = response3.split("/").toTypedArray()
                            downloadUrl3 = response3.replace(splitUploadUrlParts[splitUploadUrlParts.size - 1], "")
                        }
                        downloadTest = DownloadTest(downloadUrl3)
                        uploadTest = UploadTest(uploadUrl)
                        // Flags as set by the code: isUploadFinished means ping started,
                        // downloadReady means ping finished and uploadReady means download
                        // started. batchStarted means download finished, wasBatchStartedSecond
                        // means upload started and wasBatchStarted means upload finished.
                        var downloadReady = false
                        var batchStarted = false
                        var uploadReady = false
                        var isUploadFinished = false
                        var wasBatchStarted = false
                        var wasBatchStartedSecond = false
                        // The phases run strictly in sequence: ping, then download, then upload.
                        // The only normal exit is the return once all three have finished.
                        while (true) {
                            if (!isUploadFinished) {
                                pingTest.start()
                                isUploadFinished = true
                            }
                            // Download starts one pass after ping finishes, because downloadReady
                            // is set only at the end of a pass.
                            if (downloadReady && !uploadReady) {
                                downloadTest.start()
                                uploadReady = true
                            }
                            if (batchStarted && !wasBatchStartedSecond) {
                                uploadTest.start()
                                wasBatchStartedSecond = true
                            }
                            // Once ping is done, every pass reposts the final ping result. An
                            // averagePing of 0.0 counts as a failed ping and is only printed.
                            if (downloadReady) {
                                if (pingTest.averagePing == 0.0) {
                                    println("Ping error...")
                                } else {
                                    speedTestActivity.runOnUiThread(
                                        SpeedTestUiTask(
                                            df,
                                            pingTest,
                                            speedTestActivity,
                                            1
                                        )
                                    )
                                }
                            } else {
                                // While ping runs, each pass appends one instantPing sample and
                                // redraws the chart with the growing list.
                                pingList.add(pingTest.instantPing)
                                speedTestActivity.runOnUiThread(
                                    SpeedTestUiTask(
                                        df,
                                        pingTest,
                                        speedTestActivity,
                                        1
                                    )
                                )
                                speedTestActivity.runOnUiThread(
                                    SpeedTestChartTask(
                                        pingList,
                                        speedTestActivity,
                                        pingRenderer,
                                        pingGraphView
                                    )
                                )
                            }
                            if (downloadReady) {
                                if (batchStarted) {
                                    // A rounded final rate of 0.0 counts as a failed download and
                                    // is only printed.
                                    if (downloadTest.round(downloadTest.finalRate) == 0.0) {
                                        println("Download error...")
                                    } else {
                                        speedTestActivity.runOnUiThread(
                                            SpeedTestUiTask(
                                                df,
                                                downloadTest,
                                                speedTestActivity,
                                                2
                                            )
                                        )
                                    }
                                } else {
                                    // The live rate drives both the gauge angle and the graph
                                    // list.
                                    val currentDown = downloadTest.instantRate
                                    downloadList.add(currentDown)
                                    speedTestActivity.downloadSpeed =
                                        speedTestActivity.speedToAngle(currentDown).toFloat()
                                    speedTestActivity.runOnUiThread(
                                        SpeedTestUiTask(
                                            speedTestActivity,
                                            df,
                                            downloadTest
                                        )
                                    )
                                    // uploadSpeed is made equal to downloadSpeed. The posted tasks
                                    // run later and may read either field.
                                    speedTestActivity.uploadSpeed = speedTestActivity.downloadSpeed
                                    speedTestActivity.runOnUiThread(
                                        SpeedTestGraphTask(
                                            downloadList,
                                            speedTestActivity,
                                            downloadRenderer,
                                            downloadGraphView,
                                            0
                                        )
                                    )
                                }
                            }
                            if (batchStarted) {
                                if (wasBatchStarted) {
                                    // A rounded final rate of 0.0 counts as a failed upload and is
                                    // only printed.
                                    if (uploadTest.round(uploadTest.finalRate) == 0.0) {
                                        println("Upload error...")
                                    } else {
                                        speedTestActivity.runOnUiThread(
                                            SpeedTestUiTask(
                                                df,
                                                uploadTest,
                                                speedTestActivity,
                                                0
                                            )
                                        )
                                    }
                                } else {
                                    val currentUp = uploadTest.instantRate()
                                    uploadList.add(currentUp)
                                    // The upload phase also writes downloadSpeed, the same field
                                    // the download phase uses for the gauge.
                                    speedTestActivity.downloadSpeed =
                                        speedTestActivity.speedToAngle(currentUp).toFloat()
                                    speedTestActivity.runOnUiThread(
                                        TaskRunnable(
                                            speedTestActivity,
                                            df,
                                            uploadTest,
                                            0
                                        )
                                    )
                                    speedTestActivity.uploadSpeed = speedTestActivity.downloadSpeed
                                    speedTestActivity.runOnUiThread(
                                        SpeedTestGraphTask(
                                            uploadList,
                                            speedTestActivity,
                                            uploadRenderer,
                                            uploadGraphView,
                                            1
                                        )
                                    )
                                }
                            }
                            // uploadTest.finished is read directly here, before wasBatchStarted is
                            // updated at the end of the pass.
                            if (downloadReady && batchStarted && uploadTest.finished) {
                                speedTestActivity.runOnUiThread(
                                    DelayedTask(
                                        speedTestActivity,
                                        5
                                    )
                                )
                                // This exit does not clear speedTestTask.
                                return
                            }
                            // These flags are set after the pass's work, so each new phase begins
                            // on the following pass.
                            if (pingTest.finished) downloadReady = true
                            if (downloadTest.finished) batchStarted = true
                            if (uploadTest.finished) wasBatchStarted = true
                            // isUploadFinished is always true here, so the pause is 300 ms while
                            // ping runs and 100 ms after it finishes.
                            if (!isUploadFinished || downloadReady) {
                                try {
                                    Thread.sleep(100)
                                } catch (e: InterruptedException) {
                                    // An interrupt is only printed and the loop carries on, so
                                    // interrupting does not stop the test.
                                    e.printStackTrace()
                                }
                            } else {
                                try {
                                    Thread.sleep(300)
                                } catch (e: InterruptedException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    try {
                        // counter drops before the sleep, so an interrupted sleep still uses up
                        // one of the 600 rounds, about 60 s in all.
                        counter--
                        Thread.sleep(100)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } while (counter > 0)
                // Reached only when the task never reports finished within the rounds. It reports
                // through SpeedTestRunnable with 1 and clears the task.
                speedTestActivity.runOnUiThread(SpeedTestRunnable(speedTestActivity, 1))
                speedTestActivity.speedTestTask = null
            }
            3 -> {
                val streamActivity = first as StreamActivity
                val s = second as CharSequence
                // Filtering happens only when both adapter and categories exist and categories is
                // not empty. A new CategoryFilter is made on each call.
                streamActivity.categoryAdapter?.let { adapter ->
                    streamActivity.categories?.let { categories ->
                        if (categories.isNotEmpty()) {
                            val filter = adapter.CategoryFilter()
                            filter.filter(s.toString())
                        }
                    }
                }
            }
            4 -> {
                val category = first as String?
                val categoryFragment = second as CategoryFragment2
                // A null or empty category skips the call, so the current filter is not reset.
                if (!category.isNullOrEmpty()) {
                    categoryFragment.filterCategories(
                        category
                    )
                }
            }
            5 -> {
                val activity = second as ConnectVpnActivity
                val connectionStatus = first as String?
                if (!connectionStatus.isNullOrEmpty()) {
                    val tvStatus = activity.findCachedViewById(R.id.tvStatus) as TextView?
                    tvStatus?.let {
                        tvStatus.text =
                            activity.getString(R.string.status) + " : " + connectionStatus
                    }
                }
                // Matching is exact and case-sensitive. CONNECTED sets state 2 and the rest set 1.
                // AUTH_FAILED and "Not running" show no status message.
                when (connectionStatus) {
                    "CONNECTED" -> {
                        val pulsator = activity.findCachedViewById(R.id.pulsator) as RippleBackground?
                        pulsator?.stopRippleAnimation()
                        activity.setConnectionState(2)
                        activity.showStatusMessage(activity.getString(R.string.touch_disconnect_Reconnected))
                    }
                    "AUTH_FAILED" -> {
                        activity.setConnectionState(1)
                        val pulsator = activity.findCachedViewById(R.id.pulsator) as RippleBackground?
                        pulsator?.stopRippleAnimation()

                    }
                    "Exiting", "NOPROCESS" -> {
                        activity.setConnectionState(1)
                        activity.showStatusMessage(activity.getString(R.string.touch_connect))
                        val pulsator = activity.findCachedViewById(R.id.pulsator) as RippleBackground?
                        pulsator?.stopRippleAnimation()
                    }
                    "FAILED" -> {
                        activity.setConnectionState(1)
                        activity.showStatusMessage(activity.getString(R.string.failure))
                        val pulsator = activity.findCachedViewById(R.id.pulsator) as RippleBackground?
                        pulsator?.stopRippleAnimation()
                    }
                    "Not running" -> {
                        val pulsator = activity.findCachedViewById(R.id.pulsator) as RippleBackground?
                        pulsator?.stopRippleAnimation()
                        activity.setConnectionState(1)
                    }
                }
            }
            6 -> {
                // A renderer EventDispatcher lambda (listener.onXxx(String)) whose classes are not
                // named in the decompile and whose listener field is private in ExoPlayer 2.19.1:
                // val connectionStatus = first as String?
                // val fragmentReference = second as PlaybackEventListener.Dispatcher
                // fragmentReference.listener.onEvent(connectionStatus)

            }
            7 -> {
                val errorData = first as DrmSessionEventListener.EventDispatcher
                val errorHandler = second as DrmSessionEventListener
                // onDrmKeysLoaded, onDrmKeysRestored, onDrmKeysRemoved or onDrmSessionReleased (same signature; the R8 name does not say which)
                errorHandler.onDrmKeysLoaded(errorData.windowIndex, errorData.mediaPeriodId)
            }
            8 -> {
                // ProgressiveMediaPeriod.setSeekMap's lambda: ProgressiveMediaPeriod and its fields are not
                // public in ExoPlayer 2.19.1, so this case cannot be built outside ExoPlayer:
                // val callback = first as SearchTextWatcherAdapter
                // val timeline = second as SeekInfo
                // callback.seekInfo = if (callback.headers == null) timeline else SeekInfo.Unseekable(-9223372036854775807L)
                // callback.durationUs = timeline.durationUs()
                // callback.live = !callback.lengthKnown && timeline.durationUs() == -9223372036854775807L
                // callback.sourceType = if (callback.live) 7 else 1
                // (callback.listener as SortCallback).onInfoRefreshed(callback.durationUs, timeline.isSeekable(), callback.live)
                // if (!callback.prepared) callback.maybeFinishPrepare()
            }
            9 -> {
                // raise never returns normally
                ViolationThrower.raise(first)
                throw NullPointerException()
            }
            10 -> {
                // A library loader's callback lambda whose classes are not named in the decompile:
                // val callback = first as UriLoader.Callback
                // val channelUri = second as Uri
                // callback.loading = false
                // callback.load(channelUri)
            }
            11 -> {
                val content = first as NetworkTypeObserver
                val eventListener = second as NetworkTypeObserver.Listener
                // The observer's current network type is delivered to this one listener.
                eventListener.onNetworkTypeChanged(content.networkType)
            }
            12 -> {
                // A renderer EventDispatcher lambda (listener.onXxxEnabled/Disabled(DecoderCounters)) whose
                // listener field is private in ExoPlayer 2.19.1:
                // val channelsFragment = first as ToastMaker.Dispatcher
                // val categoryChannels = second as Counters?
                // channelsFragment.listener.onCounters(categoryChannels)
            }
            13 -> {
                // A library connection's response lambda whose classes are not named in the decompile:
                // val position3 = first as Connection
                // val dialog = second as Response
                // position3.listener!!.onResponse(dialog)
            }
            else -> {
                // first must be a non-null String here, otherwise the cast throws.
                val status = first as String
                val vpnService = second as VpnConnectionManager
                if (status == "CONNECTED") {
                    Log.e("status", "connected")
                    // Only CONNECTED writes the shared ConnectionState.connected. AUTH_FAILED
                    // leaves it unchanged.
                    ConnectionState.connected = true
                    vpnService.setConnected(true)
                }
                if (status == "AUTH_FAILED") {
                    // The toast needs a thread with a Looper, so this branch must be posted to the
                    // main thread.
                    Toast.makeText(
                        vpnService.context,
                        "Wrong Username or Password!",
                        Toast.LENGTH_SHORT
                    ).show()
                    vpnService.setConnected(false)
                }
            }
        }
    }
}
