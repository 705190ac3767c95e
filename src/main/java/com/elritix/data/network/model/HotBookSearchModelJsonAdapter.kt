/*
 * Converts HotBookSearchModel to and from a JSON object with keys "books" and "pos_id", the latter
 * held in the Kotlin property posId. Both values are required: fromJson reads them in any order
 * into nullable locals, throws if either is null or absent, and then builds the model directly
 * without defaults or reflection. toJson writes both keys unconditionally.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil

class HotBookSearchModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<HotBookSearchModel>() {

    /**
     * Index order must match the when branches in fromJson: 0 is books, 1 is pos_id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "books",
        "pos_id"
    )

    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            BookModel::class.java
        ), emptySet(), "books"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "posId"
    )

    override fun fromJson(reader: JsonReader): HotBookSearchModel {
        var books: List<BookModel>? = null
        // Nullable so the check after the loop can tell an absent key from a value that was read.
        var posId: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> books = listOfBookModelAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                    "books",
                    "books",
                    reader
                )
                // The error names both the Kotlin property and the JSON key, since they differ for
                // this field.
                1 -> posId = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                    "posId",
                    "pos_id",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // missingProperty fires only for absent keys, because explicit nulls already failed inside
        // the loop; a duplicated key leaves the last value read.
        return HotBookSearchModel(
            books = books ?: throw JsonAdapterUtil.missingProperty("books", "books", reader),
            posId = posId ?: throw JsonAdapterUtil.missingProperty("posId", "pos_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HotBookSearchModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("books")
        listOfBookModelAdapter.toJson(writer, value.books)
        writer.name("pos_id")
        intAdapter.toJson(writer, value.posId); writer.endObject()
    }

    /**
     * Capacity 40 is 21 characters of prefix, 18 of type name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("HotBookSearchModel")
        append(')')
    }
}
