package app.cache

import com.velbevel.devplayer.models.CategoryModel

/** The series categories last loaded by CategoryLoader; set to null to force a reload. */
object SeriesCategoryCache {
    @JvmField
    var cache: ArrayList<CategoryModel>? = null
}
