package unnamed

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.torlarex.wpty.utils.gson.WastorDoubleTypeAdapter
import com.torlarex.wpty.utils.gson.WastorFloatTypeAdapter
import com.torlarex.wpty.utils.gson.WastorIntTypeAdapter
import com.torlarex.wpty.utils.gson.WastorLongTypeAdapter
import java.lang.reflect.Type

/**
 * The app's one Gson, with the lenient number adapters of com.torlarex.wpty.utils.gson, and the
 * JSON helpers over it. A value to read may be a JSON text, a JsonElement, a JsonReader or any
 * object whose toString() is JSON (such as a JSONObject).
 */
object GsonHolder {

    @JvmStatic
    @get:JvmName("gsonValue")
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Int::class.javaObjectType, WastorIntTypeAdapter())
        .registerTypeAdapter(Int::class.javaPrimitiveType, WastorIntTypeAdapter())
        .registerTypeAdapter(Long::class.javaObjectType, WastorLongTypeAdapter())
        .registerTypeAdapter(Long::class.javaPrimitiveType, WastorLongTypeAdapter())
        .registerTypeAdapter(Float::class.javaObjectType, WastorFloatTypeAdapter())
        .registerTypeAdapter(Float::class.javaPrimitiveType, WastorFloatTypeAdapter())
        .registerTypeAdapter(Double::class.javaObjectType, WastorDoubleTypeAdapter())
        .registerTypeAdapter(Double::class.javaPrimitiveType, WastorDoubleTypeAdapter())
        .create()

    @JvmStatic
    @get:JvmName("responseGsonValue")
    val responseGson: Gson get() = gson

    @JvmStatic fun gson(): Gson = gson
    @JvmStatic fun getGson(): Gson = gson
    @JvmStatic fun get(): Gson = gson
    @JvmStatic fun featureEdge(): Gson = gson

    @JvmStatic
    fun <T> fromJson(json: Any?, type: Type): T? = when (json) {
        null -> null
        is JsonElement -> gson.fromJson(json, type)
        is JsonReader -> gson.fromJson(json, type)
        else -> gson.fromJson(json.toString(), type)
    }

    @JvmStatic fun <T> fromJson(json: Any?, type: Class<T>): T? = fromJson<T>(json, type as Type)
    @JvmStatic fun <T> fromJson(json: Any?, type: TypeToken<T>): T? = fromJson<T>(json, type.type)
    @JvmStatic fun <T> parse(json: Any?, type: Class<T>): T? = fromJson<T>(json, type as Type)
    @JvmStatic fun <T> fromJsonType(json: Any?, type: Type): T? = fromJson<T>(json, type)
    @JvmStatic fun <T> fromJsonType(json: Any?, type: TypeToken<T>): T? = fromJson<T>(json, type.type)
    @JvmStatic fun <T> fromJsonByType(json: Any?, type: Type): T? = fromJson<T>(json, type)
    @JvmStatic fun <T> fromJsonByType(json: Any?, type: TypeToken<T>): T? = fromJson<T>(json, type.type)
    @JvmStatic fun <T> fromJsonReader(reader: JsonReader, type: TypeToken<T>): T? = fromJson<T>(reader, type.type)
    @JvmStatic fun <T> fromJsonReader(reader: JsonReader, type: Type): T? = fromJson<T>(reader, type)
    @JvmStatic fun <T> fromJsonElement(json: JsonElement?, type: Type): T? = fromJson<T>(json, type)

    @JvmStatic fun toJson(value: Any?): String = gson.toJson(value)
    @JvmStatic fun toJsonTree(value: Any?): JsonElement = gson.toJsonTree(value)
    @JvmStatic fun toJsonElement(value: Any?): JsonElement = gson.toJsonTree(value)
}
