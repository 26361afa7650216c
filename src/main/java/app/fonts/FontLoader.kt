package app.fonts

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads a font resource, falling back to the default typeface when it cannot be read. */
object FontLoader {

    @JvmStatic
    fun load(context: Context, fontId: Int): Typeface? = try {
        ResourcesCompat.getFont(context, fontId) ?: Typeface.DEFAULT
    } catch (e: Resources.NotFoundException) {
        Typeface.DEFAULT
    }
}
