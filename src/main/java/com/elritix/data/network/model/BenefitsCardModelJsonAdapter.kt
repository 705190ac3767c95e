/*
 * Converts a BenefitsCardModel to and from a JSON object through Moshi, using nineteen keys that
 * map onto the model's properties. fromJson matches each key against a fixed options table,
 * decodes the value with one of three delegate adapters taken from the injected Moshi, and clears
 * one bit per matched field in a mask. If every field was seen it calls the constructor directly;
 * otherwise it calls the reflected defaults constructor, handing it the mask so that absent
 * parameters take their declared defaults. The reflected constructor is cached in a volatile field
 * and reused across calls. toJson writes all nineteen fields back under the same keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

class BenefitsCardModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BenefitsCardModel>() {

    /**
     * The position of each key in this list is the index selectName returns, and index i is also
     * the mask bit cleared in fromJson, so a new key must be appended here, get its own branch and
     * bit, and be added to the constructor signature.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "user_id",
        "start_time",
        "expiry_time",
        "status",
        "id",
        "prize_type",
        "prize_name",
        "reward_value",
        "valid_day",
        "reward_title",
        "prize_status",
        "desc",
        "img",
        "url",
        "title",
        "short_title",
        "action_name",
        "action",
        "isExpire"
    )

    /**
     * One instance decodes and encodes all nine Int fields; the name argument is only a label for
     * the lookup, not a key.
     */
    private val intAdapter: JsonAdapter<Int> = moshi
        .adapter(Int::class.javaPrimitiveType, emptySet(), "userId")

    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter(String::class.java, emptySet(), "prizeName")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi
        .adapter(Boolean::class.javaPrimitiveType, emptySet(), "isExpire")

    /**
     * Filled lazily on the first fromJson that lacks a field; concurrent callers may each reflect
     * the constructor, and whichever write lands is reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<BenefitsCardModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BenefitsCardModel)"

    override fun fromJson(reader: JsonReader): BenefitsCardModel {
        // These starting values are placeholders: a field whose key never appears keeps its mask
        // bit set, and the defaults constructor replaces the placeholder with the property's
        // default.
        var userId: Int = 0
        var startTime: Int = 0
        var expiryTime: Int = 0
        var status: Int = 0
        var prizeId: Int = 0
        var prizeType: Int = 0
        var prizeName: String? = null
        var rewardValue: Int = 0
        var validDay: Int = 0
        var rewardTitle: String? = null
        var prizeStatus = 0
        var desc: String? = null
        var img: String? = null
        var url: String? = null
        var title: String? = null
        var shortDesc: String? = null
        var buttonText: String? = null
        var action: String? = null
        var isExpire: Boolean = false

        // Starts with all 32 bits set; each matched key clears bit i for index i, so with only
        // user_id and status present the mask ends as 0xfffffff6.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 when the name matches none of them.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their whole values are skipped, so extra fields in the
                    // payload do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws through unexpectedNull, naming both the
                    // property and the JSON key, while a missing key is not an error here; a
                    // repeated key simply overwrites the earlier value.
                    userId = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("userId", "user_id", reader)
                    // Clears bit 0, marking user_id as supplied; each later branch clears the bit
                    // matching its own index.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    startTime = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("startTime", "start_time", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    expiryTime = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("expiryTime", "expiry_time", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    status = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    prizeId = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("prizeId", "id", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    prizeType = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("prizeType", "prize_type", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    // String fields follow the same rule as the Int ones: a present key with a
                    // null value is rejected rather than stored as null.
                    prizeName = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("prizeName", "prize_name", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    rewardValue = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("rewardValue", "reward_value", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    validDay = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("validDay", "valid_day", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    rewardTitle = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("rewardTitle", "reward_title", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    prizeStatus = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("prizeStatus", "prize_status", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    desc = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }

                12 -> {
                    img = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("img", "img", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }

                13 -> {
                    url = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("url", "url", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }

                14 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }

                15 -> {
                    shortDesc = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("shortDesc", "short_title", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }

                16 -> {
                    buttonText = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("buttonText", "action_name", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }

                17 -> {
                    action = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("action", "action", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }

                18 -> {
                    // Clears bit 18, the last of the nineteen, so a complete object leaves the low
                    // 19 bits zero.
                    isExpire = booleanAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("isExpire", "isExpire", reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
            }
        }
        // Consumes the closing brace so the reader sits just past this object for whoever reads
        // next.
        reader.endObject()
        // 0xfff80000 is the starting -1 with exactly the low 19 bits cleared, meaning every key
        // was seen at least once.
        return if (mask0 == 0xfff80000.toInt()) {
            // Each String cast succeeds on this path because a cleared bit means its branch
            // assigned a non-null value.
            BenefitsCardModel(
                userId = userId,
                startTime = startTime,
                expiryTime = expiryTime,
                status = status,
                prizeId = prizeId,
                prizeType = prizeType,
                prizeName = prizeName as String,
                rewardValue = rewardValue,
                validDay = validDay,
                rewardTitle = rewardTitle as String,
                prizeStatus = prizeStatus,
                desc = desc as String,
                img = img as String,
                url = url as String,
                title = title as String,
                shortDesc = shortDesc as String,
                buttonText = buttonText as String,
                action = action as String,
                isExpire = isExpire
            )
        } else {
            // Fall back to the synthetic defaults constructor when some fields were absent
            val localConstructor: Constructor<BenefitsCardModel> =
                this.constructorRef
                    ?: BenefitsCardModel::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The reflected signature is the nineteen property types in declaration order, then an
            // Int for the mask and the marker type; the trailing null fills the marker slot, and
            // each set mask bit tells the constructor to ignore the passed placeholder, including
            // a null String, and use that parameter's default instead.
            localConstructor.newInstance(
                userId,
                startTime,
                expiryTime,
                status,
                prizeId,
                prizeType,
                prizeName,
                rewardValue,
                validDay,
                rewardTitle,
                prizeStatus,
                desc,
                img,
                url,
                title,
                shortDesc,
                buttonText,
                action,
                isExpire,
                mask0,
                null
            )
        }
    }

    /**
     * Always emits every field, with no omission of defaults, so output read back by fromJson
     * takes the direct constructor path.
     */
    override fun toJson(
        writer: JsonWriter,
        value: BenefitsCardModel?
    ) {
        // This adapter does not accept null; the message points to nullSafe() for callers that
        // need to write nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options and with the same names, so the JSON shape
        // matches what fromJson expects.
        writer.beginObject()
        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)
        writer.name("start_time")
        intAdapter.toJson(writer, value.startTime)
        writer.name("expiry_time")
        intAdapter.toJson(writer, value.expiryTime)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("id")
        intAdapter.toJson(writer, value.prizeId)
        writer.name("prize_type")
        intAdapter.toJson(writer, value.prizeType)
        writer.name("prize_name")
        // The Strings are written through the plain string adapter, which receives the model's
        // String properties as they are.
        stringAdapter.toJson(writer, value.prizeName)
        writer.name("reward_value")
        intAdapter.toJson(writer, value.rewardValue)
        writer.name("valid_day")
        intAdapter.toJson(writer, value.validDay)
        writer.name("reward_title")
        stringAdapter.toJson(writer, value.rewardTitle)
        writer.name("prize_status")
        intAdapter.toJson(writer, value.prizeStatus)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("img")
        stringAdapter.toJson(writer, value.img)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("short_title")
        stringAdapter.toJson(writer, value.shortDesc)
        writer.name("action_name")
        stringAdapter.toJson(writer, value.buttonText)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("isExpire")
        // isExpire uses the boolean adapter and the key isExpire, the only key here that is not
        // snake_case.
        booleanAdapter.toJson(writer, value.isExpire)
        // Closes the object; the writer's caller is responsible for flushing or closing the
        // underlying sink.
        writer.endObject()
    }
}
