/*
 * Converts JSON objects with the keys item and title into NewGenreGroupModel and back, using
 * Moshi. fromJson reads item through a list adapter that hands each element to the adapter for
 * NewGenreItemModel, reads title as a string and skips unknown keys. It tracks which of the two
 * keys appeared in a two-bit mask, and a missing key sends construction through the cached
 * default-arguments constructor. toJson always writes both keys, item first.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

class NewGenreGroupModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NewGenreGroupModel>() {

    @Volatile
    private var constructorRef: Constructor<NewGenreGroupModel>? = null

    /**
     * Index 0 (item) pairs with mask bit 0x1 and index 1 (title) with 0x2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("item", "title")

    /**
     * Resolved through Types.newParameterizedType so that Moshi supplies a List adapter whose
     * element adapter handles NewGenreItemModel.
     */
    private val listOfNewGenreItemModelAdapter: JsonAdapter<List<NewGenreItemModel>> = moshi.adapter<List<NewGenreItemModel>>(
        Types.newParameterizedType(List::class.java, NewGenreItemModel::class.java),
        emptySet(),
        "item",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): NewGenreGroupModel {
        var mask = -1
        var item: List<NewGenreItemModel>? = null
        var title: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null for item throws; only an absent key leads to the default.
                    item = listOfNewGenreItemModelAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("item", "item", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("title", "title", reader)
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.endObject()

        // Both fields were read: the primary constructor can be called directly.
        return if (mask == 0xfffffffc.toInt()) {
            NewGenreGroupModel(item as List<NewGenreItemModel>, title as String)
        } else {
            // Some fields are missing: use the synthetic defaults constructor, which takes the bit mask.
            val localConstructor: Constructor<NewGenreGroupModel> = this.constructorRef
                ?: NewGenreGroupModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }

            // The arguments follow the looked-up parameter list: item, title, mask, then null for
            // the marker. If only title is absent, bit 0x2 stays set and the mask is 0xfffffffe.
            // Title then receives its declared default while item keeps the parsed list.
            localConstructor.newInstance(item, title, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: NewGenreGroupModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("item")
        listOfNewGenreItemModelAdapter.toJson(writer, value.item)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("NewGenreGroupModel").append(')')
    }
}
