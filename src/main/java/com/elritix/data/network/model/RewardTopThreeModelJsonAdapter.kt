/*
 * Converts a JSON object with the keys list, reward_num and fuzzy_reward_num into a
 * RewardTopThreeModel, and converts one back. The list value goes to an adapter that moshi builds
 * for List<RewardTopThreeItemModel>, so each element is handled by the item type's adapter. The
 * two scalar fields use shared Int and String adapters. fromJson records which fields were present
 * in a bit mask and chooses between the plain constructor and a cached default-applying one.
 * toJson writes all three keys in order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

internal class RewardTopThreeModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RewardTopThreeModel>() {
    /**
     * Indexes 0 to 2 here correspond to mask bits 0 to 2 in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("list", "reward_num", "fuzzy_reward_num")

    /**
     * This adapter is built from a parameterized type because List's element type is erased at
     * runtime, and without it moshi could not choose the element adapter.
     */
    private val listOfRewardTopThreeItemModelAdapter: JsonAdapter<List<RewardTopThreeItemModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RewardTopThreeItemModel::class.java,
            ),
            emptySet(),
            "list",
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "rewardNum",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "fuzzyRewardNum",
    )

    @Volatile
    private var constructorRef: Constructor<RewardTopThreeModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RewardTopThreeModel)"

    override fun fromJson(reader: JsonReader): RewardTopThreeModel {
        // Reading list clears bit 0, reward_num clears bit 1 and fuzzy_reward_num clears bit 2.
        var mask0: Int = -1

        var list: List<RewardTopThreeItemModel>? = null
        var rewardNum: Int? = 0
        var fuzzyRewardNum: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val value = listOfRewardTopThreeItemModelAdapter.fromJson(reader)
                    // A JSON null for the list, or for any other field, throws instead of falling
                    // back to a default.
                    if (value == null) {
                        throw JsonAdapterUtil.unexpectedNull("list", "list", reader)
                    }

                    list = value
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    val value = intAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonAdapterUtil.unexpectedNull("rewardNum", "reward_num", reader)
                    }

                    rewardNum = value
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonAdapterUtil.unexpectedNull("fuzzyRewardNum", "fuzzy_reward_num", reader)
                    }

                    fuzzyRewardNum = value
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        // endObject consumes the closing brace, leaving the reader after this object for any
        // enclosing array or object.
        reader.endObject()
        // 0xfffffff8 has the low three bits clear, meaning all three keys were read.
        if (mask0 == 0xfffffff8.toInt()) {
            return RewardTopThreeModel(
                list = list as List<RewardTopThreeItemModel>,
                rewardNum = rewardNum!!,
                fuzzyRewardNum = fuzzyRewardNum as String,
            )
        } else {
            // Some fields were absent: use the synthetic constructor that applies defaults by mask.
            val localConstructor: Constructor<RewardTopThreeModel> =
                this.constructorRef ?: RewardTopThreeModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.java,
                    String::class.java,
                    Int::class.java,
                    JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER,
                )
                    .also { this.constructorRef = it }
            // Example: JSON with only list and reward_num gives mask 0xfffffffc. Bit 2 is still
            // set, so the constructor uses fuzzyRewardNum's default. The last null fills the
            // marker parameter.
            return localConstructor.newInstance(
                list,
                rewardNum,
                fuzzyRewardNum,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, `value`: RewardTopThreeModel?) {
        // The same null rule applies here: wrap this adapter with nullSafe() to emit a JSON null.
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("list")
        // The list adapter writes each item through the item model's adapter.
        listOfRewardTopThreeItemModelAdapter.toJson(writer, `value`.list)
        writer.name("reward_num")
        intAdapter.toJson(writer, `value`.rewardNum)
        writer.name("fuzzy_reward_num")
        stringAdapter.toJson(writer, `value`.fuzzyRewardNum)
        writer.endObject()
    }
}
