/*
 * Supplies now and next programme guide data for a stream, either from a local SQLite table of
 * guide rows or from a short-guide request to the stored server, and pushes title, time range and
 * progress into an EpgView or EpgCallback. For local rows, parseTimestamp turns compact timestamp
 * strings into UTC millis, queryEpgListings picks the row covering the current shifted moment plus
 * the rows after it, and toEpgListing copies them into EpgListing objects. loadCurrentEpg picks
 * the source from the "external_epg" preference. Remote listings instead carry Base64 titles and
 * start and end strings that go through parseUtcToMillis. Most paths fall back to the "no program
 * found" text with zero progress on empty data or an exception.
 */
package app.epg2

import android.database.Cursor
import app.callback2.EpgCallback
import app.model2.EpgEntry
import app.callback2.EpgLoadListener
import parser.ResponseParser
import app.callback2.EpgView
import app.network.EpgLoader
import app.prefs.AppPrefs
import app.prefs.EpgDatabase
import app.prefs.SessionPrefs
import app.ui.click.logError
import app.util.decodeBase64Text
import app.util.extractBaseUrl
import app.util.formatMillisAsTime
import app.util.formatTimeOfDay
import app.util.getEpgTimeShiftMillis
import app.util.getFileNameFromPath
import app.util.StreamHelper.parseUtcToMillis
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.SingleEPGModel
import com.velbevel.devplayer.models.StreamDataModel
import com.lplay.lplayer.R
import org.joda.time.LocalDateTime
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Holds the guide database helper, the source of user-facing label strings and the network loader
 * used for remote short-guide requests.
 */
class EpgProvider(
    val epgDataBase: EpgDatabase,
    epgRequest: ResponseParser,
    val toastMaker: ToastMaker,
    val epgApi: EpgLoader,
) {

    /**
     * Resets both the now and next slots to the "no program found" text, with empty times and zero
     * progress, so callers that fail on either slot clear the whole view.
     */
    fun fillEmptyEpg(view: EpgView) {
        val msg = toastMaker.getString(R.string.no_program_found)
        view.setNowTitle(msg)
        view.setNowTime("")
        view.setNextTitle(msg)
        view.setNextTime("")
        view.setProgress(0)
    }

    /**
     * Callback form of the empty state; with a null callback nothing happens.
     */
    fun reportEmptyEpg(callBack: EpgCallback?) {
        callBack?.setTitle(toastMaker.getString(R.string.no_program_found))
        callBack?.setProgress(0)
    }

    // Parses "yyyyMMddHHmmss" followed by a timezone offset into UTC milliseconds
    fun parseTimestamp(time: String?): Long {
        // Null or empty input gives 0, and callers show times and progress only when both
        // timestamps are positive.
        if (time.isNullOrEmpty()) return 0
        return try {
            var minutesOffset = 0
            var secondsOffset = 0

            // Characters 0 to 13 hold the wall-clock time, index 14 is a separator and the offset
            // follows; with "+0530" the sign is skipped, so the hour pair "05" becomes 300
            // minutes, while a "-" sign stays in the substring and makes the hour part negative.
            if (time.length >= 18) {
                val offsetSign = if (time[15] == '+') 16 else 15
                minutesOffset = time.substring(offsetSign, 18).toInt() * 60
            }

            // Everything from index 18 onwards is added to the offset as further minutes, so
            // "+0530" gives 300 + 30 = 330 minutes.
            if (time.length >= 19) {
                secondsOffset = time.substring(18).toInt()
            }

            val formatter = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }

            // The first 14 characters are read as if they were UTC and the offset is then
            // subtracted, so a wall time of 12:00:00 with "+0530" becomes 06:30:00 UTC in millis.
            val baseTimeString = time.substring(0, 14)
            val utcMillis = formatter.parse(baseTimeString)?.time ?: 0L

            utcMillis - ((minutesOffset + secondsOffset) * 60 * 1000).toLong()
        } catch (e: Exception) {
            e.printStackTrace(); 0L
        }
    }


    /**
     * Keeps the raw strings in start and end and puts the millis that queryEpgListings computed
     * into the external timestamp fields; the isExternalEpg flag is set on every listing built
     * here.
     */
    fun toEpgListing(entry: EpgEntry): EpgListing {
        return EpgListing().apply {
            start = entry.start
            end = entry.stop
            externalStartTimeStamp = entry.startTime
            externalStopTimeStamp = entry.endTime
            isExternalEpg = true
            title = entry.title
            description = entry.desc
        }
    }

    // ─── Query Database ───────────────────────────────────────────────────────────

    fun queryEpgListings(limit: Int, model: StreamDataModel): ArrayList<EpgListing>? {
        // Rows are matched on the stream's EPG channel id, then on its name, and on an empty
        // string when both are missing.
        val channelId =
            model.epgChannelId.takeIf { !it.isNullOrEmpty() } ?: model.name ?: ""

        val entries = ArrayList<EpgEntry>()

        val sql = "SELECT * FROM epg WHERE channel_id=?"

        var cursor: Cursor? = null
        try {
            val db = epgDataBase.writableDatabase
            epgDataBase.database = db
            cursor = db?.rawQuery(sql, arrayOf(channelId))

            // No ORDER BY is given, so entries are kept in the order the query returns them, and
            // "following" programmes below simply mean the following rows.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    entries += EpgEntry().apply {
                        title = cursor.getString(cursor.getColumnIndex("title"))
                        start = cursor.getString(cursor.getColumnIndex("start"))
                        stop = cursor.getString(cursor.getColumnIndex("stop"))
                        desc = cursor.getString(cursor.getColumnIndex("description"))
                        this.channel = cursor.getString(cursor.getColumnIndex("channel_id"))
                    }
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            // Rows read before an exception are still used, and the finally block closes the
            // cursor on both paths.
            e.printStackTrace(); epgDataBase.logError(e.cause.toString())
        } finally {
            cursor?.close()
        }

        // Null means the table had no rows for the channel; an empty list returned later means
        // rows exist but none covers the current moment.
        if (entries.isEmpty()) return null

        val result = ArrayList<EpgListing>()

        // Looks for a row whose start to stop range, inclusive at both ends, contains the current
        // time shifted by getEpgTimeShiftMillis; rows with unparsable times get 0 to 0 and never
        // match.
        for ((index, entry) in entries.withIndex()) {
            val start = parseTimestamp(entry.start)
            val stop = parseTimestamp(entry.stop)
            val now = LocalDateTime.now().toDateTime().millis + getEpgTimeShiftMillis()
            if (now in start..stop) {
                entry.startTime = start
                entry.endTime = stop
                result += toEpgListing(entry)
                // With a limit of 1 only the current programme is returned; otherwise the rows
                // after it are appended without checking their times until the list reaches the
                // limit, so a limit of 2 yields the current row and the row right after it.
                if (limit <= 1) return result
                for (j in index + 1 until entries.size) {
                    val e = entries[j]
                    e.startTime = parseTimestamp(e.start)
                    e.endTime = parseTimestamp(e.stop)
                    result += toEpgListing(e)
                    if (result.size >= limit) return result
                }
            }
        }
        return result
    }

    // ─── Progress Helpers ─────────────────────────────────────────────────────────

    fun progressPercent(start: Long, stop: Long): Int {
        // Returns the share still remaining, not the share elapsed: start 0, stop 1000 and now 250
        // give 750 * 100 / 1000 = 75, which callers turn into 25 through 100 - progress. It
        // returns 100 before the start, and 0 after the stop or for an empty range, and callers
        // display both as 0.
        return try {
            // Uses the same shifted clock as queryEpgListings, so progress lines up with the row
            // that was chosen as current.
            val now = LocalDateTime.now().toDateTime().millis + getEpgTimeShiftMillis()
            if (start < stop && now < stop) {
                if (now > start) ((stop - now) * 100 / (stop - start)).toInt() else 100
            } else 0
        } catch (e: Exception) { 0 }
    }

    fun currentProgressPercent(start: Long, stop: Long): Int {
        return try {
            // Same calculation against the unshifted system clock; it is used for remote listings
            // whose times come from parseUtcToMillis.
            val now = System.currentTimeMillis()
            if (start < stop && now < stop) {
                if (now > start) ((stop - now) * 100 / (stop - start)).toInt() else 100
            } else 0
        } catch (e: Exception) { 0 }
    }

    // ─── Public API ───────────────────────────────────────────────────────────────

    fun loadCurrentEpg(model: StreamDataModel, callBack: EpgCallback) {
        try {
            val prefs = AppPrefs.prefs
            // A missing preferences object counts as false and selects the remote source; an
            // exception from either loader reports the empty state.
            if (prefs?.getBoolean("external_epg", false) == true) {
                loadExternalEpg(model, callBack)
            } else {
                loadRemoteEpg(model, callBack)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            reportEmptyEpg(callBack)
        }
    }

    fun loadExternalEpg(model: StreamDataModel, callBack: EpgCallback?) {
        // Only the current programme is needed, so the limit is 1.
        val results = queryEpgListings(1, model)
        if (results.isNullOrEmpty()) { reportEmptyEpg(callBack); return }

        val current = results[0]
        try {
            if (current != null) {
                val title = current.title.takeIf { !it.isNullOrEmpty() }
                    ?: toastMaker.getString(R.string.no_program_found)
                callBack?.setTitle(title)

                val start = current.externalStartTimeStamp
                val stop  = current.externalStopTimeStamp

                // Both timestamps are 0 when parsing failed, in which case the title is still
                // shown with zero progress.
                if (start > 0 && stop > 0) {
                    val progress = progressPercent(start, stop)
                    callBack?.setProgress(if (progress == 0) 0 else 100 - progress)
                    return
                }
                callBack?.setProgress(0)
            } else {
                callBack?.setTitle(toastMaker.getString(R.string.no_program_found))
                callBack?.setProgress(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            reportEmptyEpg(callBack)
        }
    }

    fun loadRemoteEpg(model: StreamDataModel, callBack: EpgCallback?) {
        val prefs = AppPrefs.prefs
        // Defaults to "xtream code api" when unset. For "xtream code m3u" the server root is
        // extracted from the stored URL and the channel id is the file-name part of the stream id;
        // otherwise both are used as stored.
        val loginType = prefs?.getString("login_type", "xtream code api") ?: "xtream code api"
        val isM3uPlaylist = loginType == "xtream code m3u"

        val serverUrl = if (isM3uPlaylist)
            extractBaseUrl(SessionPrefs.prefs?.getString("url", "") ?: "")
        else
            SessionPrefs.prefs?.getString("url", "") ?: ""

        val epgChannelId = if (isM3uPlaylist)
            getFileNameFromPath(model.streamId)
        else
            model.streamId

        // Without a server URL or a channel id no request is made and the callback is not called.
        if (serverUrl.isNotEmpty() && !epgChannelId.isNullOrEmpty()) {
            epgApi.fetchShortEpg(
                serverUrl, epgChannelId, true,
                object : EpgLoadListener {
                    override fun onLoaded(model: SingleEPGModel?) {
                        val results = model?.epgListings
                        if (results.isNullOrEmpty()) {
                            reportEmptyEpg(callBack)
                        } else {
                            val current = results[0]
                            // A null first listing leaves the callback untouched.
                            if (current != null) {
                                try {
                                    val currentTitle = current.title
                                    val title = if (currentTitle.isNullOrEmpty())
                                        toastMaker.getString(R.string.no_program_found)
                                    else decodeBase64Text(currentTitle)
                                    callBack?.setTitle(title)

                                    val start = current.start
                                    val stop  = current.end

                                    if (!start.isNullOrEmpty() && !stop.isNullOrEmpty()) {
                                        // Remote start and end strings are converted with
                                        // parseUtcToMillis and compared with the unshifted clock.
                                        val progress = currentProgressPercent(
                                            parseUtcToMillis(start),
                                            parseUtcToMillis(stop)
                                        )
                                        callBack?.setProgress(if (progress == 0) 0 else 100 - progress)
                                    } else {
                                        callBack?.setProgress(0)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    reportEmptyEpg(callBack)
                                }
                            }
                        }
                    }

                    // A failed request shows the empty state.
                    override fun onFailure() { reportEmptyEpg(callBack) }
                }
            )
        }
    }

    // ─── Fill EPG Views ───────────────────────────────────────────────────────────

    fun fillEpgInfo(isNext: Boolean, listing: EpgListing?, view: EpgView) {
        // Fills one slot from a local-table listing; isNext picks the next or now slot and its
        // label, and only the now slot updates progress.
        try {
            if (listing != null) {
                val title = listing.title.takeIf { !it.isNullOrEmpty() }
                    ?: toastMaker.getString(R.string.no_program_found)

                val prefix = toastMaker.getString(if (isNext) R.string.next else R.string.now)
                val displayTitle = "$prefix: $title"

                if (isNext) view.setNextTitle(displayTitle) else view.setNowTitle(displayTitle)

                val start = listing.externalStartTimeStamp
                val stop  = listing.externalStopTimeStamp

                // The time range is written only when both timestamps are positive; otherwise that
                // slot's time text is cleared.
                if (start > 0 && stop > 0) {
                    if (!isNext) {
                        val progress = progressPercent(start, stop)
                        view.setProgress(if (progress == 0) 0 else 100 - progress)
                    }
                    val timeRange = "${start.formatMillisAsTime()}-${stop.formatMillisAsTime()}"
                    if (isNext) view.setNextTime(timeRange) else view.setNowTime(timeRange)
                } else {
                    if (isNext) view.setNextTime("") else view.setNowTime("")
                }
                return
            }
            // A null listing clears both slots through fillEmptyEpg, not just the requested one.
            fillEmptyEpg(view)
        } catch (e: Exception) {
            e.printStackTrace()
            fillEmptyEpg(view)
        }
    }

    /**
     * Counterpart for remote listings: Base64 titles, string times converted by parseUtcToMillis
     * and formatTimeOfDay, and progress on the unshifted clock. A null listing leaves the view
     * unchanged.
     */
    fun fillEpgDetails(isNext: Boolean, listing: EpgListing?, view: EpgView) {
        if (listing != null) {
            try {
                val listingTitle = listing.title
                val title = if (listingTitle.isNullOrEmpty())
                    toastMaker.getString(R.string.no_program_found)
                else decodeBase64Text(listingTitle)

                val prefix = toastMaker.getString(if (isNext) R.string.next else R.string.now)
                val displayTitle = "$prefix: $title"

                if (isNext) view.setNextTitle(displayTitle) else view.setNowTitle(displayTitle)

                val start = listing.start
                val stop  = listing.end

                if (!start.isNullOrEmpty() && !stop.isNullOrEmpty()) {
                    val startMs = parseUtcToMillis(start)
                    val stopMs  = parseUtcToMillis(stop)

                    if (!isNext) {
                        val progress = currentProgressPercent(startMs, stopMs)
                        view.setProgress(if (progress == 0) 0 else 100 - progress)
                    }

                    val timeRange = "${startMs.formatTimeOfDay()}-${stopMs.formatTimeOfDay()}"
                    if (isNext) view.setNextTime(timeRange) else view.setNowTime(timeRange)
                } else {
                    if (isNext) view.setNextTime("") else view.setNowTime("")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception clears both slots.
                fillEmptyEpg(view)
            }
        }
    }

}
