package app.cache

import com.velbevel.devplayer.models.CategoryModel

/** The live categories last loaded by CategoryLoader; set to null to force a reload. */
object LiveCache {
    @JvmField
    var cache: ArrayList<CategoryModel>? = null
}
