/*
 * Reads and writes the JSON form of ExchangeCashLogModel through Moshi, using the same ten
 * snake_case keys for input and output. Parsing loops over the object's keys, resolves each
 * through the options table and decodes the value with one of two shared delegate adapters. Each
 * recognised key knocks out one bit of an int mask. A mask showing every key present leads to a
 * direct constructor call; any gap sends construction through the reflective defaults constructor
 * held in constructorRef. Writing emits every property in one fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

/**
 * Takes the Moshi instance only to fetch delegate adapters at construction time.
 */
class ExchangeCashLogModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExchangeCashLogModel>() {

    /**
     * Order is significant: index 0 through 9 here drives both the when branch taken and the mask
     * bit cleared for that key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "user_id",
        "channel",
        "cash",
        "timeline",
        "complete_time",
        "status",
        "status_text",
        "type_text",
        "channel_text"
    )

    /**
     * Used for id, user_id, channel, cash, timeline, complete_time and status alike; "id" is just
     * the label passed with the lookup.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "id"
    )

    /**
     * Used for status_text, type_text and channel_text.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "statusText"
    )

    /**
     * Null until a payload first omits one of the keys; later calls reuse the stored constructor
     * instead of repeating the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeCashLogModel>? = null

    /**
     * Identifies this adapter in debug output and error messages.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(ExchangeCashLogModel)"

    /**
     * Unknown keys are skipped, missing keys fall back to model defaults, and a JSON null for any
     * known key throws.
     */
    override fun fromJson(reader: JsonReader): ExchangeCashLogModel {
        // Zero here is a placeholder, not a default: a slot whose key never appears is overridden
        // by the synthetic constructor because its mask bit stays set.
        var id: Int? = 0
        var userId: Int? = id
        var channel: Int? = id
        var cash: Int? = id
        var timeline: Int? = id
        var completeTime: Int? = id
        var status: Int? = id
        // Text slots begin null; they only reach the constructor as null when their key was
        // missing, in which case the mask bit tells the constructor to substitute its default.
        var statusText: String? = null
        var typeText: String? = null
        var channelText: String? = null
        // -1 means every bit set, i.e. no key seen yet.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key listed twice simply replaces the earlier value; the bit it clears is already
            // clear.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping only the value would leave the name unread and break the next
                    // selectName call.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        // Fails with a JsonDataException that reports the Kotlin property name,
                        // the JSON key and the reader's path.
                        throw JsonAdapterUtil.unexpectedNull(
                            "id",
                            "id",
                            reader
                        )
                    }
                    // Marks id as read; the following branches clear 2, 4, 8, 16, 32, 64, 128, 256
                    // and 512 for keys 1 to 9.
                    mask = mask and 1.inv()
                }

                1 -> {
                    userId = intAdapter.fromJson(reader)
                    if (userId == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "userId",
                            "user_id",
                            reader
                        )
                    }
                    mask = mask and 2.inv()
                }

                2 -> {
                    channel = intAdapter.fromJson(reader)
                    if (channel == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "channel",
                            "channel",
                            reader
                        )
                    }
                    mask = mask and 4.inv()
                }

                3 -> {
                    cash = intAdapter.fromJson(reader)
                    if (cash == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "cash",
                            "cash",
                            reader
                        )
                    }
                    mask = mask and 8.inv()
                }

                4 -> {
                    timeline = intAdapter.fromJson(reader)
                    if (timeline == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "timeline",
                            "timeline",
                            reader
                        )
                    }
                    mask = mask and 16.inv()
                }

                5 -> {
                    completeTime = intAdapter.fromJson(reader)
                    if (completeTime == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "completeTime",
                            "complete_time",
                            reader
                        )
                    }
                    mask = mask and 32.inv()
                }

                6 -> {
                    status = intAdapter.fromJson(reader)
                    if (status == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "status",
                            "status",
                            reader
                        )
                    }
                    mask = mask and 64.inv()
                }

                7 -> {
                    statusText = stringAdapter.fromJson(reader)
                    if (statusText == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "statusText",
                            "status_text",
                            reader
                        )
                    }
                    mask = mask and 128.inv()
                }

                8 -> {
                    typeText = stringAdapter.fromJson(reader)
                    if (typeText == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "typeText",
                            "type_text",
                            reader
                        )
                    }
                    mask = mask and 256.inv()
                }

                9 -> {
                    channelText = stringAdapter.fromJson(reader)
                    if (channelText == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "channelText",
                            "channel_text",
                            reader
                        )
                    }
                    mask = mask and 512.inv()
                }
            }
        }
        reader.endObject()
        // Only bits 0 to 9 are ever cleared, so a full payload leaves exactly 0xfffffc00. If
        // status_text and type_text are both absent, bits 7 and 8 remain (128 + 256 = 384), giving
        // 0xfffffd80 and the defaults path.
        return if (mask == 0xfffffc00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly

            ExchangeCashLogModel(
                id = id!!,
                userId = userId!!,
                channel = channel!!,
                cash = cash!!,
                timeline = timeline!!,
                completeTime = completeTime!!,
                status = status!!,
                statusText = statusText as String,
                typeText = typeText as String,
                channelText = channelText as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ExchangeCashLogModel> = this.constructorRef
                ?: ExchangeCashLogModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                    // Stores the looked-up constructor so later calls with missing keys skip
                    // getDeclaredConstructor.
                    this.constructorRef = it
                }
            // Argument order matches the parameter types above: ten property slots, then the mask,
            // then null for the marker parameter; constructor failures surface wrapped by
            // reflection.
            localConstructor.newInstance(
                id,
                userId,
                channel,
                cash,
                timeline,
                completeTime,
                status,
                statusText,
                typeText,
                channelText,
                mask,
                null
                )
        }
    }

    /**
     * Emits all ten keys even when values equal the model's defaults.
     */
    override fun toJson(writer: JsonWriter, value: ExchangeCashLogModel?) {
        if (value == null) {
            // A bare null is refused; wrap this adapter with nullSafe() to allow writing null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names written here match the options table, keeping toJson output readable by fromJson.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)
        writer.name("channel")
        intAdapter.toJson(writer, value.channel)
        writer.name("cash")
        intAdapter.toJson(writer, value.cash)
        writer.name("timeline")
        intAdapter.toJson(writer, value.timeline)
        writer.name("complete_time")
        intAdapter.toJson(writer, value.completeTime)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("status_text")
        stringAdapter.toJson(writer, value.statusText)
        writer.name("type_text")
        stringAdapter.toJson(writer, value.typeText)
        writer.name("channel_text")
        stringAdapter.toJson(writer, value.channelText)
        writer.endObject()
    }
}
