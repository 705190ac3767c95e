/*
 * Converts BookCatalogModel to and from a JSON object with a "data" list of ChapterModel and an
 * integer "total". fromJson clears one mask bit per key it reads. When both keys are present it
 * calls the primary constructor. When either is absent it calls a reflected default-arguments
 * constructor, cached in constructorRef, which fills in the missing field's declared default.
 * toJson always emits both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

class BookCatalogModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookCatalogModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data", "total")

    private val listOfChapterModelAdapter: JsonAdapter<List<ChapterModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ChapterModel::class.java
            ),
            emptySet(),
            "data"
        )

    /**
     * Uses the primitive int type, so the adapter reads a JSON number as an Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "total")

    @Volatile
    private var constructorRef: Constructor<BookCatalogModel>? = null

    override fun fromJson(reader: JsonReader): BookCatalogModel {
        reader.beginObject()
        var data: List<ChapterModel>? = null
        // Starts at 0 only to give a placeholder. If "total" is absent, its mask bit stays set and
        // the reflective constructor ignores this value in favour of the declared default.
        var total: Int? = 0
        // Bit 0 tracks "data" and bit 1 tracks "total". Example: only "total" present gives -1 &
        // ~2 = -3; both present gives -4.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for "data" throws. The error names the property "data_" and
                    // the JSON key "data".
                    data = listOfChapterModelAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("data_", "data", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    total = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("total", "total", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 means both bits were cleared, so both variables hold non-null values read from the
        // payload.
        return if (mask == -4) {
            BookCatalogModel(
                data = data as List<ChapterModel>,
                total = total!!
            )
        } else {
            // The constructor signature is (List, int, int mask, marker). The boxed total and a
            // possibly null data are passed, and the set mask bits decide which of them are
            // replaced by defaults.
            val localConstructor: Constructor<BookCatalogModel> =
                this.constructorRef ?: BookCatalogModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                data,
                total,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BookCatalogModel?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        listOfChapterModelAdapter.toJson(writer, value_.data)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.endObject()
    }

    /**
     * 38 is the length of the prefix (21), plus the class name (16), plus ')'.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("BookCatalogModel").append(')')
    }
}
