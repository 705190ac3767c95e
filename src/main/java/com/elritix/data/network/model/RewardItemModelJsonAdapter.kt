/*
 * Maps RewardItemModel to and from a JSON object with the keys prize_id, desc, value, coin_name
 * and img, of which two are Int and three are String. fromJson reads the keys in any order,
 * decodes each one with the shared Int or String adapter, rejects JSON nulls, and records in mask0
 * which keys were seen. A complete object goes straight to the constructor. A partial one goes
 * through a constructor found by reflection that applies defaults, and that constructor is cached
 * after first use. toJson writes all five keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

class RewardItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<RewardItemModel>() {
    /**
     * Each key's index in this list equals its when branch number and its mask bit in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("prize_id", "desc", "value", "coin_name", "img")

    /**
     * Shared by prize_id and value.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "prize_id")

    /**
     * Shared by desc, coin_name and img.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "desc")

    /**
     * Set on the first incomplete payload and reused by every later one, so the reflective lookup
     * happens once per adapter unless threads race on first use.
     */
    @Volatile
    private var constructorRef: Constructor<RewardItemModel>? = null

    override fun fromJson(reader: JsonReader): RewardItemModel {
        var prizeId: Int = 0
        var desc: String? = null
        var value_: Int = 0
        var coinName: String? = null
        var img: String? = null
        // Starts as all ones; bits 0 to 4 are cleared as prize_id, desc, value, coin_name and img
        // are read.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any known key throws rather than leaving a placeholder
                    // behind.
                    prizeId = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "prize_id", "prize_id",
                            reader
                        )
                    mask0 = mask0 and -2
                }
                1 -> {
                    desc = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("desc", "desc", reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    value_ = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "value__", "value",
                            reader
                        )
                    mask0 = mask0 and -5
                }
                3 -> {
                    coinName = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "coin_name", "coin_name",
                            reader
                        )
                    mask0 = mask0 and -9
                }
                4 -> {
                    img = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("img", "img", reader)
                    mask0 = mask0 and -17
                }
            }
        }
        reader.endObject()
        // -32 means bits 0 to 4 are all cleared. Example: if only img is missing, bit 4 stays set,
        // so mask0 = -32 + 16 = -16 and the default-filling constructor is used.
        return if (mask0 == -32) {
            RewardItemModel(
                prize_id = prizeId,
                desc = desc as String,
                value = value_,
                coin_name = coinName as String,
                img = img as String
            )
        } else {
            // Some properties were absent: use the synthetic constructor that fills in defaults.
            val localConstructor: Constructor<RewardItemModel> =
                this.constructorRef ?: RewardItemModel::class.java.getDeclaredConstructor(
                    Int::class.java,
                    String::class.java,
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // mask0 goes in the slot after the five properties, and its set bits select defaults
            // for the missing ones. null fills the marker parameter.
            localConstructor.newInstance(
                prizeId,
                desc,
                value_,
                coinName,
                img,
                mask0,
                null
            )
        }
    }

    /**
     * Null values are refused here; wrapping the adapter with nullSafe() is the way to allow them.
     */
    override fun toJson(writer: JsonWriter, value_: RewardItemModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Writes the values under JSON names that match the Kotlin property names, in options
        // order.
        writer.beginObject()
        writer.name("prize_id")
        intAdapter.toJson(writer, value_.prize_id)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.name("coin_name")
        stringAdapter.toJson(writer, value_.coin_name)
        writer.name("img")
        stringAdapter.toJson(writer, value_.img)
        writer.endObject()
    }

    /**
     * Gives GeneratedJsonAdapter(RewardItemModel).
     */
    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter").append('(').append("RewardItemModel").append(')')
        }
    }
}
