/*
 * Converts ComplaintChapterDataModel to and from a three-key JSON object with Moshi, mapping the
 * JSON key is_shield to the shield property. fromJson tracks which keys appeared in a bitmask. It
 * then calls either the primary constructor or a cached synthetic defaults constructor, so any
 * missing key takes its declared default. toJson always writes all three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

class ComplaintChapterDataModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ComplaintChapterDataModel>() {
    @Volatile
    private var constructorRef: Constructor<ComplaintChapterDataModel>? = null

    /**
     * This order fixes the when branches and the mask bits: number is 0, is_shield is 1 and status
     * is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("number", "is_shield", "status")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "number",
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "status",
    )

    override fun fromJson(reader: JsonReader): ComplaintChapterDataModel {
        reader.beginObject()
        var number = 0
        var shield = 0
        var status = false
        // Each field read clears its bit, so the defaults constructor only fills in missing fields.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    number = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("number", "number", reader)
                    mask = mask and (1 shl 0).inv()
                }
                // is_shield is read with the Int adapter, so the JSON must hold a number there,
                // and a true or false value fails to decode.
                1 -> {
                    shield = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("shield", "is_shield", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    status = booleanAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("status", "status", reader)
                    mask = mask and (1 shl 2).inv()
                }
                -1 -> {
                    // An unknown key and its whole value are skipped, so extra server fields do
                    // not break decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All 3 fields were present.
        if (mask == -8) {
            // -8 is -1 with bits 0 to 2 cleared, so this branch runs only when all three keys
            // appeared.
            return ComplaintChapterDataModel(number = number, shield = shield, status = status)
        }
        // Matches the defaults constructor's signature: the three property types, then the Int
        // mask, then the marker.
        val localConstructor: Constructor<ComplaintChapterDataModel> = constructorRef
            ?: ComplaintChapterDataModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // For example, a body with only number and status leaves the mask at -8 plus bit 1, which
        // is -6, so shield takes its default.
        return localConstructor.newInstance(number, shield, status, mask, null)
    }

    /**
     * Writes the keys in options order and throws on a null model rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ComplaintChapterDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        intAdapter.toJson(writer, value.number); writer.name("is_shield")
        intAdapter.toJson(writer, value.shield); writer.name("status")
        booleanAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ComplaintChapterDataModel)"
}
