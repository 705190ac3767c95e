/*
 * Converts between snake_case JSON objects and EndPageBookModel instances with Moshi. fromJson
 * matches each key against the options table, hands the value to a nested adapter for Int, String,
 * ImageModel or the chapter list, and records in a bit mask which of the 23 properties it read.
 * When all 23 were read it calls the primary constructor directly. Otherwise it calls the model's
 * cached defaults constructor so that Kotlin fills in the missing values. toJson writes all 23
 * keys in the same order as the options table.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

class EndPageBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<EndPageBookModel>() {
    /**
     * Each key's position here is both the index that selectName returns and the bit cleared in
     * mask0. For example, "book_id" at 0 clears 1 and "vip_book_label" at 22 clears 4194304 (1 shl
     * 22). Reordering or inserting keys means renumbering the when branches and the masks
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "book_id",
        "book_words",
        "book_label",
        "book_status",
        "subclass_id",
        "author_name",
        "book_short_intro",
        "section_id",
        "last_chapter_id",
        "last_chapter_title",
        "book_name",
        "book_addon_icon",
        "book_intro",
        "subclass_name",
        "read_num",
        "book_cover",
        "total_rows",
        "pos_id",
        "continue_chapter_id",
        "badge_text",
        "recommend_text",
        "chapters",
        "vip_book_label",
    )

    /**
     * One adapter, requested for the primitive int type, serves every Int property, so the
     * "bookId" label does not tie it to that field.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "bookId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "label")

    /**
     * This is the only property adapter whose result is allowed to be null, so a JSON null for
     * book_cover is stored instead of raising unexpectedNull.
     */
    private val nullableImageModelAdapter:
            JsonAdapter<ImageModel?> = moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    /**
     * Built for the parameterized type List<EndPageChapterContentModel>, so Moshi parses each
     * array element with the chapter model's adapter.
     */
    private val listOfEndPageChapterContentModelAdapter: JsonAdapter<List<EndPageChapterContentModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                EndPageChapterContentModel::class.java,
            ),
            emptySet(),
            "chapters",
        )

    /**
     * Holds the reflective defaults constructor once it has been looked up, so later reads reuse
     * it. Volatile makes the stored reference visible across threads. Threads that race on the
     * first lookup may each resolve it, and the last write stands.
     */
    @Volatile
    private var constructorRef: Constructor<EndPageBookModel>? = null

    /**
     * Reads one JSON object, and the reader must be at its opening brace. Unknown keys are
     * skipped. An explicit null for a non-null property throws. A key given twice keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): EndPageBookModel {
        // Int locals start at 0, not null, because the defaults constructor takes primitive ints
        // and cannot receive null. The 0 is ignored whenever the matching mask bit stays set.
        var bookId: Int? = 0
        var wordCount: Int? = 0
        // String, list and cover locals start null. For any property that is absent, null is
        // passed and then replaced by the declared default.
        var label: String? = null
        var status: Int? = 0
        var subclassId: Int? = 0
        var authorName: String? = null
        var shortIntro: String? = null
        var sectionId: Int? = 0
        var lastChapterId: Int? = 0
        var lastChapterTitle: String? = null
        var name: String? = null
        var bookAddonIcon: String? = null
        var intro: String? = null
        var subclassName: String? = null
        var readNumber: Int? = 0
        var cover: ImageModel? = null
        var totalRows: Int? = 0
        var posId: Int? = 0
        var continueChapterId: Int? = 0
        var badgeText: String? = null
        var recommendText: String? = null
        var chapters: List<EndPageChapterContentModel>? = null
        var vipBookLabel: Int? = 0
        // Each cleared bit marks a property that was read from the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the name is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unknown name and its whole value, nested objects or arrays
                    // included, are consumed so that the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here raises unexpectedNull, naming both the Kotlin property and
                    // the JSON key, rather than putting null into a non-null property.
                    bookId = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("bookId", "book_id", reader)
                    // Clears bit 0, so that starting from -1, mask0 becomes 0xfffffffe.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    wordCount = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("wordCount", "book_words", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    label = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("label", "book_label", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    status = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("status", "book_status", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    subclassId = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("subclassId", "subclass_id", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    authorName = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("authorName", "author_name", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    shortIntro = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("shortIntro", "book_short_intro", reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    sectionId = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("sectionId", "section_id", reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    lastChapterId = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("lastChapterId", "last_chapter_id", reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    lastChapterTitle = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("lastChapterTitle", "last_chapter_title", reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("name", "book_name", reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    bookAddonIcon = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("bookAddonIcon", "book_addon_icon", reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    intro = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("intro", "book_intro", reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    subclassName = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("subclassName", "subclass_name", reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    readNumber = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("readNumber", "read_num", reader)
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    // There is no null check here, so a JSON null cover still counts as present
                    // and the declared default for cover is not applied.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask0 = mask0 and 32768.inv()
                }
                16 -> {
                    totalRows = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("totalRows", "total_rows", reader)
                    mask0 = mask0 and 65536.inv()
                }
                17 -> {
                    posId = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("posId", "pos_id", reader)
                    mask0 = mask0 and 131072.inv()
                }
                18 -> {
                    continueChapterId = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("continueChapterId", "continue_chapter_id", reader)
                    mask0 = mask0 and 262144.inv()
                }
                19 -> {
                    badgeText = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("badgeText", "badge_text", reader)
                    mask0 = mask0 and 524288.inv()
                }
                20 -> {
                    recommendText = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("recommendText", "recommend_text", reader)
                    mask0 = mask0 and 1048576.inv()
                }
                21 -> {
                    // An empty array yields an empty list and counts as present; only a JSON null
                    // throws.
                    chapters = listOfEndPageChapterContentModelAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("chapters", "chapters", reader)
                    mask0 = mask0 and 2097152.inv()
                }
                22 -> {
                    vipBookLabel = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("vipBookLabel", "vip_book_label", reader)
                    // Bit 22 is the last one used. After all 23 keys the low 23 bits are clear,
                    // which gives the 0xff800000 compared below.
                    mask0 = mask0 and 4194304.inv()
                }
            }
        }
        reader.endObject()
        // All 23 properties present: no default values are needed.
        return if (mask0 == 0xff800000.toInt()) {
            // These casts cannot fail on this branch. Every bit being clear means every property
            // was assigned from a null-checked read, and cover is passed as it stands.
            @Suppress("UNCHECKED_CAST")
            EndPageBookModel(
                bookId = bookId as Int,
                wordCount = wordCount as Int,
                label = label as String,
                status = status as Int,
                subclassId = subclassId as Int,
                authorName = authorName as String,
                shortIntro = shortIntro as String,
                sectionId = sectionId as Int,
                lastChapterId = lastChapterId as Int,
                lastChapterTitle = lastChapterTitle as String,
                name = name as String,
                bookAddonIcon = bookAddonIcon as String,
                intro = intro as String,
                subclassName = subclassName as String,
                readNumber = readNumber as Int,
                cover = cover,
                totalRows = totalRows as Int,
                posId = posId as Int,
                continueChapterId = continueChapterId as Int,
                badgeText = badgeText as String,
                recommendText = recommendText as String,
                chapters = chapters as List<EndPageChapterContentModel>,
                vipBookLabel = vipBookLabel as Int,
            )
        } else {
            // Synthetic defaults constructor: properties, then the mask, then the marker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<EndPageBookModel> =
                this.constructorRef ?: EndPageBookModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    ImageModel::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The parameter types above must match the model's primary constructor in order,
            // followed by an Int mask and the marker class, or getDeclaredConstructor throws
            // NoSuchMethodException. Each set bit in mask0 makes the constructor use that
            // parameter's default. For example, if only book_cover is absent, bit 15 (32768) stays
            // set and mask0 is 0xff808000, so cover takes its default while the other 22 values
            // are used as read. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                bookId,
                wordCount,
                label,
                status,
                subclassId,
                authorName,
                shortIntro,
                sectionId,
                lastChapterId,
                lastChapterTitle,
                name,
                bookAddonIcon,
                intro,
                subclassName,
                readNumber,
                cover,
                totalRows,
                posId,
                continueChapterId,
                badgeText,
                recommendText,
                chapters,
                vipBookLabel,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes every property under its JSON key, in the same order as the options table. A null
     * model is rejected with NullPointerException, so callers that need null output must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: EndPageBookModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("book_words")
        intAdapter.toJson(writer, value_.wordCount)
        writer.name("book_label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("book_status")
        intAdapter.toJson(writer, value_.status)
        writer.name("subclass_id")
        intAdapter.toJson(writer, value_.subclassId)
        writer.name("author_name")
        stringAdapter.toJson(writer, value_.authorName)
        writer.name("book_short_intro")
        stringAdapter.toJson(writer, value_.shortIntro)
        writer.name("section_id")
        intAdapter.toJson(writer, value_.sectionId)
        writer.name("last_chapter_id")
        intAdapter.toJson(writer, value_.lastChapterId)
        writer.name("last_chapter_title")
        stringAdapter.toJson(writer, value_.lastChapterTitle)
        writer.name("book_name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("book_addon_icon")
        stringAdapter.toJson(writer, value_.bookAddonIcon)
        writer.name("book_intro")
        stringAdapter.toJson(writer, value_.intro)
        writer.name("subclass_name")
        stringAdapter.toJson(writer, value_.subclassName)
        writer.name("read_num")
        intAdapter.toJson(writer, value_.readNumber)
        writer.name("book_cover")
        nullableImageModelAdapter.toJson(writer, value_.cover)
        writer.name("total_rows")
        intAdapter.toJson(writer, value_.totalRows)
        writer.name("pos_id")
        intAdapter.toJson(writer, value_.posId)
        writer.name("continue_chapter_id")
        intAdapter.toJson(writer, value_.continueChapterId)
        writer.name("badge_text")
        stringAdapter.toJson(writer, value_.badgeText)
        writer.name("recommend_text")
        stringAdapter.toJson(writer, value_.recommendText)
        writer.name("chapters")
        listOfEndPageChapterContentModelAdapter.toJson(writer, value_.chapters)
        writer.name("vip_book_label")
        intAdapter.toJson(writer, value_.vipBookLabel)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 38 is the exact length: 21 characters for "GeneratedJsonAdapter(", 16 for
        // "EndPageBookModel" and 1 for ")".
        return buildString(38) {
            append("GeneratedJsonAdapter(")
            append("EndPageBookModel")
            append(')')
        }
    }
}
