package app.storage

import android.content.SharedPreferences

// Holds the shared preferences and their editor.
object PreferencesHolder {
    /**
     * Both stay null until assigned, so callers must null-check them.
     */
    @JvmField
    var prefs: SharedPreferences? = null
    @JvmField
    var editor: SharedPreferences.Editor? = null
}
