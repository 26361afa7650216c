/*
 * Builds playback addresses for live, movie, series and timeshift streams from the login stored in
 * SessionPrefs and the format settings in AppPrefs, then starts the matching player activity. The
 * play methods choose a built-in or external player activity from a stored player name and pass
 * the stream model or a built URL as intent extras. playWithCast and playStreamWithCast try a
 * connected cast session first and fall back to playStream. The date helpers format the clock or
 * EPG times with pattern strings and mostly return an empty string or zero when parsing or
 * formatting fails. Theme and language helpers read AppPrefs and apply a style or locale to a
 * given context.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.velbevel.devplayer.activities.ExternalPlayerActivity
import com.velbevel.devplayer.activities.PlayExternalPlayerActivity
import com.velbevel.devplayer.models.EpgListing
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.players.exo.StreamLivePlayerExoActivity
import com.velbevel.devplayer.players.exo.StreamPlayerExoActivity
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.lplay.lplayer.R
import app.prefs.AppPrefs
import app.ui.click.ErrorLogger
import app.prefs.SessionPrefs
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * Holds no state of its own; every method reads the preferences at call time, so a changed setting
 * takes effect on the next call, and a null prefs object falls back to the hard-coded defaults.
 */
object StreamHelper {
    fun getCurrentDate(): String {
        val date = Calendar.getInstance().time
        // The month abbreviation comes from the default locale, which applyLanguage replaces.
        val dateFormat: DateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
        return try {
            dateFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }
    }

    fun getTimestamp(): String {
        return try {
            val calendar = Calendar.getInstance()
            // Yields twelve digits, two per field from year down to second, so values made in the
            // same century sort as plain strings.
            val sdf = SimpleDateFormat("yyMMddHHmmss", Locale.getDefault())
            sdf.format(calendar.time)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getCurrentTime(): String {
        // The pattern comes from the time_format setting; an invalid pattern makes
        // SimpleDateFormat throw IllegalArgumentException, which is caught and turned into an
        // empty string.
        val rawFormat = AppPrefs.prefs?.getString("time_format", "HH:mm") ?: "HH:mm"
        return try {
            val sdf = SimpleDateFormat(rawFormat, Locale.getDefault())
            sdf.format(Calendar.getInstance().time)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Turns a yyyy-MM-dd string into day, month abbreviation and four-digit year joined by
     * hyphens; input that does not parse gives an empty string.
     */
    fun formatDate(date: String): String {
        return try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val dateObj: Date? = inputFormat.parse(date)
            val outputFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
            return outputFormat.format(dateObj)
        } catch (e: Exception) {
            ""
        }
    }

    fun getEpgUrl(): String {
        // When isXtreamCodeLogin() returns true, the stored epg_url is returned as is (empty when
        // unset); otherwise an xmltv.php address is built on the stored url prefix with username
        // and password as unencoded query values.
        return if (isXtreamCodeLogin()){
            AppPrefs.prefs?.getString("epg_url", "") ?: ""
        }else{
            "${SessionPrefs.prefs?.getString("url", "") ?: ""}xmltv.php?username=${SessionPrefs.prefs?.getString("username", "") ?: ""}&password=${SessionPrefs.prefs?.getString("password", "") ?: ""}"
        }
    }

    /**
     * Null, empty or unparseable input gives 0; for example a listing time of 20:00:00 read as UTC
     * comes out as 23:00:00 UTC in millis, before the EPG shift is added.
     */
    fun parseUtcToMillis(utc: String?): Long {
        if (utc.isNullOrEmpty()) return 0L
        return try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            // adds a fixed three-hour offset plus the configured EPG shift
            (sdf.parse(utc)?.time ?: 0L) + 10800000 + getEpgTimeShiftMillis()
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * Only space characters are replaced; other characters that need escaping in a URL pass
     * through unchanged, and the log records only the length.
     */
    fun encodeSpaces(url: String): String {
        ErrorLogger.logMessage("url", "urls formate-> length ${url.length}")
        val patternSpace = Pattern.compile(" ")
        val matcherSpace = patternSpace.matcher(url)
        return matcherSpace.replaceAll("%20")
    }

    /**
     * With live_format ".m3u8" and stream id 42 this gives prefix + "live/user/pass/42.m3u8"; an
     * empty format drops both the live segment and the extension. The stored url is used as a raw
     * prefix, so it has to end with a slash, and a null streamId is interpolated as the text
     * "null".
     */
    fun buildLiveUrl(streamId: String?): String {
        val format = AppPrefs.prefs?.getString("live_format", ".m3u8") ?: ".m3u8"
        val url = if (format.isEmpty()) {
            encodeSpaces(
                "${SessionPrefs.prefs?.getString("url", "") ?: ""}${SessionPrefs.prefs?.getString("username", "") ?: ""}/${SessionPrefs.prefs?.getString("password", "") ?: ""}/$streamId"
            )
        } else {
            encodeSpaces(
                "${SessionPrefs.prefs?.getString("url", "") ?: ""}live/${SessionPrefs.prefs?.getString("username", "") ?: ""}/${SessionPrefs.prefs?.getString("password", "") ?: ""}/$streamId$format"
            )
        }
        ErrorLogger.logMessage("URL", "url-> length ${url.length}")
        return url
    }

    fun getToday(): String {
        return try {
            val calendar = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            sdf.format(calendar.time)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * A null model gives an empty string; the extension falls back to mp4 only when
     * containerExtension is null, not when it is empty.
     */
    fun buildSeriesUrl(episodeSeasonModel: EpisodeSeasonModel?): String {
        var url = ""
        if (episodeSeasonModel != null) {
            url = encodeSpaces(
                "${SessionPrefs.prefs?.getString("url", "") ?: ""}series/${SessionPrefs.prefs?.getString("username", "") ?: ""}/${SessionPrefs.prefs?.getString("password", "") ?: ""}/${episodeSeasonModel?.id}.${episodeSeasonModel?.containerExtension ?: "mp4"}"
            )
        }
        return url
    }

    fun getThemeShadow(context: Context): Drawable? {
        // An unset theme counts as theme 4.
        val theme = AppPrefs.prefs?.getInt("themes", 4) ?: 4
        return when (theme) {
            2 -> ContextCompat.getDrawable(context, R.drawable.theme_two_shadow)
            3 -> ContextCompat.getDrawable(context, R.drawable.theme_three_shadow)
            // Themes 4 and 5 share one shadow, and theme 1 or any unknown number uses the
            // theme-one shadow.
            4, 5 -> ContextCompat.getDrawable(context, R.drawable.theme_four_shadow)
            else -> ContextCompat.getDrawable(context, R.drawable.theme_one_shadow)
        }
    }

    /**
     * Formats epoch millis in the device time zone, since none is set, with Locale.US so digits
     * stay Latin whatever language is applied.
     */
    fun formatTimeOfDay(time: Long): String {
        val rawFormat = AppPrefs.prefs?.getString("time_format", "HH:mm") ?: "HH:mm"
        val androidPattern = rawFormat
        return try {
            val sdf = SimpleDateFormat(androidPattern, Locale.US)
            sdf.format(Date(time))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun buildTimeshiftUrl(listing: EpgListing, streamId: String): String {
        val start = listing.start
        val end = listing.end

        // Without both start and end there is nothing to build, so an empty string is returned.
        if (start.isNullOrEmpty() || end.isNullOrEmpty()) return ""

        // Both times are parsed in the device zone and startTime is formatted in the same zone, so
        // the listing's wall-clock values carry through unchanged.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        // Start 20:00:00 and end 21:30:00 give 90 minutes; integer division drops leftover
        // seconds, an end before the start gives a negative value, and a parse failure gives 0.
        val duration = try {
            val endDate = inputFormat.parse(end)!!
            val startDate = inputFormat.parse(start)!!
            (endDate.time - startDate.time) / 1000 / 60   // minutes
        } catch (e: ParseException) {
            e.printStackTrace()
            0L
        }

        val startTime = try {
            val inputDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            val date = inputDateFormat.parse(start)!!
            // A start of 20:05:00 becomes the date followed by ":20-05", the form the timeShift
            // path expects.
            val outputDateFormat = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US)
            outputDateFormat.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
            ""
        }

        val format = AppPrefs.prefs?.getString("live_format", ".m3u8") ?: ".m3u8"
        // Unlike buildLiveUrl, an empty live_format falls back to ".ts" here instead of dropping
        // the extension.
        val extension = if (format.isEmpty()) ".ts" else format

        // Path order is duration in minutes, then start time, then stream id with extension.
        val url = "${SessionPrefs.prefs?.getString("url", "") ?: ""}timeShift/${
            SessionPrefs.prefs?.getString("username", "") ?: ""
        }/${SessionPrefs.prefs?.getString("password", "") ?: ""}/$duration/$startTime/$streamId$extension"

        return encodeSpaces(url)
    }

    /**
     * Gives the same output as formatTimeOfDay for the same input.
     */
    fun formatMillisAsTime(millis: Long): String {
        val rawFormat = AppPrefs.prefs?.getString("time_format", "HH:mm") ?: "HH:mm"
        val androidPattern = rawFormat
        return try {
            val sdf = SimpleDateFormat(androidPattern, Locale.US)
            sdf.format(Date(millis))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun buildStreamUrl(streamDataModel: StreamDataModel?): String {
        var url = ""
        if (streamDataModel != null) {
            // On an M3U login the streamId field holds the whole playable address, so it is
            // returned without building anything.
            url = if ((AppPrefs.prefs?.getString("login_type", "xtream code api") ?: "xtream code api") == "xtream code m3u") {
                streamDataModel.streamId ?: ""
            } else if (streamDataModel?.streamType == "radio" || streamDataModel?.streamType == "live") {
                buildLiveUrl(streamDataModel?.streamId)
            } else {
                // For stream id 7 with extension mkv this gives prefix + "movie/user/pass/7.mkv",
                // and a null extension gives ".mp4".
                encodeSpaces(
                    "${SessionPrefs.prefs?.getString("url", "") ?: ""}movie/${SessionPrefs.prefs?.getString("username", "") ?: ""}/${SessionPrefs.prefs?.getString("password", "") ?: ""}/${streamDataModel?.streamId}${".${streamDataModel?.containerExtension ?: "mp4"}"}"
                ).also {
                    ErrorLogger.logMessage("URL", "url-> length ${it.length}")
                }
            }
        }
        return url
    }

    fun playStream(context: Context, streamDataModel: StreamDataModel, continueWatchListModel: String?, type: String) {
        // "live" and "radio" go to playLiveStream; any other type, including null, goes to
        // playMovie.
        when (streamDataModel.streamType) {
            "live", "radio" -> {
                playLiveStream(context, streamDataModel, continueWatchListModel, type)
            }
            else -> {
                playMovie(context, streamDataModel, continueWatchListModel, type)
            }
        }
    }

    fun playLiveStream(context: Context, streamDataModel: StreamDataModel, continueWatchListModel: String?, type: String) {
        try {
            // Any player name other than the two built-in names is treated as an external app.
            when (AppPrefs.prefs?.getString("live_player_name", "Default Player") ?: "Default Player") {
                "Default Player" -> {
                    val intent = Intent(context, StreamLivePlayerExoActivity::class.java)
                    intent.putExtra("type", type)
                    // Both built-in choices open the same exo activities and differ only in this
                    // player_type text, which the receiving activity reads.
                    intent.putExtra("player_type", "IJK Player")
                    intent.putExtra("category_id", continueWatchListModel)
                    intent.putExtra("model", streamDataModel)
                    // The activity starts only when the stored endPart value is a suffix of
                    // "com.lplay.lplayer"; the default "lplayer" passes, and otherwise the intent
                    // is built and silently dropped.
                    if ("com.lplay.lplayer".endsWith(SessionPrefs.prefs?.getString("endPart", "lplayer") ?: "lplayer")){
                        context.startActivity(intent)
                    }
                }
                "Native Player" -> {
                    // This check matters only when the method is called directly with a non-live
                    // type, because playStream sends only live and radio here.
                    val intent = if (streamDataModel.streamType == "live" || streamDataModel.streamType == "radio") {
                        Intent(context, StreamLivePlayerExoActivity::class.java)
                    } else {
                        Intent(context, StreamPlayerExoActivity::class.java)
                    }
                    intent.putExtra("type", type)
                    intent.putExtra("player_type", "Exo Player")
                    intent.putExtra("category_id", continueWatchListModel)
                    intent.putExtra("model", streamDataModel)
                    if ("com.lplay.lplayer".endsWith(SessionPrefs.prefs?.getString("endPart", "lplayer") ?: "lplayer")){
                        context.startActivity(intent)
                    }
                }
                else -> {
                    val intent = Intent(context, PlayExternalPlayerActivity::class.java)
                    // The external app's package and display name both come from the live-player
                    // settings.
                    intent.putExtra("package_name", AppPrefs.prefs?.getString("live_player_package_name", "Default Player") ?: "Default Player")
                    intent.putExtra("app_name", AppPrefs.prefs?.getString("live_player_name", "Default Player") ?: "Default Player")
                    // On an M3U login the raw streamId is passed, which may be null.
                    val url = if ((AppPrefs.prefs?.getString("login_type", "xtream code api") ?: "xtream code api") == "xtream code m3u") streamDataModel.streamId else buildStreamUrl(streamDataModel)
                    intent.putExtra("url", url)
                    if ("com.lplay.lplayer".endsWith(SessionPrefs.prefs?.getString("endPart", "lplayer") ?: "lplayer")){
                        context.startActivity(intent)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, such as no activity matching the intent, is printed and swallowed, so
            // the caller is never told playback did not start.
            e.printStackTrace()
        }
    }


    fun playMovie(context: Context, streamDataModel: StreamDataModel, continueWatchListModel: String?, type: String) {
        try {
            // Same three-way choice as playLiveStream, keyed on the movie player setting and
            // always opening the movie activity for the built-in players.
            when (AppPrefs.prefs?.getString("movie_player_name", "Default Player") ?: "Default Player") {
                "Default Player" -> {
                    val intent = Intent(context, StreamPlayerExoActivity::class.java)
                    intent.putExtra("type", type)
                    intent.putExtra("category_id", continueWatchListModel)
                    intent.putExtra("model", streamDataModel)
                    intent.putExtra("player_type", "IJK Player")
                    if ("com.lplay.lplayer".endsWith(SessionPrefs.prefs?.getString("endPart", "lplayer") ?: "lplayer")){
                        context.startActivity(intent)
                    }
                }
                "Native Player" -> {
                    val intent = Intent(context, StreamPlayerExoActivity::class.java)
                    intent.putExtra("type", type)
                    intent.putExtra("player_type", "Exo Player")
                    intent.putExtra("category_id", continueWatchListModel)
                    intent.putExtra("model", streamDataModel)
                    if ("com.lplay.lplayer".endsWith(SessionPrefs.prefs?.getString("endPart", "lplayer") ?: "lplayer")){
                        context.startActivity(intent)
                    }
                }
                else -> {
                    val intent = Intent(context, PlayExternalPlayerActivity::class.java)
                    intent.putExtra("package_name", AppPrefs.prefs?.getString("Movie_player_package_name", "Default Player") ?: "Default Player")
                    intent.putExtra("app_name", AppPrefs.prefs?.getString("movie_player_name", "Default Player") ?: "Default Player")
                    val url = if ((AppPrefs.prefs?.getString("login_type", "xtream code api") ?: "xtream code api") == "xtream code m3u") streamDataModel.streamId else buildStreamUrl(streamDataModel)
                    intent.putExtra("url", url)
                    if ("com.lplay.lplayer".endsWith(SessionPrefs.prefs?.getString("endPart", "lplayer") ?: "lplayer")){
                        context.startActivity(intent)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Unlike playMovie, this starts the activity without the endPart check and without a try
     * block, so any exception from startActivity reaches the caller.
     */
    fun playSeries(context: Context, episodeSeasonModel: EpisodeSeasonModel?, episodeList: ArrayList<*>?, streamDataModel: StreamDataModel?) {
        val player = AppPrefs.prefs?.getString("series_player_name", "Default Player") ?: "Default Player"
        when (player) {
            "Default Player" -> {
                val intent = Intent(context, StreamPlayerExoActivity::class.java)
                intent.putExtra("model", streamDataModel)
                intent.putExtra("episode_model", episodeSeasonModel)
                intent.putExtra("type", "series")
                intent.putExtra("player_type", "IJK Player")
                // The list is stored as a Serializable extra, so its elements have to be
                // serializable for the intent to be delivered.
                intent.putExtra("episode_list", episodeList)
                context.startActivity(intent)
            }
            "Native Player" -> {
                val intent = Intent(context, StreamPlayerExoActivity::class.java)
                intent.putExtra("episode_model", episodeSeasonModel)
                intent.putExtra("model", streamDataModel)
                intent.putExtra("player_type", "Exo Player")
                intent.putExtra("type", "series")
                intent.putExtra("episode_list", episodeList)
                context.startActivity(intent)
            }
            else -> {
                val intent = Intent(context, PlayExternalPlayerActivity::class.java)
                intent.putExtra("package_name", AppPrefs.prefs?.getString("series_player_package_name", "Default Player") ?: "Default Player")
                intent.putExtra("app_name", player)
                // The external player receives the built series address, which is empty when
                // episodeSeasonModel is null.
                intent.putExtra("url", buildSeriesUrl(episodeSeasonModel))
                context.startActivity(intent)
            }
        }
    }

    fun playWithCast(context: Context, view: View, streamList: StreamDataModel, categoryId: String?, modelName: String) {
        // Nothing happens at all unless isOfficialPlayerApp() is true and the isActive setting
        // (default true) is set.
        if (isOfficialPlayerApp()) {
            if (AppPrefs.prefs?.getBoolean("isActive", true) ?: true) {
                if (!isTabletScreen(context)) {
                    try {
                        val castContext = CastContext.getSharedInstance(context)
                        val castSession: CastSession? = castContext.sessionManager.currentCastSession
                        // A session that exists but is not connected plays locally instead of
                        // casting.
                        if (castSession != null && castSession.isConnected) {
                            CastHelper.castStream(context, castSession, streamList)
                        } else {
                            playStream(context, streamList, categoryId, modelName)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        playStream(context, streamList, categoryId, modelName)
                    }
                } else {
                    playStream(context, streamList, categoryId, modelName)
                }
            }
        }
    }

    /**
     * Same gating and fallback order as playWithCast.
     */
    fun playStreamWithCast(context: Context, streamList: StreamDataModel, categoryId: String?, modelName: String) {
        if (isOfficialPlayerApp()) {
            if (AppPrefs.prefs?.getBoolean("isActive", true) ?: true) {
                if (!isTabletScreen(context)) {
                    try {
                        val castContext = CastContext.getSharedInstance(context)
                        val castSession: CastSession? = castContext.sessionManager.currentCastSession
                        if (castSession != null && castSession.isConnected) {
                            CastHelper.castStream(context, castSession, streamList)
                        } else {
                            playStream(context, streamList, categoryId, modelName)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        playStream(context, streamList, categoryId, modelName)
                    }
                } else {
                    playStream(context, streamList, categoryId, modelName)
                }
            }
        }
    }

    /**
     * The address is passed as given, without encodeSpaces.
     */
    fun openExternalPlayer(context: Context, streamLinkVlc: String, playerType: String?) {
        val intent = Intent(context, ExternalPlayerActivity::class.java)
        intent.putExtra("player_type", playerType)
        intent.putExtra("url", streamLinkVlc)
        context.startActivity(intent)
    }

    /**
     * Activity.setTheme only takes effect when called before the activity's views are created.
     */
    fun applyTheme(context: Activity) {
        var theme = AppPrefs.prefs?.getInt("themes", 4) ?: 4
        when (theme) {
            2 -> {
                context.setTheme(R.style.AppTheme_Theme2)
            }
            3 -> {
                context.setTheme(R.style.AppTheme_Theme3)
            }
            4 -> {
                context.setTheme(R.style.AppTheme_Theme4)
            }
            5 -> {
                context.setTheme(R.style.AppTheme_Theme5)
            }
            else -> {
                context.setTheme(R.style.AppTheme)
            }
        }
    }
    fun applyLanguage(context: Context?) {
        // An unset language counts as "pt"; with a null context the setting is read but nothing is
        // applied.
        val language = AppPrefs.prefs?.getString("language", "pt") ?: "pt"
        context?.let {
            val resources = it.resources
            val applicationResources = it.applicationContext.resources
            val locale = Locale(language)
            // Changing the JVM default locale also changes the output of every SimpleDateFormat
            // above that uses Locale.getDefault(), such as the month names in getCurrentDate and
            // formatDate.
            Locale.setDefault(locale)
            val configuration = Configuration()
            configuration.locale = locale
            // Both the given context's resources and the application's are updated so strings
            // resolve in the new language from either one.
            resources.updateConfiguration(configuration, resources.displayMetrics)
            applicationResources.updateConfiguration(configuration, resources.displayMetrics)
            val configurationChange = resources.configuration
            configurationChange.setLocale(locale)
            it.applicationContext.createConfigurationContext(configurationChange)
            it.createConfigurationContext(configurationChange)
        }
    }
    fun getLanguageName(code: String): String {
        // Unlisted codes, "en" included, map to English, and the names are always returned in
        // English whatever locale is applied.
        return when (code) {
            "ar" -> "Arabic"
            "de" -> "German"
            "el" -> "Greek"
            "es" -> "Spanish"
            "fi" -> "Finnish"
            "fr" -> "French"
            "hi" -> "Hindi"
            "it" -> "Italian"
            "pl" -> "Polish"
            "pt" -> "Portuguese"
            "ro" -> "Romanian"
            "sv" -> "Swedish"
            "tr" -> "Turkish"
            else -> "English"
        }
    }
}
