/*
 * Reads and writes SelectedModel as a JSON object with 18 snake_case keys. fromJson reads the
 * object once. It matches each key by its index in the options table, decodes the value with one
 * of three shared delegate adapters, and clears that property's bit in a mask. Once the object is
 * closed, the mask picks the path: the plain constructor when every key appeared, or a
 * default-argument constructor found by reflection and cached in constructorRef when any key was
 * missing. toJson writes all 18 keys in the same fixed order through the same delegates.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

/**
 * The cached constructor is the only state kept between calls, so one instance can serve every
 * parse. The three delegate adapters are resolved from the given Moshi once, when the adapter is
 * built.
 */
class SelectedModelJsonAdapter(moshi: Moshi) : JsonAdapter<SelectedModel>() {

    @Volatile
    private var constructorRef: Constructor<SelectedModel>? = null

    /**
     * Each name's position is the index selectName returns and the mask bit fromJson clears. For
     * example, "book_cover" at index 13 maps to bit 13. Adding, removing or reordering a name
     * therefore means updating the when branch, the mask bit, the all-present constant and the
     * constructor argument list together.
     */
    private val options = JsonReader.Options.of(
        "type",
        "book_id",
        "desc",
        "title",
        "section_type",
        "cover",
        "width",
        "height",
        "subclass_name",
        "ad_type",
        "ad_link",
        "read_num",
        "like",
        "book_cover",
        "book_status",
        "book_words",
        "vip_book_label",
        "trace_id"
    )


    /**
     * A single String adapter serves all eight text properties, from type to trace_id. The "type"
     * argument names only the first of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "type"
    )


    /**
     * Adapter for the primitive int type, shared by all nine integer properties, from book_id to
     * vip_book_label.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "bookId"
    )


    /**
     * This is the only delegate whose result is stored without an Elvis check, so book_cover is
     * the one property that can be null.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> = moshi.adapter(
        ImageModel::class.java,
        emptySet(), "bookCover"
    )

    override fun toString(): String {
        // The capacity of 35 is the exact length of "GeneratedJsonAdapter(SelectedModel)": 21
        // characters of prefix, 13 for the class name and 1 for the closing parenthesis.
        return StringBuilder(35).apply {
            append("GeneratedJsonAdapter(").append("SelectedModel")
            append(')')
        }.toString()
    }

    /**
     * The reader must be positioned at an object, because beginObject throws on any other token
     * before anything is read.
     */
    override fun fromJson(reader: JsonReader): com.elritix.data.network.model.SelectedModel {
        // Ints start at 0 and strings at null. These starting values reach a constructor only for
        // absent keys, where the set mask bit tells it to use its own default instead.
        var type: String? = null
        var bookId = 0
        var desc: String? = null
        var title: String? = null
        var sectionType = 0
        var cover: String? = null
        var width = 0
        var height = 0
        var subclassName: String? = null
        var adType: String? = null
        var adLink: String? = null
        var readNum = 0
        var like = 0
        var bookCover: ImageModel? = null
        var bookStatus = 0
        var bookWords = 0
        var vipBookLabel = 0
        var traceId: String? = null
        // One bit per property; a cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching options entry, or -1 for any key not in
            // the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are discarded together with their whole value, nested objects
                    // included, so extra fields do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws through unexpectedNull, which names both the Kotlin
                    // property and the JSON key. If a key repeats, the later value overwrites the
                    // earlier one and the bit simply stays cleared.
                    type =
                        stringAdapter.fromJson(
                            reader
                        )
                            ?: throw JsonAdapterUtil.unexpectedNull("type", "type", reader)
                    // A bit is cleared only after a non-null value has been stored, which is why
                    // the all-present branch can cast each String var directly. For example, after
                    // "type" alone, mask0 goes from -1 (0xFFFFFFFF) to 0xFFFFFFFE.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    bookId =
                        intAdapter.fromJson(
                            reader
                        )
                            ?: throw JsonAdapterUtil.unexpectedNull(
                                "bookId", "book_id",
                                reader
                            )
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    desc =
                        stringAdapter.fromJson(
                            reader
                        )
                            ?: throw JsonAdapterUtil.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    title =
                        stringAdapter.fromJson(
                            reader
                        )
                            ?: throw JsonAdapterUtil.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    sectionType =
                        intAdapter.fromJson(reader)
                            ?: throw JsonAdapterUtil.unexpectedNull(
                                "sectionType", "section_type",
                                reader
                            )
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    cover =
                        stringAdapter.fromJson(
                            reader
                        )
                            ?: throw JsonAdapterUtil.unexpectedNull("cover", "cover", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    width =
                        intAdapter.fromJson(reader)
                            ?: throw JsonAdapterUtil.unexpectedNull("width", "width", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    height =
                        intAdapter.fromJson(reader)
                            ?: throw JsonAdapterUtil.unexpectedNull("height", "height", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    subclassName =
                        stringAdapter.fromJson(
                            reader
                        ) ?: throw JsonAdapterUtil.unexpectedNull(
                            "subclassName", "subclass_name",
                            reader
                        )
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    adType =
                        stringAdapter.fromJson(
                            reader
                        )
                            ?: throw JsonAdapterUtil.unexpectedNull("adType", "ad_type", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    adLink =
                        stringAdapter.fromJson(
                            reader
                        )
                            ?: throw JsonAdapterUtil.unexpectedNull("adLink", "ad_link", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    readNum =
                        intAdapter.fromJson(reader)
                            ?: throw JsonAdapterUtil.unexpectedNull("readNum", "read_num", reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    like =
                        intAdapter.fromJson(reader)
                            ?: throw JsonAdapterUtil.unexpectedNull("like", "like", reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    // There is no null check here. An explicit "book_cover": null stores null and
                    // still clears bit 13, so the constructor gets that null rather than its
                    // default.
                    bookCover =
                        nullableImageModelAdapter.fromJson(
                            reader
                        )
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    bookStatus =
                        intAdapter.fromJson(
                            reader
                        )
                            ?: throw JsonAdapterUtil.unexpectedNull(
                                "bookStatus", "book_status",
                                reader
                            )
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    bookWords =
                        intAdapter.fromJson(
                            reader
                        )
                            ?: throw JsonAdapterUtil.unexpectedNull(
                                "bookWords", "book_words",
                                reader
                            )
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    vipBookLabel =
                        intAdapter.fromJson(
                            reader
                        )
                            ?: throw JsonAdapterUtil.unexpectedNull(
                                "vipBookLabel", "vip_book_label",
                                reader
                            )
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    traceId =
                        stringAdapter.fromJson(
                            reader
                        )
                            ?: throw JsonAdapterUtil.unexpectedNull("traceId", "trace_id", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
            }
        }
        // Consumes the closing brace, leaving the reader after this object so that a caller, such
        // as a list adapter, can continue.
        reader.endObject()
        // All 18 properties were present.
        if (mask0 == 0xfffc0000.toInt()) {
            // Every bit was cleared, so all values came from the JSON and no reflection is needed.
            return SelectedModel(
                type = type as String,
                bookId = bookId,
                desc = desc as String,
                title = title as String,
                sectionType = sectionType,
                cover = cover as String,
                width = width,
                height = height,
                subclassName = subclassName as String,
                adType = adType as String,
                adLink = adLink as String,
                readNum = readNum,
                like = like,
                bookCover = bookCover,
                bookStatus = bookStatus,
                bookWords = bookWords,
                vipBookLabel = vipBookLabel,
                traceId = traceId as String
            )
        } else {
            // Some properties were absent: the synthetic constructor fills in their defaults.
            val localConstructor: Constructor<SelectedModel> = this.constructorRef
                ?: SelectedModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    ImageModel::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The lookup above must list the parameter types of SelectedModel's constructor in
            // order, then an Int for the mask and the marker type. newInstance passes mask0 as
            // that Int and null for the marker. Kotlin's default-argument constructor uses the
            // default for each parameter whose bit is set. With mask0 0xFFFC1000, the 0 passed for
            // like is ignored and like's default is used.
            return localConstructor.newInstance(
                type,
                bookId,
                desc,
                title,
                sectionType,
                cover,
                width,
                height,
                subclassName,
                adType,
                adLink,
                readNum,
                like,
                bookCover,
                bookStatus,
                bookWords,
                vipBookLabel,
                traceId,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null, so callers that need nulls wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: com.elritix.data.network.model.SelectedModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable " +
                        "values."
            )
        }
        // Writes all 18 keys in options order under their JSON names, not their property names, so
        // fromJson can read the output back.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(
            writer, value_.type
        )
        writer.name("book_id")
        intAdapter.toJson(
            writer, value_.bookId
        )
        writer.name("desc")
        stringAdapter.toJson(
            writer, value_.desc
        )
        writer.name("title")
        stringAdapter.toJson(
            writer, value_.title
        )
        writer.name("section_type")
        intAdapter.toJson(
            writer, value_.sectionType
        )
        writer.name("cover")
        stringAdapter.toJson(
            writer, value_.cover
        )
        writer.name("width")
        intAdapter.toJson(
            writer, value_.width
        )
        writer.name("height")
        intAdapter.toJson(
            writer, value_.height
        )
        writer.name("subclass_name")
        stringAdapter.toJson(
            writer, value_.subclassName
        )
        writer.name("ad_type")
        stringAdapter.toJson(
            writer, value_.adType
        )
        writer.name("ad_link")
        stringAdapter.toJson(
            writer, value_.adLink
        )
        writer.name("read_num")
        intAdapter.toJson(
            writer, value_.readNum
        )
        writer.name("like")
        intAdapter.toJson(
            writer, value_.like
        )
        writer.name("book_cover")
        // bookCover is the only value passed here that may be null, as its type allows.
        nullableImageModelAdapter.toJson(
            writer, value_.bookCover
        )
        writer.name("book_status")
        intAdapter.toJson(
            writer, value_.bookStatus
        )
        writer.name("book_words")
        intAdapter.toJson(
            writer, value_.bookWords
        )
        writer.name("vip_book_label")
        intAdapter.toJson(
            writer, value_.vipBookLabel
        )
        writer.name("trace_id")
        stringAdapter.toJson(
            writer, value_.traceId
        )
        // Closes the object opened by beginObject above; the two calls have to stay paired for the
        // writer's nesting to balance.
        writer.endObject()
    }
}
