/*
 * Converts a cash exchange log JSON object to and from ExchangeCashLogModel with Moshi, mapping
 * snake_case keys such as user_id and complete_time onto the model's properties. fromJson reads
 * the object one key at a time and matches each name against the options table. It decodes each
 * value with one of two shared delegate adapters and clears one mask bit for every key it sees. If
 * all ten keys arrived it calls the primary constructor; otherwise it invokes the synthetic
 * defaults constructor, cached in constructorRef, so the model's defaults fill the missing
 * properties. toJson writes the same ten keys back in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only here, to resolve the delegate adapters once per adapter instance
 * rather than on every call.
 */
class ExchangeCashLogDetailModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExchangeCashLogDetailModel>() {

    /**
     * The position of each name is the index selectName returns, so it must match the when
     * branches in fromJson and the mask bit each branch clears (index n clears bit n).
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
     * One delegate serves all seven Int properties; the "id" argument only labels this lookup and
     * does not limit which keys use it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "id"
    )

    /**
     * Shared by the three text properties; a JSON null it returns is rejected in fromJson rather
     * than stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "statusText"
    )

    /**
     * Filled lazily the first time a payload lacks some key, then reused, so the reflective lookup
     * is paid at most once per adapter in the usual case.
     */
    @Volatile
    private var constructorRef: Constructor<ExchangeCashLogDetailModel>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(ExchangeCashLogDetailModel)"

    /**
     * Keys may arrive in any order and unknown keys are ignored, but an explicit JSON null for any
     * known key aborts parsing with an exception.
     */
    override fun fromJson(reader: JsonReader): ExchangeCashLogDetailModel {
        // Int slots start at 0 only as placeholders: on the defaults path, the synthetic
        // constructor ignores the value of any slot whose mask bit is still set.
        var id: Int? = 0
        var userId: Int? = id
        var channel: Int? = id
        var cash: Int? = id
        var timeline: Int? = id
        var completeTime: Int? = id
        var status: Int? = id
        var statusText: String? = null
        var typeText: String? = null
        var channelText: String? = null
        // Starts with all 32 bits set; bit n is cleared when the key at options index n is read,
        // so the low ten bits record which keys were missing.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for a name not in options; a repeated known key overwrites the earlier
            // value and clears the same bit again.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its whole value, nested or not, must be consumed to keep
                    // the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        // unexpectedNull builds a JsonDataException naming both the property and
                        // the JSON key plus the reader's path, which is then thrown here.
                        throw JsonAdapterUtil.unexpectedNull(
                            "id",
                            "id",
                            reader
                        )
                    }
                    // Clearing bit 0 marks id as supplied; the other branches do the same with 2,
                    // 4, 8 and so on up to 512 for bit 9.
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
        // 0xfffffc00 has the low ten bits clear and the rest set, which is the state reached only
        // when all ten keys were read. For example, if only cash is absent, bit 3 (value 8)
        // survives, mask is 0xfffffc08 and the reflective branch runs.
        return if (mask == 0xfffffc00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly

            ExchangeCashLogDetailModel(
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
            val localConstructor: Constructor<ExchangeCashLogDetailModel> = this.constructorRef
                ?: ExchangeCashLogDetailModel::class.java.getDeclaredConstructor(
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
                    // Caches the constructor found by getDeclaredConstructor; concurrent first
                    // calls may each look it up before one of them stores it.
                    this.constructorRef = it
                }
            // The mask tells the synthetic constructor which arguments to replace with defaults;
            // the trailing null fills the marker parameter that distinguishes this constructor.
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
     * Serialises every property unconditionally, so a round trip always yields an object with all
     * ten keys.
     */
    override fun toJson(writer: JsonWriter, value: ExchangeCashLogDetailModel?) {
        if (value == null) {
            // Null is rejected outright; callers needing to write null must use the nullSafe()
            // wrapper as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key names mirror the options table so that output from toJson can be read back by
        // fromJson.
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
