/*
 * Reads and writes RewardDetailModel as a JSON object with five Int keys (id, cost_time,
 * cost_coin, cost_premium, book_id) and two String keys (book_name, prize_desc). fromJson accepts
 * keys in any order and maps each one through the options table to a branch. That branch decodes
 * the value with the shared Int or String adapter and clears the key's bit in mask0. When all
 * seven bits are cleared, the primary constructor is called directly; otherwise a default-filling
 * constructor is looked up once by reflection and cached. toJson writes every key back in options
 * order, and a JSON null for a known key is an error.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

class RewardDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<RewardDetailModel>() {
    /**
     * selectName returns a position in this list, and the branch numbers and mask bits in fromJson
     * are tied to it: id is branch 0 and bit 0, and prize_desc is branch 6 and bit 6.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "cost_time", "cost_coin", "cost_premium", "book_id",
            "book_name", "prize_desc"
        )

    /**
     * Used for all five Int keys.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    /**
     * Used for both book_name and prize_desc.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "bookName")

    @Volatile
    private var constructorRef: Constructor<RewardDetailModel>? = null

    /**
     * Int locals start at 0 and String locals at null. These starting values never reach the
     * primary constructor, because that path runs only when every key was read.
     */
    override fun fromJson(reader: JsonReader): RewardDetailModel {
        var id: Int = 0
        var costTime: Int = 0
        var costCoin: Int = 0
        var costPremium: Int = 0
        var bookId: Int = 0
        var bookName: String? = null
        var prizeDesc: String? = null
        // All bits start set, and each key that is read clears its own bit, so after the loop a
        // set bit i means options key i never appeared.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra fields
                    // in the payload do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // intAdapter returns a nullable Int. A JSON null makes unexpectedNull build
                    // the exception that is thrown, and it is given the property name and its JSON
                    // key.
                    id = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "id",
                            "id",
                            reader
                        )
                    // -2 clears bit 0. In general -(2^i) - 1 clears bit i, which gives the -3, -5,
                    // -9, -17, -33 and -65 used below.
                    mask0 = mask0 and -2
                }
                1 -> {
                    costTime = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "costTime",
                            "cost_time",
                            reader
                        )
                    mask0 = mask0 and -3
                }
                2 -> {
                    costCoin = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "costCoin",
                            "cost_coin",
                            reader
                        )
                    mask0 = mask0 and -5
                }
                3 -> {
                    costPremium = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "costPremium",
                            "cost_premium",
                            reader
                        )
                    mask0 = mask0 and -9
                }
                4 -> {
                    bookId = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "bookId",
                            "book_id",
                            reader
                        )
                    mask0 = mask0 and -17
                }
                5 -> {
                    bookName = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "bookName",
                            "book_name",
                            reader
                        )
                    mask0 = mask0 and -33
                }
                6 -> {
                    prizeDesc = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "prizeDesc",
                            "prize_desc",
                            reader
                        )
                    mask0 = mask0 and -65
                }
            }
        }
        reader.endObject()
        // -128 is -1 with bits 0 to 6 cleared, meaning all seven keys were seen. Example: a
        // payload without prize_desc leaves bit 6 set, so mask0 = -128 + 64 = -64 and the
        // reflective branch runs.
        return if (mask0 == -128) {
            RewardDetailModel(
                id = id,
                costTime = costTime,
                costCoin = costCoin,
                costPremium = costPremium,
                bookId = bookId,
                bookName = bookName as String,
                prizeDesc = prizeDesc as String
            )
        } else {
            // Some properties were absent: use the synthetic constructor that fills in defaults.
            val localConstructor: Constructor<RewardDetailModel> =
                this.constructorRef ?: RewardDetailModel::class.java.getDeclaredConstructor(
                    Int::class.java,
                    Int::class.java,
                    Int::class.java,
                    Int::class.java,
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The parameter types listed above match seven properties, then the Int mask, then the
            // marker class. mask0 marks which properties get defaults, and the trailing null fills
            // the marker slot.
            localConstructor.newInstance(
                id,
                costTime,
                costCoin,
                costPremium,
                bookId,
                bookName,
                prizeDesc,
                mask0,
                null
            )
        }
    }

    /**
     * Null input throws instead of being written as JSON null; callers that need null wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: RewardDetailModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All seven keys are written every time, in the same order as options, under their
        // snake_case JSON names.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("cost_time")
        intAdapter.toJson(writer, value_.costTime)
        writer.name("cost_coin")
        intAdapter.toJson(writer, value_.costCoin)
        writer.name("cost_premium")
        intAdapter.toJson(writer, value_.costPremium)
        writer.name("book_id")
        intAdapter.toJson(writer, value_.bookId)
        writer.name("book_name")
        stringAdapter.toJson(writer, value_.bookName)
        writer.name("prize_desc")
        stringAdapter.toJson(writer, value_.prizeDesc)
        writer.endObject()
    }

    /**
     * Returns GeneratedJsonAdapter(RewardDetailModel).
     */
    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter").append('(').append("RewardDetailModel").append(')')
        }
    }
}
