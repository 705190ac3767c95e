/*
 * Converts between a JSON object with ten fixed keys and an ActAllModel using Moshi. Reading walks
 * the object once, matches each key against a prebuilt option table, parses values with two shared
 * delegate adapters (one for ints, one for strings), and records which keys arrived by clearing
 * bits in a mask. After the loop, that mask decides between calling the plain constructor and
 * calling a reflective one that fills in defaults. Writing emits all ten keys in a fixed order.
 * The only mutable state is the lazily cached reflective constructor, which is shared across
 * calls.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

class ActAllModelJsonAdapter(moshi: Moshi) : JsonAdapter<ActAllModel>() {
    /**
     * The order of these keys fixes the index that selectName returns, so each branch in fromJson
     * and each mask bit depends on it: index n clears bit 1 shl n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "event_id",
        "event_name",
        "event_desc",
        "active_time",
        "expiry_time",
        "event_status",
        "fire_status",
        "is_need_login",
        "url",
        "img")

    /**
     * A single Int adapter serves all six integer keys, and the String adapter below serves the
     * four text keys.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
        "eventId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "eventName")

    @Volatile
    private var constructorRef: Constructor<ActAllModel>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ActAllModel").append(')') }

    override fun fromJson(reader: JsonReader): ActAllModel {
        // Each local starts at a placeholder (0 or null), which matters only when its key is
        // found; for an absent key, the defaulting constructor ignores the passed value.
        var eventId = 0
        var eventName: String? = null
        var eventDesc: String? = null
        var activeTime = 0
        var expiryTime = 0
        var eventStatus = 0
        var fireStatus = 0
        var isNeedLogin = 0
        var url: String? = null
        var image: String? = null
        // All bits start set, and each key found clears its own bit. For example, a body lacking
        // only "img" ends at 0xfffffe00, where bit 9 is still set, so the comparison below fails
        // and the default-filling path is taken.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra fields in
                    // the response do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for any key throws instead of falling back to a
                    // default, and a repeated key simply overwrites the earlier value with the bit
                    // already cleared.
                    val result = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("eventId", "event_id", reader)
                    eventId = result
                    mask1 = mask1 and 1.inv()
                }
                1 -> {
                    val result = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("eventName", "event_name", reader)
                    eventName = result
                    mask1 = mask1 and 2.inv()
                }
                2 -> {
                    val result = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("eventDesc", "event_desc", reader)
                    eventDesc = result
                    mask1 = mask1 and 4.inv()
                }
                3 -> {
                    val result = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("activeTime", "active_time", reader)
                    activeTime = result
                    mask1 = mask1 and 8.inv()
                }
                4 -> {
                    val result = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("expiryTime", "expiry_time", reader)
                    expiryTime = result
                    mask1 = mask1 and 16.inv()
                }
                5 -> {
                    val result = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("eventStatus", "event_status", reader)
                    eventStatus = result
                    mask1 = mask1 and 32.inv()
                }
                6 -> {
                    val result = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("fireStatus", "fire_status", reader)
                    fireStatus = result
                    mask1 = mask1 and 64.inv()
                }
                7 -> {
                    val result = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("isNeedLogin", "is_need_login", reader)
                    isNeedLogin = result
                    mask1 = mask1 and 128.inv()
                }
                8 -> {
                    val result = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("url", "url", reader)
                    url = result
                    mask1 = mask1 and 256.inv()
                }
                9 -> {
                    val result = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("image", "img", reader)
                    image = result
                    mask1 = mask1 and 512.inv()
                }
            }
        }
        reader.endObject()
        // All ten fields were present, so the primary constructor can be used directly.
        return if (mask1 == 0xfffffc00.toInt()) {
            // The non-null casts hold because every string bit is cleared only right after a
            // non-null value has been assigned.
            ActAllModel(eventId, eventName as String, eventDesc as String, activeTime, expiryTime,
                eventStatus, fireStatus, isNeedLogin, url as String, image as String)
        } else {
            // Missing fields: the synthetic constructor applies the defaults for the bits still set in the mask.
            val localConstructor = this.constructorRef ?:
            ActAllModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The arguments are the ten values, then the mask, then a null marker; Kotlin's
            // default-argument constructor uses the declared default for each parameter whose mask
            // bit is set.
            localConstructor.newInstance(eventId, eventName, eventDesc, activeTime, expiryTime,
                eventStatus, fireStatus, isNeedLogin, url, image, mask1, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActAllModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when it holds a default value, so the output never relies on
        // defaults when it is read back.
        writer.name("event_id")
        intAdapter.toJson(writer, value_.eventId)
        writer.name("event_name")
        stringAdapter.toJson(writer, value_.eventName)
        writer.name("event_desc")
        stringAdapter.toJson(writer, value_.eventDesc)
        writer.name("active_time")
        intAdapter.toJson(writer, value_.activeTime)
        writer.name("expiry_time")
        intAdapter.toJson(writer, value_.expiryTime)
        writer.name("event_status")
        intAdapter.toJson(writer, value_.eventStatus)
        writer.name("fire_status")
        intAdapter.toJson(writer, value_.fireStatus)
        writer.name("is_need_login")
        intAdapter.toJson(writer, value_.isNeedLogin)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("img")
        stringAdapter.toJson(writer, value_.image)
        writer.endObject()
    }
}
