/*
 * Reads and writes ReadLogBeanModel JSON objects by hand with Moshi's streaming reader and writer.
 * The options table fixes each key's index, and the when branches in fromJson must keep that same
 * order. Three delegate adapters, taken from the injected Moshi instance, handle the Int fields,
 * the String fields and the nullable cover. Reading collects values into nullable locals and then
 * builds the model, filling absent keys with the same defaults the data class declares. Writing
 * emits all eight keys in the same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReadLogBeanModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadLogBeanModel>() {
    /**
     * The index order here is the contract with fromJson: book_id is 0 and book_cover is 7, so
     * reordering or inserting a key shifts every branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_id",
            "book_name", "chapter_id", "chapter_title", "chapter_code", "position", "readtime",
            "book_cover")

    /**
     * This one Int adapter is shared by all five integer fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "bookid")

    /**
     * Shared by both string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "bookname")

    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
            moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    override fun fromJson(reader: JsonReader): ReadLogBeanModel {
        reader.beginObject()
        // Locals stay null until their key is seen, so a key that never appears can be told apart
        // from one that is present and is defaulted only at construction.
        var bookId: Int? = null
        var bookName: String? = null
        var chapterId: Int? = null
        var chapterTitle: String? = null
        var chapterCode: Int? = null
        var position: Int? = null
        var readTime: Int? = null
        var cover: ImageModel? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 if the key is not in the table.
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null for a non-null field throws rather than falling back to
                // the default. For example, {"book_id":null} fails, while {} gives bookid 0.
                0 -> bookId = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'bookid' was null at ${reader.path}")
                1 -> bookName = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'bookname' was null at ${reader.path}")
                2 -> chapterId = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'chapterid' was null at ${reader.path}")
                3 -> chapterTitle = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'chaptertitle' was null at ${reader.path}")
                4 -> chapterCode = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'chaptercode' was null at ${reader.path}")
                5 -> position = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'position' was null at ${reader.path}")
                6 -> readTime = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'readtime' was null at ${reader.path}")
                // There is no null check here, so a JSON null or an absent key both leave cover
                // null.
                7 -> cover = nullableImageModelAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader after this object for any enclosing
        // adapter.
        reader.endObject()
        // These fallbacks mirror the data class defaults. A payload with only book_name gives 0
        // for both ids, chapter_code, position and readtime.
        return ReadLogBeanModel(
                bookid = bookId ?: 0,
                bookname = bookName ?: "",
                chapterid = chapterId ?: 0,
                chaptertitle = chapterTitle ?: "",
                chaptercode = chapterCode ?: 0,
                position = position ?: 0,
                readtime = readTime ?: 0,
                cover = cover
        )
    }

    override fun toJson(writer: JsonWriter, value: ReadLogBeanModel?) {
        // Null is refused here, so writing a nullable model depends on the caller wrapping this
        // adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are always written, default values included, and the cover goes through
        // its delegate even when it is null.
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookid)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.bookname)
        writer.name("chapter_id")
        intAdapter.toJson(writer, value.chapterid)
        writer.name("chapter_title")
        stringAdapter.toJson(writer, value.chaptertitle)
        writer.name("chapter_code")
        intAdapter.toJson(writer, value.chaptercode)
        writer.name("position")
        intAdapter.toJson(writer, value.position)
        writer.name("readtime")
        intAdapter.toJson(writer, value.readtime)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value.cover)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReadLogBeanModel)"
}
