/*
 * Converts one chapter download item between a JSON object and ChapterDownloadItemModel using
 * Moshi. fromJson matches each key against the options table and hands the value to one of three
 * shared adapters (Int, String, Float). It records in a bitmask which of the eleven properties it
 * has seen. A complete object goes straight to the public constructor. A partial one goes through
 * a reflected default-argument constructor, which is looked up once and cached in constructorRef.
 * toJson writes all eleven keys back in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

class ChapterDownloadItemModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChapterDownloadItemModel>() {

    @Volatile
    private var constructorRef: Constructor<ChapterDownloadItemModel>? = null

    /**
     * The index of each name here is the value selectName returns in fromJson, and it also fixes
     * the bit that name clears: chapter_num is 0 and bit 0x1, chapter_id is 10 and bit 0x400.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "chapter_num",
            "chapter_title",
            "chapter_code_desc",
            "count",
            "discount",
            "discount_relief",
            "if_discount_price",
            "origin_price",
            "real_price",
            "discount_desc",
            "chapter_id"
        )

    /**
     * One Int adapter serves all six integer properties; chapterNum is only the label passed to
     * this lookup. A null result from it is turned into an unexpectedNull error in fromJson rather
     * than stored.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "chapterNum")

    /**
     * Shared by the four String properties; chapterTitle is just the label given to the lookup.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "chapterTitle"
        )

    /**
     * Only the discount key (option 4) is read and written through this Float adapter.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "discount")

    /**
     * Reads one object. Unknown keys are skipped and a JSON null for any known key throws. A
     * repeated key overwrites the earlier value and clears the same bit again, so the last
     * occurrence wins.
     */
    override fun fromJson(reader: JsonReader): ChapterDownloadItemModel {
        // These start values are placeholders. For an absent key its bit stays set, so the
        // default-argument constructor path is taken, with the placeholder passed in that slot.
        var chapterNum = 0
        var chapterTitle: String? = null
        var chapterCodeDesc: String? = null
        // Local names differ from the keys: discount holds count, discount1 holds discount,
        // discountReliefDesc holds if_discount_price, and discountDesc holds discount_desc. The
        // constructor calls below map each one to its property.
        var discount = 0
        var discount1 = 0f
        var discountRelief: String? = null
        var discountReliefDesc = 0
        var originPrice = 0
        var realPrice = 0
        var discountDesc: String? = null
        var chapterId = 0
        // Bit n is cleared once option n has been read; unset bits tell the
        // synthetic constructor which defaults to apply.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    chapterNum = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("chapterNum", "chapter_num", reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    chapterTitle = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("chapterTitle", "chapter_title", reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    chapterCodeDesc = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "chapterCodeDesc",
                            "chapter_code_desc",
                            reader
                        )
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    discount = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("count", "count", reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    discount1 = floatAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("discount", "discount", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    discountRelief = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "discountRelief",
                            "discount_relief",
                            reader
                        )
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    discountReliefDesc = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "ifDiscountPrice",
                            "if_discount_price",
                            reader
                        )
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    originPrice = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("originPrice", "origin_price", reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    realPrice = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("realPrice", "real_price", reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    discountDesc = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "discountReliefZH", "discount_desc", reader
                        )
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    chapterId = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("chapterId", "chapter_id", reader)
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // -2048 is -1 with its low eleven bits (0x7FF) cleared, meaning every key was read. The
        // String casts then cannot fail, because each of those locals was assigned a non-null
        // value.
        if (mask0 == -2048) {
            return ChapterDownloadItemModel(
                chapterNum = chapterNum,
                chapterTitle = chapterTitle as String,
                chapterCodeDesc = chapterCodeDesc as String,
                count = discount,
                discount = discount1,
                discountRelief = discountRelief as String,
                ifDiscountPrice = discountReliefDesc,
                originPrice = originPrice,
                realPrice = realPrice,
                discountReliefZH = discountDesc as String,
                chapterId = chapterId
            )
        } else {
            // Reached when any key was missing; for example, if only chapter_title is absent,
            // mask0 is -2048 or 0x2, which is -2046. The parameter types list the eleven
            // properties in declaration order, then an Int for the mask, then the marker type. A
            // model whose property order or types differ would make this lookup fail.
            val localConstructor = this.constructorRef
                ?: ChapterDownloadItemModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // mask0 fills the mask slot and null fills the marker slot. For every missing key, the
            // placeholder value is passed together with its still-set bit.
            return localConstructor.newInstance(
                chapterNum,
                chapterTitle,
                chapterCodeDesc,
                discount,
                discount1,
                discountRelief,
                discountReliefDesc,
                originPrice,
                realPrice,
                discountDesc,
                chapterId,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property unconditionally, in the same order as options, so the output always
     * contains all eleven keys. A null model throws; callers must wrap the adapter with nullSafe()
     * to emit JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ChapterDownloadItemModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chapter_num")
        intAdapter.toJson(writer, value_.chapterNum); writer.name("chapter_title")
        stringAdapter.toJson(writer, value_.chapterTitle)
        writer.name("chapter_code_desc")
        stringAdapter.toJson(writer, value_.chapterCodeDesc)
        writer.name("count")
        // The count property is written under count and discount under discount, matching options
        // indexes 3 and 4.
        intAdapter.toJson(writer, value_.count); writer.name("discount")
        floatAdapter.toJson(writer, value_.discount)
        writer.name("discount_relief")
        stringAdapter.toJson(writer, value_.discountRelief)
        writer.name("if_discount_price")
        intAdapter.toJson(writer, value_.ifDiscountPrice); writer.name("origin_price")
        intAdapter.toJson(writer, value_.originPrice); writer.name("real_price")
        intAdapter.toJson(writer, value_.realPrice); writer.name("discount_desc")
        // discountReliefZH goes back out under discount_desc, the same key fromJson reads it from.
        stringAdapter.toJson(writer, value_.discountReliefZH)
        writer.name("chapter_id")
        intAdapter.toJson(writer, value_.chapterId); writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(ChapterDownloadItemModel)"
}
