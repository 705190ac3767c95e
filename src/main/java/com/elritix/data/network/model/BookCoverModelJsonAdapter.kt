/*
 * Reads and writes BookCoverModel as a JSON object with a single string key, "vert", using Moshi's
 * String adapter. fromJson tracks in a bitmask whether "vert" appeared. If it did not, a reflected
 * default-arguments constructor, cached in constructorRef, applies the empty-string default.
 * toJson always writes the key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

class BookCoverModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookCoverModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("vert")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "vert")

    @Volatile
    private var constructorRef: Constructor<BookCoverModel>? = null

    override fun fromJson(reader: JsonReader): BookCoverModel {
        reader.beginObject()
        var vert: String? = null
        // Bit 0 is cleared when "vert" is read. For example, {"vert":"x.jpg"} ends at -2, while {}
        // or {"other":1} stays at -1.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A "vert" whose value is JSON null throws instead of becoming the empty
                    // default.
                    vert = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("vert", "vert", reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 shows vert was assigned a non-null string, so the cast holds.
        return if (mask == -2) {
            BookCoverModel(vert as String)
        } else {
            // Only reached when "vert" was absent. The set bit 0 makes the constructor use "" for
            // vert, and the passed null is discarded.
            val localConstructor: Constructor<BookCoverModel> = this.constructorRef ?: BookCoverModel::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(vert, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BookCoverModel?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("vert")
        stringAdapter.toJson(writer, value_.vert)
        writer.endObject()
    }

    /**
     * 36 is the length of the prefix (21), plus the class name (14), plus ')'.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("BookCoverModel").append(')')
    }
}
