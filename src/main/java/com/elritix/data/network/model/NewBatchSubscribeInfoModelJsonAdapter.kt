/*
 * Converts between JSON objects with twelve snake_case keys and NewBatchSubscribeInfoModel
 * instances using Moshi. fromJson matches each key against a fixed option table and reads the
 * value through a shared per-type adapter. It clears one bit in an int mask for each field seen,
 * and the mask then decides whether the plain constructor or Kotlin's default-arguments
 * constructor builds the object. That second constructor is looked up by reflection once and
 * cached in a volatile field. toJson writes every field back under the same keys in the same fixed
 * order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

class NewBatchSubscribeInfoModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NewBatchSubscribeInfoModel>() {

    /**
     * Filled on the first fromJson call that lacks a key. If two threads race, both look up the
     * same constructor and either stored value works, so volatile visibility is enough without a
     * lock.
     */
    @Volatile
    private var constructorRef: Constructor<NewBatchSubscribeInfoModel>? = null

    /**
     * The position of each key here is the index selectName returns, and index i pairs with mask
     * bit 1 shl i in fromJson. Reordering or inserting a key means renumbering both the when
     * branches and the bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "start_chapter_title",
        "end_chapter_title",
        "count",
        "origin_price",
        "real_price",
        "if_discount_price",
        "discount",
        "discount_relief",
        "coin",
        "premium",
        "dedicated_premium",
        "buy_vip_tips",
    )

    /**
     * One adapter per value type serves every field of that type: this one serves all three
     * strings, intAdapter the eight ints, and floatAdapter only discount.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "startChapterTitle")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "count")
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter<Float>(Float::class.java, emptySet(), "discount")

    override fun fromJson(reader: JsonReader): NewBatchSubscribeInfoModel {
        // Starts with every bit set, and each field read clears its own bit. A set bit among the
        // low twelve therefore marks a key that was absent from the JSON.
        var mask = -1
        var startChapterTitle: String? = null
        var endChapterTitle: String? = null
        // The zero and null starting values only fill the argument slots for absent keys. When a
        // field's bit stays set, the default-arguments constructor ignores the passed value and
        // applies that parameter's declared default.
        var count: Int? = 0
        var originPrice: Int? = 0
        var realPrice: Int? = 0
        var ifDiscountPrice: Int? = 0
        var discount: Float? = 0.0f
        var discountRelief: String? = null
        var coin: Int? = 0
        var premium: Int? = 0
        var dedicatedPremium: Int? = 0
        var buyVipTips: Int? = 0

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options without consuming it, which is why
            // skipName must run before skipValue.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default, because
                    // only a missing key leaves the bit set. A repeated key overwrites the earlier
                    // value and clears the same bit again.
                    startChapterTitle = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("startChapterTitle", "start_chapter_title", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    endChapterTitle = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("endChapterTitle", "end_chapter_title", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    count = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("count", "count", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    originPrice = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("originPrice", "origin_price", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    realPrice = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("realPrice", "real_price", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    ifDiscountPrice = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("ifDiscountPrice", "if_discount_price", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    discount = floatAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("discount", "discount", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    discountRelief = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("discountRelief", "discount_relief", reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    coin = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("coin", "coin", reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    premium = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("premium", "premium", reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    dedicatedPremium = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("dedicatedPremium", "dedicated_premium", reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    buyVipTips = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("buyVipTips", "buy_vip_tips", reader)
                    mask = mask and 0x800.inv()
                }
            }
        }
        reader.endObject()

        // All twelve fields were read: the primary constructor can be called directly.
        return if (mask == 0xfffff000.toInt()) {
            // The casts and !! cannot fail here, because a bit is cleared only right after a
            // non-null value was assigned. A mask of 0xfffff000 therefore means all twelve locals
            // hold read values.
            NewBatchSubscribeInfoModel(
                startChapterTitle = startChapterTitle as String,
                endChapterTitle = endChapterTitle as String,
                count = count!!,
                originPrice = originPrice!!,
                realPrice = realPrice!!,
                ifDiscountPrice = ifDiscountPrice!!,
                discount = discount!!,
                discountRelief = discountRelief as String,
                coin = coin!!,
                premium = premium!!,
                dedicatedPremium = dedicatedPremium!!,
                buyVipTips = buyVipTips!!,
            )
        } else {
            // Some fields are missing: use the synthetic defaults constructor, which takes the bit mask.
            val localConstructor: Constructor<NewBatchSubscribeInfoModel> = this.constructorRef
                ?: NewBatchSubscribeInfoModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }

            // The arguments follow the parameter types looked up above: the twelve fields, then
            // the mask, then null for the marker. For example, JSON missing only count and coin
            // leaves bits 0x4 and 0x100 set, giving mask 0xfffff104. Count and coin then receive
            // their defaults while the rest take the parsed values.
            localConstructor.newInstance(
                startChapterTitle,
                endChapterTitle,
                count,
                originPrice,
                realPrice,
                ifDiscountPrice,
                discount,
                discountRelief,
                coin,
                premium,
                dedicatedPremium,
                buyVipTips,
                mask,
                null,
            )
        }
    }

    /**
     * Keys are written in the same fixed order as the option table, and every field is always
     * emitted, even when it equals its default.
     */
    override fun toJson(writer: JsonWriter, value: NewBatchSubscribeInfoModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("start_chapter_title")
        stringAdapter.toJson(writer, value.startChapterTitle)
        writer.name("end_chapter_title")
        stringAdapter.toJson(writer, value.endChapterTitle)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("origin_price")
        intAdapter.toJson(writer, value.originPrice)
        writer.name("real_price")
        intAdapter.toJson(writer, value.realPrice)
        writer.name("if_discount_price")
        intAdapter.toJson(writer, value.ifDiscountPrice)
        writer.name("discount")
        floatAdapter.toJson(writer, value.discount)
        writer.name("discount_relief")
        stringAdapter.toJson(writer, value.discountRelief)
        writer.name("coin")
        intAdapter.toJson(writer, value.coin)
        writer.name("premium")
        intAdapter.toJson(writer, value.premium)
        writer.name("dedicated_premium")
        intAdapter.toJson(writer, value.dedicatedPremium)
        writer.name("buy_vip_tips")
        intAdapter.toJson(writer, value.buyVipTips)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("NewBatchSubscribeInfoModel").append(')')
    }
}
