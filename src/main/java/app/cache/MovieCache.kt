package app.cache

import com.velbevel.devplayer.models.CategoryModel

/** The movie categories last loaded by CategoryLoader; set to null to force a reload. */
object MovieCache {
    @JvmField
    var cache: ArrayList<CategoryModel>? = null
}
