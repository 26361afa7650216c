/*
 * Top-level helpers shared across the app. They read and write login, sort and session settings in
 * AppPrefs and SessionPrefs, clear the in-memory category caches, and parse numbers and Base64
 * leniently, returning zero or an empty string on failure. The rest are small screen, window and
 * intent utilities. Several helpers use the global context from AppActivity.AppContextHolder
 * instead of a passed one. Sort changes and session resets null the matching cache objects, so
 * cached category data is dropped whenever its settings change.
 */
@file:JvmName("AppUtilsKt")

package app.util

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.prefs.AppPrefs
import app.prefs.SessionPrefs
import app.cache.BackdropCache
import app.cache.CategoryCache
import app.cache.LiveCache
import app.cache.MovieCache
import app.cache.SeriesCategoryCache
import com.velbevel.devplayer.activities.AppActivity
import com.velbevel.devplayer.activities.EnterActivity
import com.lplay.lplayer.R
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Returns true only when the stored "login_type" equals "xtream code m3u". A missing prefs object
 * or missing key falls back to "xtream code api", which yields false.
 */
fun isXtreamCodeLogin(): Boolean {
    val activationType = AppPrefs.prefs?.getString("login_type", "xtream code api")
    return "xtream code m3u" == (activationType ?: "xtream code api")
}

/**
 * Asks ConnectionHelper whether the device is online and shows a toast when it is not. If the
 * check itself throws, the function returns true, so callers carry on as if connected.
 */
fun checkInternetConnection(): Boolean {
    try {
        val hasInternetConnection = ConnectionHelper.isOnline()
        if (!hasInternetConnection) {
            CustomToast.factory
                .makeText(
                    AppActivity.AppContextHolder.getContext(),
                    "Please Check Your Internet Connection",
                    3000,
                    3
                ).show()
        }
        return hasInternetConnection
    } catch (e: Exception) {
        // connectivity could not be determined, assume online
    }
    return true
}

/**
 * Resets the retry counter and sets both "statusChecked" and "userLogin" to false before opening
 * EnterActivity.
 */
fun logout(context: Context?) {
    val intent = Intent(context, EnterActivity::class.java)
    AppFlags.retryCount = 0
    AppPrefs.editor?.putBoolean("statusChecked" , false )?.apply()
    AppPrefs.editor?.putBoolean("userLogin", false)?.apply()

    // CLEAR_TASK together with NEW_TASK removes the existing back stack, so Back from the entry
    // screen cannot return to an earlier screen. NEW_TASK also allows starting from a non-Activity
    // context.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    // With a null context the flags are still cleared, but no screen opens.
    context?.startActivity(intent)
}

fun normalizeUrl(url: String): String {
    return when {
        // If URL contains http and ends with /, return as is
        url.contains("http") && url.endsWith("/") -> url
        // If URL contains http but doesn't end with /, add it
        url.contains("http") && !url.endsWith("/") -> "$url/"
        // If URL doesn't contain http but ends with /, add http:// prefix
        !url.contains("http") && url.endsWith("/") -> "http://$url"
        // If URL doesn't contain http and doesn't end with /, add both
        else -> "http://$url/"
    }
}

/**
 * Null maps to 0.0; any non-null Int converts directly.
 */
fun toDoubleOrZero(integer: Int?): Double {
    return try {
        integer?.toDouble() ?: 0.0
    } catch (e: Exception) {
        e.printStackTrace()
        0.0
    }
}

fun toFloatOrZero(integer: Int?): Float {
    return try {
        integer?.toFloat() ?: 0.0F
    } catch (e: Exception) {
        e.printStackTrace()
        0.0F
    }
}

/**
 * Null or empty input yields 0f. A non-numeric string such as "abc" throws NumberFormatException,
 * which is caught; the stack trace is logged and 0f is returned.
 */
fun parseFloatOrZero(s: String?): Float {
    return try {
        if (s.isNullOrEmpty()) {
            0.0f
        } else {
            s.toFloat()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        0.0f
    }
}

/**
 * Unlike the other parsers this one takes a non-null String. Both "" and "12.5" fail toInt and
 * return 0.
 */
fun parseIntOrZero(value: String): Int {
    return try {
        value.toInt()
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

/**
 * Follows the same rules as parseFloatOrZero. Null, empty or unparseable input such as "9.5"
 * yields 0L.
 */
fun parseLongOrZero(s: String?): Long {
    return try {
        if (s.isNullOrEmpty()) {
            0L
        } else {
            s.toLong()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        0L
    }
}

/**
 * Maps a category type to its preference key and stores the chosen sort order there. For the
 * movie, series and live category lists it also nulls the matching cache, so data sorted under the
 * old order is dropped. Unknown types write nothing.
 */
fun saveSortOrder(categoryType: String, sortOrder: String) {
    when (categoryType) {
        "movie_category" -> {
            MovieCache.cache = null

            AppPrefs.editor?.putString("movieCatSort", sortOrder)
            AppPrefs.editor?.apply()
        }

        "series_category" -> {
            SeriesCategoryCache.cache = null

            AppPrefs.editor?.putString("seriesCatSort", sortOrder)
            AppPrefs.editor?.apply()
        }

        "live_category" -> {
            LiveCache.cache = null

            AppPrefs.editor?.putString("liveCatSort", sortOrder)
            AppPrefs.editor?.apply()
        }

        "playlist_category" -> {
            // Playlist categories have no cache here, so only the preference is written.
            AppPrefs.editor?.putString("playListCatSort", sortOrder)
            AppPrefs.editor?.apply()
        }

        "movie" -> {
            AppPrefs.editor?.putString("VODSort", sortOrder)
            AppPrefs.editor?.apply()
        }

        "series" -> {
            AppPrefs.editor?.putString("SeriesSort", sortOrder)
            AppPrefs.editor?.apply()
        }

        "live" -> {
            AppPrefs.editor?.putString("LiveSort", sortOrder)
            AppPrefs.editor?.apply()
        }

        "favourite" -> {
            AppPrefs.editor?.putString("favoriteSort", sortOrder)
            AppPrefs.editor?.apply()
        }

        "playlist" -> {
            AppPrefs.editor?.putString("playListSubCatSort", sortOrder)
            AppPrefs.editor?.apply()
        }
    }
}

/**
 * Divides the screen width in dp by 180 and truncates the result. For example, 1080 px at density
 * 3.0 is 360 dp, giving 2 columns, and 1920 px at density 1.5 gives 1280 / 180 = 7. A width below
 * 180 dp yields 0. The fallback of 4 (tablet) or 3 columns applies only if reading the display
 * metrics throws.
 */
fun getGridColumnCount(context: Context): Int {
    return try {
        val displayMetrics = context.resources.displayMetrics
        val widthDp = displayMetrics.widthPixels / displayMetrics.density
        (widthDp / 180).toInt()
    } catch (ex: Exception) {
        if (isTabletScreen(context)) 4 else 3
    }
}

/**
 * Decodes with the platform default charset, unlike decodeBase64Text, which forces UTF-8.
 * Malformed input makes Base64.decode throw IllegalArgumentException, which is caught, and an
 * empty string is returned.
 */
fun decodeBase64(input: String): String {
    return try {
        String(Base64.decode(input, Base64.DEFAULT))
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/**
 * Compares the app label against two decoded Base64 parts joined by one space, and a local
 * package-name literal against another decoded constant. Both must match for true. The package
 * name compared is a fixed string, not context.packageName, so only the label depends on the
 * installed app.
 */
fun isOfficialPlayerApp(): Boolean {
    val context = AppActivity.AppContextHolder
    val appName =
        context.getContext().applicationInfo.loadLabel(context.getContext().packageManager)
            .toString()
    val packageName = "com.lplay.lplayer"

    val expectedName = decodeBase64("TA==") + " " + decodeBase64("UGxheWVy")

    return appName == expectedName && packageName == decodeBase64("Y29tLmxwbGF5LmxwbGF5ZXI=")
}

/**
 * Resets the persisted loading flags for movie, series, live and backdrop data, then drops the
 * in-memory caches, so both the flags and the caches start over.
 */
fun clearAllSessionData() {
    // Reset all data loading status flags
    AppPrefs.resetMovieCategoryStatus()
    AppPrefs.resetMovieDataStatus()
    AppPrefs.resetSeriesCategoryStatus()
    AppPrefs.resetSeriesDataStatus()
    AppPrefs.resetBackdropApiStatus()
    AppPrefs.resetLiveCategoryStatus()
    AppPrefs.resetLiveDataStatus()
    // Clear all category cache data
    clearCategoryCaches()
}

/**
 * Also clears backdrops and episode lists, which clearCategoryCacheByType never touches.
 */
fun clearCategoryCaches() {
    // Clear all cached category data
    BackdropCache.INSTANCE?.data = null
    CategoryCache.episodes = null
    LiveCache.cache = null
    MovieCache.cache = null
    SeriesCategoryCache.cache = null
}

/**
 * Only "movie", "series" and "live" map to a cache. Null or any other type, including "playlist",
 * does nothing.
 */
fun clearCategoryCacheByType(categoryType: String?) {
    when (categoryType) {
        "movie" -> MovieCache.cache = null

        "series" -> SeriesCategoryCache.cache = null

        "live" -> LiveCache.cache = null
    }
}

/**
 * Swaps the heart icon, then plays a pulse. The scale grows to 1.3x over 500 ms, and one REVERSE
 * repeat brings it back, so the pulse lasts about 1 s. A null view does nothing.
 */
fun updateFavoriteIcon(imageView: ImageView?, isFavorite: Boolean) {
    imageView?.apply {
        // Change icon based on favorite status
        setImageResource(
            if (isFavorite) R.drawable.ic_heart_selected
            else R.drawable.ic_heart_unselected
        )
    }

    // Add pulse animation
    imageView?.let {
        val scaleXUp = PropertyValuesHolder.ofFloat("scaleX", 1.3f)
        val scaleYUp = PropertyValuesHolder.ofFloat("scaleY", 1.3f)

        val scaleXYUp = ObjectAnimator.ofPropertyValuesHolder(it, scaleXUp, scaleYUp)
        scaleXYUp.apply {
            cancel()
            duration = 500
            repeatCount = 1
            repeatMode = ObjectAnimator.REVERSE
            start()
        }
    }
}

/**
 * Tablets and landscape screens get a transparent toolbar. Phones in portrait use the theme's
 * colorPrimaryDark.
 */
fun getToolbarColor(context: Context): Int {
    val isTablet = isTabletScreen(context)
    val isLandscape = isLandscape(context)
    return if (isTablet || isLandscape) {
        ContextCompat.getColor(context, R.color.transparent)
    } else {
        getPrimaryDarkColor(context)
    }
}

/**
 * Decodes as UTF-8 so that multi-byte characters survive. Invalid Base64 returns "".
 */
fun decodeBase64Text(base64Text: String): String {
    return try {
        val decodedBytes = Base64.decode(base64Text, Base64.DEFAULT)
        String(decodedBytes, StandardCharsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/**
 * Maps a content type to the category key used by saveSortOrder. Any unknown type, including an
 * empty one, falls back to "movie_category".
 */
fun getCategoryKey(type: String): String = when (type) {
    "movie" -> {
        "movie_category"
    }

    "series" -> {
        "series_category"
    }

    "live" -> {
        "live_category"
    }

    "playlist" -> {
        "playlist_category"
    }

    else -> {
        "movie_category"
    }
}

/**
 * Reads "expdate" as Unix seconds and formats it with US month names. An empty or missing value
 * returns the "unlimited" string, taken from the given context or, when that is null, from the
 * global one.
 */
fun formatExpiryDate(context: Context?): String {
    val expDateValue = SessionPrefs.prefs?.getString("expdate", "") ?: ""
    return if (expDateValue.isNotEmpty()) {
        // A value that is not an integer, or that is beyond Int range such as "3000000000",
        // becomes 1, which formats as one second after the epoch.
        val expTimestamp = expDateValue.toIntOrNull() ?: 1
        val sdf = SimpleDateFormat("MMMM d, yyyy", Locale.US)
        // Multiplying by 1000L widens to Long first, so large second counts do not overflow Int.
        sdf.format(Date(expTimestamp * 1000L)) // Convert seconds to milliseconds
    } else {
        context?.getString(R.string.unlimited) ?: AppActivity.AppContextHolder.getContext()
            .getString(R.string.unlimited)
    }
}

/**
 * Only parses HTML; any bolding comes from the markup passed in, as in toBoldWhiteHtml. On API 24
 * and later the flag separates block paragraphs with a single line break; older versions use the
 * one-argument form.
 */
fun toBoldHtmlSpanned(htmlText: String): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(htmlText, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
    } else {
        Html.fromHtml(htmlText)
    }
}

/**
 * Counts as a tablet when the screenLayout size class is LARGE or XLARGE. NORMAL and SMALL screens
 * are treated as phones.
 */
fun isTabletScreen(context: Context): Boolean {
    val screenLayout =
        context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
    val isTablet = screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE ||
            screenLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE
    return isTablet
}

/**
 * Returns the part after the last "/", for example "/sdcard/a/video.mp4" gives "video.mp4". A path
 * without "/" is returned whole, because lastIndexOf gives -1 and adding 1 gives 0. Null or empty
 * input returns "".
 */
fun getFileNameFromPath(filePath: String?): String {
    try {
        if (!filePath.isNullOrEmpty()) {
            val fileName = filePath.substring(filePath.lastIndexOf("/") + 1)
            val isValidFile = fileName.contentEquals(".")
            if (isValidFile) {
                fileName.substring(0, fileName.indexOf("."))
            }
            return fileName
        }
    } catch (e: Exception) {
        // unparsable path, fall back to an empty name
    }
    return ""
}

/**
 * Replaces each letter with its 1-based alphabet position, ignoring case, and keeps every other
 * character, so "Ab 2" gives "12 2". Letters outside A-Z produce larger numbers, for example 'é'
 * gives 137. Numbers are joined without separators, so "k" and "aa" both give "11".
 */
fun encodeLetterPositions(title: String): String {
    var res = ""
    for (c in title.toCharArray()) {
        if (Character.isLetter(c)) {
            res += (c.code - (if (Character.isUpperCase(c)) 65 else 97) + 1).toString()
        } else {
            res += c.toString()
        }
    }
    Log.d("sorting", "result-> " + res)
    return res
}

/**
 * Reads a comma-separated list from "panelNDS", using a built-in Base64 constant when the value is
 * absent or empty. It splits on commas without trimming or decoding, so "a,b" gives ["a", "b"].
 */
fun getPanelNdsList(): List<String> {
    val ndsBase64 = SessionPrefs.prefs?.getString("panelNDS", "") ?: ""
    val panelNdsBase64 = ndsBase64
    val finalNds = panelNdsBase64.ifEmpty {
        "aXB0di5hcHBpbm8uY6ODA="
    }

    if (finalNds.isNotEmpty()) {
        val nds = finalNds.split(",".toRegex()).toTypedArray()
        return ArrayList(nds.asList())
    }
    return emptyList<String>()
}

/**
 * Resolves colorPrimaryDark from the current theme. Because resolveRefs is true, a reference to a
 * color resource is followed to its ARGB value. If the attribute is missing, data stays 0.
 */
fun getPrimaryDarkColor(context: Context): Int {
    val typedValue = TypedValue()
    context.theme.resolveAttribute(R.attr.colorPrimaryDark, typedValue, true)
    return typedValue.data
}

fun extractBaseUrl(playableUrl: String): String {
    return try {
        val items = playableUrl.split("&")
        if (items.isNotEmpty()) {
            val basePart = items[0]
            basePart.substring(0, basePart.lastIndexOf("/") + 1)
        } else {
            ""
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/**
 * "epg_time_shift" holds an hour offset written as "+N" or "-N". For example, "+2" gives 7,200,000
 * ms and "-3" gives -10,800,000 ms. "+" is checked before "-". Any other value, including "0",
 * gives 0.
 */
fun getEpgTimeShiftMillis(): Long {
    val epgTimeShift = AppPrefs.prefs?.getString("epg_time_shift", "0") ?: "0"

    if (epgTimeShift.isNotEmpty()) {
        var epgTime: Int? = null

        if (epgTimeShift.contains("+")) {
            epgTime = epgTimeShift.split("+").toTypedArray()[1].toInt()
        } else if (epgTimeShift.contains("-")) {
            epgTime = -epgTimeShift.split("-").toTypedArray()[1].toInt()
        }

        return if (epgTime != null) {
            (epgTime * 60 * 60 * 1000).toLong()
        } else {
            0L
        }
    }
    return 0L
}

/**
 * Opens this app's Play Store page through an https VIEW intent. If no activity can handle it, the
 * "device not supported" toast is shown instead.
 */
fun openPlayStoreListing(context: Context) {
    val packageName = context.packageName
    val uri: Uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: Exception) {
        e.printStackTrace()
        CustomToast.factory.makeText(
            AppActivity.AppContextHolder.getContext(),
            context.getString(R.string.device_not_supported), 3000, 3
        )
            .show()
    }
}

/**
 * Opens this app's system details settings with request code 200, so the caller's onActivityResult
 * can recognise the return. A permission hint toast is then shown.
 */
fun openAppSettings(activity: Activity) {
    // Open the details settings page for this app
    try {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.setData(Uri.fromParts("package", activity.packageName, null))
        activity.startActivityForResult(intent, 200)

        val toastMsg = activity.getString(R.string.grant_the_permission)
        if (!toastMsg.isNullOrEmpty()) {
            CustomToast.factory
                .makeText(
                    activity, toastMsg, 3000,
                    2
                )
                .show()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Applies to phones only; tablets are left unchanged. Style 2 hides the status bar with
 * FLAG_FULLSCREEN and hides navigation in sticky immersive mode, so bars swiped into view hide
 * again. Any other style restores both.
 */
fun setFullScreenMode(playerStyle: Int, activity: Activity) {
    try {
        val window = activity.window
        if (window != null && !isTabletScreen(activity)) {
            if (2 == playerStyle) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.decorView.systemUiVisibility = 8

                // This assignment replaces the previous visibility value rather than adding to it.
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}

/**
 * A null context does nothing, since the input method service cannot be looked up.
 */
fun hideKeyboard(context: Context?, view: View?) {
    if (context != null) {
        try {
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }
}


/**
 * The trailing space inside <b> stays in the output text.
 */
fun toBoldWhiteHtml(value: String): Spanned {
    return toBoldHtmlSpanned("<font color='#ffffff'><b>$value </b></font>")
}

/**
 * Checks for API 30 or later.
 */
fun isAndroid11OrHigher(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

fun isLandscape(context: Context): Boolean {
    val orientation = context.resources.configuration.orientation
    return orientation == Configuration.ORIENTATION_LANDSCAPE
}

fun handlePrimaryChoice(context: Context?) = logout(context)

fun handleSecondaryChoice(context: Context) = openPlayStoreListing(context)

fun requiresFileUri(): Boolean = isAndroid11OrHigher()

fun Context.createBottomDialog(layoutRes: Int): Dialog = DialogUtils.createBottomDialog(this, layoutRes)

fun Long.formatTimeOfDay(): String = StreamHelper.formatTimeOfDay(this)

fun Long.formatMillisAsTime(): String = StreamHelper.formatMillisAsTime(this)

fun getDouble(value: String?): Float = parseFloatOrZero(value)

/**
 * True for every tablet and for any device in landscape.
 */
fun isSmallTablet(context: Context): Boolean = isTabletScreen(context) || isLandscape(context)

/**
 * Null, empty or unparseable input gives 0L.
 */
fun String?.toLongOrZero(): Long = parseLongOrZero(this)
