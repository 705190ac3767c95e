/*
 * Converts between a three-key JSON object and EndPageChapterContentModel with Moshi, in the same
 * way as the book adapter. fromJson tracks the keys it reads in a bit mask. It calls the primary
 * constructor when all three arrive and otherwise a cached reflective defaults constructor. toJson
 * writes all three keys in order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

class EndPageChapterContentModelJsonAdapter(moshi: Moshi) : JsonAdapter<EndPageChapterContentModel>() {
    /**
     * Index order sets the mask bits: chapter_id clears 1, chapter_title clears 2 and content
     * clears 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "chapter_id",
        "chapter_title",
        "content",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<EndPageChapterContentModel>? = null

    override fun fromJson(reader: JsonReader): EndPageChapterContentModel {
        // id starts at 0 because the defaults constructor takes a primitive int and cannot receive
        // null. The value is ignored when bit 0 stays set.
        var id: Int? = 0
        var title: String? = null
        var content: String? = null
        // Each cleared bit marks a property that was read from the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("id", "chapter_id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("title", "chapter_title", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    content = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("content", "content", reader)
                    // An empty string is stored as given; only a JSON null throws.
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // All three properties present: no default values are needed.
        return if (mask0 == 0xfffffff8.toInt()) {
            EndPageChapterContentModel(
                id = id as Int,
                title = title as String,
                content = content as String,
            )
        } else {
            // Synthetic defaults constructor: properties, then the mask, then the marker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<EndPageChapterContentModel> =
                this.constructorRef ?: EndPageChapterContentModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Set bits select defaults. If only content is missing, clearing bits 0 and 1 of -1
            // leaves 0xfffffffc. Bit 2 therefore stays set, so content takes its declared default,
            // while null is passed both for content and for the marker parameter.
            localConstructor.newInstance(
                id,
                title,
                content,
                mask0,
                null,
            )
        }
    }

    /**
     * A null value throws NullPointerException instead of writing JSON null; wrap the adapter with
     * nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: EndPageChapterContentModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chapter_id")
        intAdapter.toJson(writer, value_.id)
        writer.name("chapter_title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 48 is the exact length: 21 characters for "GeneratedJsonAdapter(", 26 for
        // "EndPageChapterContentModel" and 1 for ")".
        return buildString(48) {
            append("GeneratedJsonAdapter(")
            append("EndPageChapterContentModel")
            append(')')
        }
    }
}
