/*
 * Shares one Gson instance. Its helpers parse a string to a JsonObject, returning null on any
 * failure, and convert each JsonArray element to a given class.
 */
package app.net

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.internal.Primitives
import com.google.gson.internal.bind.JsonTreeReader

object GsonHolder {
    @JvmField
    val gson = Gson()

    @JvmStatic
    fun fromJson(json: String?): Any? = try {
        gson.fromJson(json, JsonObject::class.java)
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun toList(jsonArray: JsonArray, clazz: Class<*>): List<Any?> {
        val out = ArrayList<Any?>()
        for (el in jsonArray) {
            val value: Any? = if (el == null) null else {
                val reader = JsonTreeReader(el)
                gson.fromJson<Any>(reader, clazz)
            }
            // Wrapping turns a primitive class such as int into Integer, so the cast accepts the
            // boxed value.
            out.add(Primitives.wrap(clazz).cast(value))
        }
        return out
    }
}
