/*
 * Converts between JSON objects and DiscountDetailInfoModel using Moshi. fromJson matches each key
 * against the options table and decodes the value with the matching delegate adapter. It also
 * records in a bitmask which defaultable properties arrived, then calls either the primary
 * constructor or, when some were absent, the cached Kotlin defaults constructor. toJson writes all
 * seventeen keys back in the same order as the options table. The delegate adapters are built once
 * per instance from the supplied Moshi and shared by both directions; constructorRef is the only
 * field that changes after construction.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

class DiscountDetailInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<DiscountDetailInfoModel>() {

    // Cached constructor that takes the defaults mask, used when optional properties are absent
    @Volatile
    private var constructorRef: Constructor<DiscountDetailInfoModel>? = null

    /**
     * The position of each name here is the index selectName returns and that the when branches in
     * fromJson dispatch on. Reordering or inserting a name means renumbering those branches. Note
     * that recommends travels under the key "tj" at index 16.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "product_id",
        "price",
        "currency",
        "discount",
        "discount_desc",
        "is_bought",
        "expiry_time",
        "average_reduction",
        "total_reduction_coin",
        "total_reduction_replace_text",
        "buy_image_url",
        "bought_image_url",
        "rule_desc",
        "discount_rank",
        "privileges",
        "banner",
        "tj"
    )

    /**
     * One String adapter decodes and encodes every String property, not only productId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "productId"
    )

    /**
     * Looked up by the primitive int class and shared by price, discount, expiryTime and
     * totalReductionCoin.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "price"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isBought"
    )

    /**
     * Types.newParameterizedType builds List<DiscountRankModel>, so Moshi resolves an element
     * adapter for DiscountRankModel rather than treating the value as a raw list.
     */
    private val listOfDiscountRankModelAdapter: JsonAdapter<List<DiscountRankModel>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            DiscountRankModel::class.java
        ),
        emptySet(),
        "discountRank"
    )

    private val listOfPrivilegeModelAdapter: JsonAdapter<List<PrivilegeModel>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            PrivilegeModel::class.java
        ),
        emptySet(),
        "privileges"
    )

    private val dialogRecommendBannerModelAdapter: JsonAdapter<DialogRecommendBannerModel> =
        moshi.adapter(
            DialogRecommendBannerModel::class.java,
            emptySet(),
            "banner"
        )

    /**
     * Serves the recommends property, whose JSON key is "tj".
     */
    private val storeRecommendModelAdapter: JsonAdapter<StoreRecommendModel> = moshi.adapter(
        StoreRecommendModel::class.java,
        emptySet(),
        "recommends"
    )

    /**
     * Reads one JSON object. Unknown keys are skipped, and a repeated key overwrites the earlier
     * value. An explicit JSON null for any known key throws through unexpectedNull. productId,
     * price, currency, banner and tj have no defaults, so if one is absent, missingProperty is
     * thrown after the object is closed.
     */
    override fun fromJson(reader: JsonReader): DiscountDetailInfoModel {
        var price: Int? = null
        // These seeded values are not what the model receives when a key is absent, because the
        // defaults constructor then applies the class's own default. They keep the boxed
        // primitives non-null, since reflection throws when null is passed for a primitive
        // parameter.
        var discount: Int? = 0
        var isBought: Boolean? = false
        var expiryTime: Int? = 0
        var reductionCoin: Int? = 0
        var productId: String? = null
        var replaceText: String? = null
        var boughtImageUrl: String? = null
        var buyImageUrl: String? = null
        var ruleDesc: String? = null
        var discountDesc: String? = null
        var currency: String? = null
        var reduction: String? = null
        var discountRank: List<DiscountRankModel>? = null
        var privileges: List<PrivilegeModel>? = null
        var banner: DialogRecommendBannerModel? = null
        var recommends: StoreRecommendModel? = null
        // Bit n set means constructor parameter n takes its default. Starting at -1 marks every
        // parameter as defaulted. Each defaultable key that is read clears its own bit: discount
        // is parameter 3, so 8 = 1 shl 3, up to privileges at parameter 14, 16384 = 1 shl 14.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Keys at indices 0–2, 15 and 16 clear no mask bit. They have no default, so only
                // their presence matters, and that is checked after the loop.
                0 -> productId =
                    stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                        "productId",
                        "product_id",
                        reader
                    )
                1 -> price =
                    intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                        "price",
                        "price",
                        reader
                    )
                2 -> currency =
                    stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                        "currencyCode",
                        "currency",
                        reader
                    )
                3 -> {
                    discount = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                        "discount",
                        "discount",
                        reader
                    )
                    // Clearing bit 3 tells the defaults constructor that discount was supplied;
                    // without it, the parsed value would be replaced by the default.
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    discountDesc =
                        stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "discountDesc",
                            "discount_desc",
                            reader
                        )
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    isBought = booleanAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                        "isBought",
                        "is_bought",
                        reader
                    )
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    expiryTime = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                        "expiryTime",
                        "expiry_time",
                        reader
                    )
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    reduction =
                        stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "averageReduction",
                            "average_reduction",
                            reader
                        )
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    reductionCoin = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                        "totalReductionCoin",
                        "total_reduction_coin",
                        reader
                    )
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    replaceText =
                        stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "totalReplaceText",
                            "total_reduction_replace_text",
                            reader
                        )
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    buyImageUrl =
                        stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "buyImageUrl",
                            "buy_image_url",
                            reader
                        )
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    boughtImageUrl =
                        stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "boughtImageUrl",
                            "bought_image_url",
                            reader
                        )
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    ruleDesc =
                        stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "ruleDesc",
                            "rule_desc",
                            reader
                        )
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    discountRank =
                        listOfDiscountRankModelAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "discountRank",
                            "discount_rank",
                            reader
                        )
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    privileges =
                        listOfPrivilegeModelAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                            "privileges",
                            "privileges",
                            reader
                        )
                    mask0 = mask0 and 16384.inv()
                }
                // banner is required even though it is an object: a missing key throws
                // missingProperty, and an explicit null throws unexpectedNull.
                15 -> banner =
                    dialogRecommendBannerModelAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                        "banner",
                        "banner",
                        reader
                    )
                16 -> recommends =
                    storeRecommendModelAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                        "recommends",
                        "tj",
                        reader
                    )
            }
        }

        reader.endObject()
        // All properties with defaults were present: use the primary constructor
        return if (mask0 == -32761) {
            DiscountDetailInfoModel(
                productId ?: throw JsonAdapterUtil.missingProperty(
                    "productId",
                    "product_id",
                    reader
                ),
                price ?: throw JsonAdapterUtil.missingProperty("price", "price", reader),
                currency ?: throw JsonAdapterUtil.missingProperty("currencyCode", "currency", reader),
                discount!!,
                discountDesc!!,
                isBought!!,
                expiryTime!!,
                reduction!!,
                reductionCoin!!,
                replaceText!!,
                buyImageUrl!!,
                boughtImageUrl!!,
                ruleDesc!!,
                discountRank!!,
                privileges!!,
                banner ?: throw JsonAdapterUtil.missingProperty("banner", "banner", reader),
                recommends ?: throw JsonAdapterUtil.missingProperty("recommends", "tj", reader)
            )
        } else {
            // Example: if only discount_desc is missing, mask0 is -32761 | 16 = -32745, so this
            // branch runs and only parameter 4 takes its default. The lookup names the synthetic
            // Kotlin constructor: the seventeen properties, then the Int mask, then the
            // DefaultConstructorMarker type.
            val localConstructor: Constructor<DiscountDetailInfoModel> =
                this.constructorRef ?: DiscountDetailInfoModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    DialogRecommendBannerModel::class.java,
                    StoreRecommendModel::class.java,
                    Int::class.javaPrimitiveType,
                    JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).apply { this@DiscountDetailInfoModelJsonAdapter.constructorRef = this }
            // Absent defaultable Strings and lists are passed as null; the constructor ignores
            // those slots because their mask bits are set. The trailing null fills the marker
            // parameter.
            localConstructor.newInstance(
                productId ?: throw JsonAdapterUtil.missingProperty("productId", "product_id", reader),
                price ?: throw JsonAdapterUtil.missingProperty("price", "price", reader),
                currency ?: throw JsonAdapterUtil.missingProperty("currencyCode", "currency", reader),
                discount,
                discountDesc,
                isBought,
                expiryTime,
                reduction,
                reductionCoin,
                replaceText,
                buyImageUrl,
                boughtImageUrl,
                ruleDesc,
                discountRank,
                privileges,
                banner ?: throw JsonAdapterUtil.missingProperty("banner", "banner", reader),
                recommends ?: throw JsonAdapterUtil.missingProperty("recommends", "tj", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property unconditionally, defaults included, under the same keys fromJson
     * reads. As a result, all twelve defaultable keys are present when the output is read back,
     * and that read takes the primary-constructor branch.
     */
    override fun toJson(writer: JsonWriter, value: DiscountDetailInfoModel?) {
        // A null model is rejected instead of being written as JSON null. Callers that need null
        // output must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_id")
        this.stringAdapter.toJson(writer, value.productId)
        writer.name("price")
        // Integer.valueOf boxes the primitive for the generic JsonAdapter<Int>.
        this.intAdapter.toJson(writer, Integer.valueOf(value.price))
        writer.name("currency")
        this.stringAdapter.toJson(writer, value.currencyCode)
        writer.name("discount")
        this.intAdapter.toJson(writer, Integer.valueOf(value.discount))
        writer.name("discount_desc")
        this.stringAdapter.toJson(writer, value.discountDesc)
        writer.name("is_bought")
        this.booleanAdapter.toJson(writer, value.isBought)
        writer.name("expiry_time")
        this.intAdapter.toJson(writer, Integer.valueOf(value.expiryTime))
        writer.name("average_reduction")
        this.stringAdapter.toJson(writer, value.averageReduction)
        writer.name("total_reduction_coin")
        this.intAdapter.toJson(writer, Integer.valueOf(value.totalReductionCoin))
        writer.name("total_reduction_replace_text")
        this.stringAdapter.toJson(writer, value.totalReplaceText)
        writer.name("buy_image_url")
        this.stringAdapter.toJson(writer, value.buyImageUrl)
        writer.name("bought_image_url")
        this.stringAdapter.toJson(writer, value.boughtImageUrl)
        writer.name("rule_desc")
        this.stringAdapter.toJson(writer, value.ruleDesc)
        writer.name("discount_rank")
        this.listOfDiscountRankModelAdapter.toJson(writer, value.discountRank)
        writer.name("privileges")
        this.listOfPrivilegeModelAdapter.toJson(writer, value.privileges)
        writer.name("banner")
        this.dialogRecommendBannerModelAdapter.toJson(writer, value.banner)
        // recommends is written under "tj", the same key fromJson reads it from.
        writer.name("tj")
        this.storeRecommendModelAdapter.toJson(writer, value.recommends)
        writer.endObject()
    }

    /**
     * Fixed label identifying this adapter and its model type, for example in logs or debugging
     * output.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(DiscountDetailInfoModel)"
}
