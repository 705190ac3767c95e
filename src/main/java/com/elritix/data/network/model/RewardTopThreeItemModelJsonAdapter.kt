/*
 * Converts a JSON object with the keys num, user_id, avatar_url and name into a
 * RewardTopThreeItemModel, and converts one back. fromJson matches each key against a prebuilt
 * options table and decodes the value with a shared Int or String adapter. For each field it
 * reads, it clears one bit of a mask. When every field arrived it calls the normal constructor;
 * otherwise it calls the default-applying constructor, which is found once by reflection and then
 * cached. toJson always writes all four keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

internal class RewardTopThreeItemModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RewardTopThreeItemModel>() {
    /**
     * The order of these names fixes the indexes that selectName returns, and the when branches
     * and mask bits below depend on those indexes.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("num", "user_id", "avatar_url", "name")

    /**
     * One Int adapter decodes and encodes both num and user_id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "num",
    )

    /**
     * One String adapter serves both avatar_url and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "avatarUrl",
    )

    @Volatile
    private var constructorRef: Constructor<RewardTopThreeItemModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RewardTopThreeItemModel)"

    override fun fromJson(reader: JsonReader): RewardTopThreeItemModel {
        // All bits start set, and each field read clears its own bit: num bit 0, user_id bit 1,
        // avatar_url bit 2, name bit 3. Any of the low four bits still set marks an absent field.
        var mask0: Int = -1

        var num: Int? = 0
        var userId: Int? = 0
        var avatarUrl: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key that is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val value = intAdapter.fromJson(reader)
                    // An explicit JSON null is rejected with an error that names both the property
                    // and its JSON key, instead of being stored.
                    if (value == null) {
                        throw JsonAdapterUtil.unexpectedNull("num", "num", reader)
                    }

                    num = value
                    // A repeated key overwrites the earlier value, and clearing a bit that is
                    // already clear changes nothing.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    val value = intAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonAdapterUtil.unexpectedNull("userId", "user_id", reader)
                    }

                    userId = value
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonAdapterUtil.unexpectedNull("avatarUrl", "avatar_url", reader)
                    }

                    avatarUrl = value
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw JsonAdapterUtil.unexpectedNull("name", "name", reader)
                    }

                    name = value
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four low bits were cleared, so every field was present.
        if (mask0 == 0xfffffff0.toInt()) {
            return RewardTopThreeItemModel(
                num = num!!,
                userId = userId!!,
                avatarUrl = avatarUrl as String,
                name = name as String,
            )
        } else {
            // Some fields were absent: use the synthetic constructor that applies defaults by mask.
            val localConstructor: Constructor<RewardTopThreeItemModel> =
                this.constructorRef ?: RewardTopThreeItemModel::class.java.getDeclaredConstructor(
                    Int::class.java,
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER,
                )
                    .also { this.constructorRef = it }
            // Example: an object without name leaves mask 0xfffffff8 with bit 3 set, so the
            // constructor uses name's default and ignores the null passed for it. The final null
            // fills the marker parameter.
            return localConstructor.newInstance(
                num,
                userId,
                avatarUrl,
                name,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, `value`: RewardTopThreeItemModel?) {
        // Null models are refused here, so callers that need null output must wrap this adapter
        // with nullSafe().
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The keys written match the names read in fromJson, so the output reads back into an
        // equal model.
        writer.beginObject()
        writer.name("num")
        intAdapter.toJson(writer, `value`.num)
        writer.name("user_id")
        intAdapter.toJson(writer, `value`.userId)
        writer.name("avatar_url")
        stringAdapter.toJson(writer, `value`.avatarUrl)
        writer.name("name")
        stringAdapter.toJson(writer, `value`.name)
        writer.endObject()
    }
}
