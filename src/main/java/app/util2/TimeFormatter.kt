/*
 * Formats seconds as minutes:seconds, e.g. 125.7 gives 2:05; minutes are not wrapped at 60.
 */
package app.util2

import android.annotation.SuppressLint

object TimeFormatter {
    @SuppressLint("DefaultLocale")
    fun formatSeconds(seconds: Float): String {
        return String.format("%d:%02d", (seconds / 60).toInt(), (seconds % 60).toInt())
    }
}
