/*
 * Converts BookAndExtensionModel to and from a JSON object holding a "book" and an "extension",
 * each delegated to Moshi's adapter for BookModel and BookExtensionModel respectively. Neither
 * field has a default, so no bitmask or reflective constructor is involved. fromJson requires both
 * keys to be present and non-null. toJson writes both keys in fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil

class BookAndExtensionModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookAndExtensionModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("book", "extension")

    private val bookModelAdapter: JsonAdapter<BookModel> = moshi.adapter(BookModel::class.java, emptySet(), "book")

    private val bookExtensionModelAdapter: JsonAdapter<BookExtensionModel> =
        moshi.adapter(BookExtensionModel::class.java, emptySet(), "extension")

    override fun fromJson(reader: JsonReader): BookAndExtensionModel {
        reader.beginObject()
        var book: BookModel? = null
        var extension: BookExtensionModel? = null
        while (reader.hasNext()) {
            // selectName returns each key's index in options (0 for "book", 1 for "extension"), or
            // -1 for any other key, which is skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key whose value is JSON null fails immediately here. A key that is absent is
                // only caught after the whole object has been read.
                0 -> book = bookModelAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("book", "book", reader)
                1 -> extension = bookExtensionModelAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("extension", "extension", reader)
            }
        }
        reader.endObject()
        // Absence is detected after endObject, so a payload such as {"book":{…}} consumes the full
        // object and then throws missingProperty for "extension".
        return BookAndExtensionModel(
            book = book ?: throw JsonAdapterUtil.missingProperty("book", "book", reader),
            extension = extension ?: throw JsonAdapterUtil.missingProperty("extension", "extension", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BookAndExtensionModel?) {
        // Null values cannot be written directly; callers needing them must use the nullSafe
        // wrapper.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("book")
        bookModelAdapter.toJson(writer, value_.book)
        writer.name("extension")
        bookExtensionModelAdapter.toJson(writer, value_.extension)
        writer.endObject()
    }

    /**
     * 43 is the length of the prefix (21), plus the class name (21), plus ')'.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("BookAndExtensionModel").append(')')
    }
}
