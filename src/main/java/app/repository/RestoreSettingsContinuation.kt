/*
 * Restores preferences from a backup JSON object whose keys match those written by settingBackup.
 * Each key that is present is copied into AppPrefs and applied at once, and absent keys keep their
 * current value. If a value has the wrong type, the getter throws and control jumps to the catch.
 * Keys already applied stay saved, but all later keys and the player settings are skipped. At the
 * end the four player choices go to converter.savePlayerSettings. For each it passes the
 * package-name key, the player-name key and a stream type.
 */
package app.repository

import app.prefs.AppPrefs
import org.json.JSONObject

suspend fun BackUpRepository.restoreSettings(settingData: JSONObject?) {
    try {
        // A null backup leaves every preference untouched.
        if (settingData != null) {
            if (settingData.has("themes")) {
                // getInt throws if the value cannot be read as an int, which ends the restore
                // here.
                val themeId = settingData.getInt("themes")
                AppPrefs.editor?.putInt("themes", themeId)
                AppPrefs.editor?.apply()
            }

            if (settingData.has("language")) {
                val lang = settingData.getString("language") ?: "en"
                AppPrefs.editor?.putString("language", lang)
                AppPrefs.editor?.apply()
            }

            if (settingData.has("time_format")) {
                val format = settingData.getString("time_format") ?: "hh:mm a"
                AppPrefs.editor?.putString("time_format", format)
                AppPrefs.editor?.apply()
            }

            // The backup key "stream_format" is stored under "live_format"
            if (settingData.has("stream_format")) {
                val streamFormat = settingData.getString("stream_format") ?: ""
                AppPrefs.editor?.putString("live_format", streamFormat)
                AppPrefs.editor?.apply()
            }

            if (settingData.has("epg_time_shift")) {
                AppPrefs.editor?.putString("epg_time_shift", settingData.getString("epg_time_shift") ?: "")
                AppPrefs.editor?.apply()
            }

            // getBoolean throws for a value that is not a boolean or a "true"/"false" string,
            // skipping every key after this one.
            if (settingData.has("subTitleEnable")) {
                AppPrefs.editor?.putBoolean("subTitleEnable", settingData.getBoolean("subTitleEnable"))
                AppPrefs.editor?.apply()
            }

            if (settingData.has("hideParentalLockedCat")) {
                AppPrefs.editor?.putBoolean("hideParentalLockedCat", settingData.getBoolean("hideParentalLockedCat"))
                AppPrefs.editor?.apply()
            }

            if (settingData.has("autoBootEnable")) {
                AppPrefs.editor?.putBoolean("autoBootEnable", settingData.getBoolean("autoBootEnable"))
                AppPrefs.editor?.apply()
            }

            if (settingData.has("auto_play")) {
                AppPrefs.editor?.putBoolean("auto_play", settingData.getBoolean("auto_play"))
                AppPrefs.editor?.apply()
            }

            if (settingData.has("hideAllLiveCat")) {
                AppPrefs.editor?.putBoolean("hideAllLiveCat", settingData.getBoolean("hideAllLiveCat"))
                AppPrefs.editor?.apply()
            }

            if (settingData.has("hideAllMovieCat")) {
                AppPrefs.editor?.putBoolean("hideAllMovieCat", settingData.getBoolean("hideAllMovieCat"))
                AppPrefs.editor?.apply()
            }

            if (settingData.has("hideAllSeriesCat")) {
                AppPrefs.editor?.putBoolean("hideAllSeriesCat", settingData.getBoolean("hideAllSeriesCat"))
                AppPrefs.editor?.apply()
            }

            if (settingData.has("hideLiveTv")) {
                AppPrefs.editor?.putBoolean("hideLiveTv", settingData.getBoolean("hideLiveTv"))
                AppPrefs.editor?.apply()
            }

            // Each call names the JSON keys for one player's package and display name plus its
            // stream type: tv_archive, movie, series or live. The keys, including the capital
            // "Movie_" one, must match those written by settingBackup.
            converter.savePlayerSettings(
                settingData,
                "catchup_player_package_name",
                "catchup_player_name",
                "tv_archive"
            )
            converter.savePlayerSettings(
                settingData,
                "Movie_player_package_name",
                "movie_player_name",
                "movie"
            )
            converter.savePlayerSettings(
                settingData,
                "series_player_package_name",
                "series_player_name",
                "series"
            )
            converter.savePlayerSettings(
                settingData,
                "live_player_package_name",
                "live_player_name",
                "live"
            )
        }
    } catch (e: Exception) {
        // Failures are only printed, so the caller cannot tell a partial restore from a full one.
        e.printStackTrace()
    }
}
