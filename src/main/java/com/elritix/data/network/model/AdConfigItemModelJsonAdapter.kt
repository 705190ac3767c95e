/*
 * Converts AdConfigItemModel to and from a five-key JSON object. fromJson records which keys it
 * read in a bit mask. If all five arrived it calls the primary constructor; otherwise it calls the
 * reflectively found defaults constructor, cached in constructorRef, so absent keys take the data
 * class defaults. toJson always writes all five keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

class AdConfigItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdConfigItemModel>() {

    @Volatile
    private var constructorRef: Constructor<AdConfigItemModel>? = null

    /**
     * Index n here is branch n in fromJson and bit n in the mask.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "display", "refresh_time", "ad_id", "type")

    /**
     * Serves id and adId.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Serves display, refreshTime and type.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "display")

    override fun fromJson(reader: JsonReader): AdConfigItemModel {

        // type starts at 0 although its declared default is 1. With {"id":"a"} only bit 0 clears
        // and mask becomes -2, so the defaults constructor still sets type to 1 because bit 4
        // remains set.
        var id: String? = null
        var display: Int? = 0
        var refreshTime: Int? = 0
        var adId: String? = null
        var type: Int? = 0

        // Bit n is cleared once option n has been read; properties left set take the constructor defaults.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any known key throws instead of falling back to the default;
                    // only an absent key gets the default.
                    id = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("id", "id", reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    display = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("display", "display", reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    refreshTime = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("refreshTime", "refresh_time", reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    adId = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("adId", "ad_id", reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    type = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("type", "type", reader)
                    mask = mask and 0x10.inv()
                }

                else -> {
                    // The name left pending by selectName is consumed first, then its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // -32 is -1 with bits 0 to 4 cleared (0xFFFFFFE0); {"id":"a","type":2} leaves 0xFFFFFFEE,
        // which is -18, so it takes the reflective path.
        reader.endObject()

        // Every property was present, so the primary constructor can be used directly.
        if (mask == -32) {
            // Casts and !! hold because each cleared bit means its branch stored a non-null value.
            return AdConfigItemModel(
                id = id as String,
                display = display!!,
                refreshTime = refreshTime!!,
                adId = adId as String,
                type = type!!
            )
        }

        // Some properties are missing: use the synthetic defaults constructor with the mask.
        val localConstructor: Constructor<AdConfigItemModel> = this.constructorRef
            ?: AdConfigItemModel::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // Arguments follow the seven-parameter lookup above: the five properties, then mask, then
        // null for the marker; the 0 and null placeholders of unread properties are ignored
        // because their bits are set.
        return localConstructor.newInstance(
            id,
            display,
            refreshTime,
            adId,
            type,
            mask,
            null
        )
    }

    /**
     * Defaults are written too, so the output always has all five keys; null input needs a
     * nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: AdConfigItemModel?) {

        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("display")
        intAdapter.toJson(writer, value.display)

        writer.name("refresh_time")
        intAdapter.toJson(writer, value.refreshTime)

        writer.name("ad_id")
        stringAdapter.toJson(writer, value.adId)

        writer.name("type")
        intAdapter.toJson(writer, value.type)

        writer.endObject()
    }

    /**
     * A fixed label that carries no state.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(AdConfigItemModel)"
    }
}
