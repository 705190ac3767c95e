/*
 * Converts between JSON objects and EndPageUiDataModel using Moshi, mapping nineteen snake_case
 * keys onto the model's constructor arguments. Reading walks the object once. Each key is matched
 * against a prebuilt options table, its value is decoded by a shared per-type adapter, and one bit
 * of a mask is cleared per key seen. If every key was present, the model is built by a direct
 * constructor call; otherwise the mask goes to a reflectively found default-arguments constructor,
 * which is cached on the adapter. Writing emits all nineteen keys in one fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

/**
 * One instance holds its member adapters and constructor cache for its whole life. fromJson and
 * toJson share the field order of the options table, the mask bits and the reflective parameter
 * list, so adding or moving a property means changing all of them together.
 */
public class EndPageUiDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<EndPageUiDataModel>() {
    /**
     * selectName returns a key's position in this list, so "book_id" maps to 0 and "chapters" to
     * 18; the when branches and mask bits rely on this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id", "book_name", "author_name", "book_status", "section_id", "num",
            "book_label", "book_words", "book_intro", "book_short_intro", "class_name",
            "subclass_name", "total_rows", "book_cover", "read_num", "badge_text",
            "recommend_text", "continue_chapter_id", "chapters",
        )

    /**
     * This one Int adapter serves all eight integer keys; the requested type is the primitive int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "book_id")

    /**
     * This one String adapter serves all ten text keys, and each text key checks for null itself.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "book_name")

    /**
     * book_cover is the only property whose reads accept null.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> = moshi.adapter(ImageModel::class.java, emptySet(), "book_cover")

    /**
     * The element type is built at runtime because List<EndPageChapterModel> has no class literal
     * of its own.
     */
    private val listOfEndPageChapterModelAdapter: JsonAdapter<List<EndPageChapterModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, EndPageChapterModel::class.java), emptySet(), "chapters")

    /**
     * It starts null and is filled on the first read that lacks a key. Because the field is
     * volatile, other threads see the stored constructor; two threads racing there may each look
     * it up before one stores it.
     */
    @Volatile
    private var constructorRef: Constructor<EndPageUiDataModel>? = null

    /**
     * Any instance returns the same fixed label, so it names the model type but not the adapter's
     * state.
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("EndPageUiDataModel").append(')')
        }

    override fun fromJson(reader: JsonReader): EndPageUiDataModel {
        // Integer locals start at 0 rather than null because the default-arguments constructor
        // takes primitive ints, which cannot receive null, even for slots the mask marks as unset.
        var bookStatus: Int? = 0.also { reader.beginObject() }
        var bookId: Int? = bookStatus
        var bookName: String? = null
        var authorName: String? = null
        var sectionId: Int? = bookStatus
        var num: Int? = bookStatus
        var bookLabel: String? = null
        var bookWords: Int? = bookStatus
        var bookIntro: String? = null
        var bookShortIntro: String? = null
        var className: String? = null
        var subclassName: String? = null
        var totalRows: Int? = bookStatus
        var bookCover: ImageModel? = null
        var readNum: Int? = bookStatus
        var badgeText: String? = null
        var recommendText: String? = null
        var continueChapterId: Int? = bookStatus
        var chapters: List<EndPageChapterModel>? = null
        // A cleared bit marks a property read from JSON; set bits fall back to the constructor defaults.
        var mask: Int = -1
        // If a key appears twice, the later value overwrites the earlier one, and its bit is
        // simply cleared again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the options table are dropped together with their whole value,
                    // nested objects included, so extra server fields never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null property aborts the read with a message
                    // naming the key, instead of falling back to the default.
                    bookId = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("book_id",
                        "book_id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    bookName = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("book_name",
                        "book_name", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    authorName = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("author_name",
                        "author_name", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    bookStatus = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("book_status",
                        "book_status", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    sectionId = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("section_id",
                        "section_id", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    num = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("num", "num", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    bookLabel = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("book_label",
                        "book_label", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    bookWords = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("book_words",
                        "book_words", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    bookIntro = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("book_intro",
                        "book_intro", reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    bookShortIntro = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("book_short_intro",
                        "book_short_intro", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    className = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("class_name",
                        "class_name", reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    subclassName = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("subclass_name",
                        "subclass_name", reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    totalRows = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("total_rows",
                        "total_rows", reader)
                    mask = mask and 4096.inv()
                }
                // An explicit JSON null still clears bit 13, so bookCover is set to null instead
                // of taking its constructor default.
                13 -> bookCover = nullableImageModelAdapter.fromJson(reader).also { mask = mask and 8192.inv() }
                14 -> {
                    readNum = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("read_num",
                        "read_num", reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    badgeText = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("badge_text",
                        "badge_text", reader)
                    // -32769 is 32768.inv(), which clears bit 15 just as the earlier branches do
                    // with written-out powers of two; the next three branches clear bits 16, 17
                    // and 18 the same way.
                    mask = mask and -32769
                }
                16 -> {
                    recommendText = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("recommend_text",
                        "recommend_text", reader)
                    mask = mask and -65537
                }
                17 -> {
                    continueChapterId = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("continue_chapter_id",
                        "continue_chapter_id", reader)
                    mask = mask and -131073
                }
                18 -> {
                    // A missing chapters key uses the default, but "chapters": null throws here.
                    chapters = listOfEndPageChapterModelAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("chapters",
                        "chapters", reader)
                    mask = mask and -262145
                }
                else -> {}
            }
        }
        reader.endObject()

        // Clearing the low nineteen bits of -1 leaves -524288 (-(1 shl 19)). Only that value means
        // every key was read, so each non-null local now holds a non-null value and the casts
        // below succeed.
        return if (mask == -524288) {
            EndPageUiDataModel(
                bookId = bookId as Int,
                bookName = bookName as String,
                authorName = authorName as String,
                bookStatus = bookStatus as Int,
                sectionId = sectionId as Int,
                num = num as Int,
                bookLabel = bookLabel as String,
                bookWords = bookWords as Int,
                bookIntro = bookIntro as String,
                bookShortIntro = bookShortIntro as String,
                className = className as String,
                subclassName = subclassName as String,
                totalRows = totalRows as Int,
                bookCover = bookCover,
                readNum = readNum as Int,
                badgeText = badgeText as String,
                recommendText = recommendText as String,
                continueChapterId = continueChapterId as Int,
                chapters = chapters as List<EndPageChapterModel>
            )
        } else {
            // The parameter list is the nineteen property types, then an Int for the mask, then
            // the marker type. List is erased to List::class.java because the Java signature keeps
            // no element type.
            @Suppress("UNCHECKED_CAST", "USELESS_CAST")
            val localConstructor: Constructor<EndPageUiDataModel> = this.constructorRef ?: EndPageUiDataModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                ImageModel::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Arguments follow the same order. Ints left at 0 and strings left null are
            // placeholders that the constructor replaces with defaults wherever the mask bit is
            // still set; the trailing null fills the marker slot.
            localConstructor.newInstance(
                bookId,
                bookName,
                authorName,
                bookStatus,
                sectionId,
                num,
                bookLabel,
                bookWords,
                bookIntro,
                bookShortIntro,
                className,
                subclassName,
                totalRows,
                bookCover,
                readNum,
                badgeText,
                recommendText,
                continueChapterId,
                chapters,
                mask,
                null
            )
        }
    }

    /**
     * A null value is refused because this adapter writes only whole objects; a caller that needs
     * nulls must use the nullSafe wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value: EndPageUiDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, whether or not it holds its default value, so reading this
        // output back takes the direct-constructor path.
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value.bookId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value.bookName)
        writer.name("author_name")
        stringAdapter.toJson(writer, value.authorName)
        writer.name("book_status")
        intAdapter.toJson(writer, value.bookStatus)
        writer.name("section_id")
        intAdapter.toJson(writer, value.sectionId)
        writer.name("num")
        intAdapter.toJson(writer, value.num)
        writer.name("book_label")
        stringAdapter.toJson(writer, value.bookLabel)
        writer.name("book_words")
        intAdapter.toJson(writer, value.bookWords)
        writer.name("book_intro")
        stringAdapter.toJson(writer, value.bookIntro)
        writer.name("book_short_intro")
        stringAdapter.toJson(writer, value.bookShortIntro)
        writer.name("class_name")
        stringAdapter.toJson(writer, value.className)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value.subclassName)
        writer.name("total_rows")
        intAdapter.toJson(writer, value.totalRows)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value.bookCover)
        writer.name("read_num")
        intAdapter.toJson(writer, value.readNum)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value.badgeText)
        writer.name("recommend_text")
        stringAdapter.toJson(writer, value.recommendText)
        writer.name("continue_chapter_id")
        intAdapter.toJson(writer, value.continueChapterId)
        writer.name("chapters")
        listOfEndPageChapterModelAdapter.toJson(writer, value.chapters)
        writer.endObject()
    }
}
