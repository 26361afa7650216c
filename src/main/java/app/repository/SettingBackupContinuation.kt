/*
 * Builds a JSON snapshot of the current settings from AppPrefs for a later restoreSettings call.
 * Most values come from AppPrefs getters. The four player package names and two booleans are read
 * straight from prefs with their own defaults. Those defaults are also used when prefs is null, so
 * every key is always present in the result.
 */
package app.repository

import app.prefs.AppPrefs
import org.json.JSONObject

suspend fun BackUpRepository.settingBackup(): JSONObject {
    val jsonObject = JSONObject()
    jsonObject.put("themes", AppPrefs.getThemeIndex())
    jsonObject.put("language", AppPrefs.getLanguage())
    jsonObject.put("time_format", AppPrefs.getTimeFormat())
    // Written as stream_format; restoreSettings puts it back under live_format, so both names must
    // stay in step.
    jsonObject.put("stream_format", AppPrefs.getLiveFormat())
    jsonObject.put(
        "catchup_player_package_name",
        AppPrefs.prefs?.getString("catchup_player_package_name", "Default Player") ?: "Default Player"
    )
    jsonObject.put("catchup_player_name", AppPrefs.getCatchupPlayerName())
    jsonObject.put(
        "series_player_package_name",
        AppPrefs.prefs?.getString("series_player_package_name", "Default Player") ?: "Default Player"
    )
    jsonObject.put("series_player_name", AppPrefs.getSeriesPlayerName())
    jsonObject.put(
        "live_player_package_name",
        AppPrefs.prefs?.getString("live_player_package_name", "Default Player") ?: "Default Player"
    )
    jsonObject.put("live_player_name", AppPrefs.getLivePlayerName())
    // The capital M matches the key that restoreSettings reads; changing either breaks the movie
    // player restore.
    jsonObject.put(
        "Movie_player_package_name",
        AppPrefs.prefs?.getString("Movie_player_package_name", "Default Player") ?: "Default Player"
    )
    jsonObject.put("movie_player_name", AppPrefs.getMoviePlayerName())
    jsonObject.put("epg_time_shift", AppPrefs.getEpgTimeShift())
    jsonObject.put("subTitleEnable", AppPrefs.isSubtitleEnabled())
    // Both flags default to true, so a device with no saved value backs up as true.
    jsonObject.put("hideParentalLockedCat", AppPrefs.prefs?.getBoolean("hideParentalLockedCat", true) ?: true)
    jsonObject.put("autoBootEnable", AppPrefs.prefs?.getBoolean("autoBootEnable", true) ?: true)
    jsonObject.put("auto_play", AppPrefs.isAutoPlay())
    jsonObject.put("hideAllLiveCat", AppPrefs.isAllLiveCategoriesHidden())
    jsonObject.put("hideAllMovieCat", AppPrefs.isAllMovieCategoriesHidden())
    jsonObject.put("hideAllSeriesCat", AppPrefs.isAllSeriesCategoriesHidden())
    jsonObject.put("hideLiveTv", AppPrefs.isLiveTvHidden())
    // Returns a fresh object on each call; nothing is written here.
    return jsonObject
}
