/*
 * Extension helpers that read JSON leniently. Parsing and the typed getters return an empty object
 * or array, zero, false or null instead of throwing on a missing or mistyped key, and serialising
 * returns null on any error.
 */
package app.net

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.StringWriter

fun String.parseJsonObject(): JsonObject {
    val any = GsonHolder.fromJson(this)
    return (any as? JsonObject) ?: JsonObject()
}

fun toJson(src: Any?): String? {
    return try {
        // A null argument throws here and is caught below, so toJson(null) yields null.
        val obj = src!!

        val out = StringWriter()
        // Serialising with the runtime class instead of a declared type keeps the fields of
        // subclasses.
        GsonHolder.gson.toJson(obj as Any, obj.javaClass, GsonHolder.gson.newJsonWriter(out))
        out.toString()
    } catch (e: Exception) {
        null
    }
}

fun toJsonObject(obj: Any?): JsonObject {
    // A value that serialises to an array or a primitive also ends up as an empty object, because
    // parseJsonObject keeps only JsonObject results.
    val json = toJson(obj) ?: return JsonObject()
    return json.parseJsonObject()
}

fun JsonObject.getBoolean(key: String): Boolean {
    val e = this[key] ?: return false
    return try {
        e.asBoolean
    } catch (t: Exception) {
        t.printStackTrace()
        false
    }
}

fun JsonObject.getFloat(key: String): Float {
    val e = this[key] ?: return 0f
    return try {
        e.asFloat
    } catch (t: Exception) {
        t.printStackTrace()
        0f
    }
}

fun JsonObject.getInt(key: String): Int {
    val e = this[key] ?: return 0
    return try {
        e.asInt
    } catch (t: Exception) {
        t.printStackTrace()
        0
    }
}

fun JsonObject.getArray(key: String): JsonArray {
    return this[key] as? JsonArray ?: JsonArray()
}

fun JsonObject.getObject(key: String): JsonObject {
    return this[key] as? JsonObject ?: JsonObject()
}

fun JsonObject.getSn(): Long {
    val e = this["sn"] ?: return 0L
    return try {
        e.asLong
    } catch (t: Exception) {
        t.printStackTrace()
        0L
    }
}

fun JsonObject.getString(key: String): String? {
    val e = this[key] ?: return null
    return try {
        e.asString
    } catch (t: Exception) {
        t.printStackTrace()
        null
    }
}
