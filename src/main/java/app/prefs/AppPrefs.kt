/*
 * Holds process-wide `SharedPreferences` and editor references that other code must assign. Until
 * they are assigned, every setter and reset does nothing and every getter returns its built-in
 * default. The reset functions store false in per-area API status flags. For live and series, the
 * matching `is…ApiDone` getters read those same keys back. Nothing here sets those flags to true.
 */
package app.prefs

import android.content.SharedPreferences

object AppPrefs {

    @JvmField
    var prefs: SharedPreferences? = null

    @JvmField
    var editor: SharedPreferences.Editor? = null

    // Clear flags
    @JvmStatic
    fun resetMovieDataStatus() {
        // `apply` commits asynchronously, so a read from `prefs` right after this call may still
        // see the old value in another process, but not in this one.
        editor?.putBoolean("movieDataApiStatus", false)
        editor?.apply()
    }
    @JvmStatic
    fun resetSeriesCategoryStatus() {
        editor?.putBoolean("seriesCategoryApiStatus", false)
        editor?.apply()
    }
    @JvmStatic
    fun resetSeriesDataStatus() {
        editor?.putBoolean("seriesDataApiStatus", false)
        editor?.apply()
    }

    // Setters
    @JvmStatic
    fun setUserId(userId: String) {
        editor?.putString("userId", userId)
        editor?.apply()
    }
    @JvmStatic
    fun setUserLoggedIn() {
        editor?.putBoolean("userLogin", true)
        editor?.apply()
    }
    @JvmStatic
    fun resetBackdropApiStatus() {
        editor?.putBoolean("backdropApiStatus", false)
        editor?.apply()
    }
    @JvmStatic
    fun clearEpgUrl() {
        // This stores an empty string rather than removing the key. Later reads of `epg_url`
        // therefore get "" instead of whatever default the caller passes.
        editor?.putString("epg_url", "")
        editor?.apply()
    }
    @JvmStatic
    fun resetLiveCategoryStatus() {
        editor?.putBoolean("liveCategoryApiStatus", false)
        editor?.apply()
    }
    @JvmStatic
    fun resetLiveDataStatus() {
        editor?.putBoolean("liveDataApiStatus", false)
        editor?.apply()
    }
    @JvmStatic
    fun setLoginTypeXtream() {
        // The stored login type is always this fixed string, whatever the caller's context.
        editor?.putString("login_type", "xtream code m3u")
        editor?.apply()
    }
    @JvmStatic
    fun resetMovieCategoryStatus() {
        editor?.putBoolean("movieCategoryApiStatus", false)
        editor?.apply()
    }

    // Getters
    @JvmStatic fun isAutoPlay(): Boolean = prefs?.getBoolean("auto_play", true) ?: true
    /**
     * Each getter has the same fallback twice: once as the default when the key is missing, and
     * once via `?:` when `prefs` is null. The result does not depend on which case occurred; for
     * example, `getThemeIndex` returns 4 in both cases.
     */
    @JvmStatic fun isBackdropApiStatus(): Boolean = prefs?.getBoolean("backdropApiStatus", false) ?: false
    @JvmStatic fun getCatchupPlayerName(): String = prefs?.getString("catchup_player_name", "Default Player") ?: "Default Player"
    @JvmStatic fun getEpgTimeShift(): String = prefs?.getString("epg_time_shift", "0") ?: "0"
    @JvmStatic fun isAllLiveCategoriesHidden(): Boolean = prefs?.getBoolean("hideAllLiveCat", false) ?: false
    @JvmStatic fun isAllMovieCategoriesHidden(): Boolean = prefs?.getBoolean("hideAllMovieCat", false) ?: false
    @JvmStatic fun isAllSeriesCategoriesHidden(): Boolean = prefs?.getBoolean("hideAllSeriesCat", false) ?: false
    @JvmStatic fun isLiveTvHidden(): Boolean = prefs?.getBoolean("hideLiveTv", false) ?: false
    @JvmStatic fun getLanguage(): String = prefs?.getString("language", "pt") ?: "pt"
    /**
     * Reads the flag that `resetLiveCategoryStatus` clears.
     */
    @JvmStatic fun isLiveCategoryApiDone(): Boolean = prefs?.getBoolean("liveCategoryApiStatus", false) ?: false
    @JvmStatic fun isLiveDataApiDone(): Boolean = prefs?.getBoolean("liveDataApiStatus", false) ?: false
    @JvmStatic fun getLiveFormat(): String = prefs?.getString("live_format", ".m3u8") ?: ".m3u8"
    /**
     * The player-name getters read keys written by `StreamSerializer.savePlayerSettings`. They
     * return "Default Player" until a choice is saved for that type.
     */
    @JvmStatic fun getLivePlayerName(): String = prefs?.getString("live_player_name", "Default Player") ?: "Default Player"
    @JvmStatic fun getMoviePlayerName(): String = prefs?.getString("movie_player_name", "Default Player") ?: "Default Player"
    @JvmStatic fun isSeriesCategoryApiDone(): Boolean = prefs?.getBoolean("seriesCategoryApiStatus", false) ?: false
    @JvmStatic fun isSeriesDataApiDone(): Boolean = prefs?.getBoolean("seriesDataApiStatus", false) ?: false
    @JvmStatic fun getSeriesPlayerName(): String = prefs?.getString("series_player_name", "Default Player") ?: "Default Player"
    @JvmStatic fun isSubtitleEnabled(): Boolean = prefs?.getBoolean("subTitleEnable", true) ?: true
    /**
     * `SharedPreferences.getInt` throws `ClassCastException` if "themes" was stored as a non-int
     * type.
     */
    @JvmStatic fun getThemeIndex(): Int = prefs?.getInt("themes", 4) ?: 4
    @JvmStatic fun getTimeFormat(): String = prefs?.getString("time_format", "HH:mm") ?: "HH:mm"
}
