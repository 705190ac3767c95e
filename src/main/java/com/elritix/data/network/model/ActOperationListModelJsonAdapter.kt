/*
 * Reads and writes ActOperationListModel as a JSON object holding a "data" array and a "total"
 * integer. The array goes through a List<ActOperationModel> adapter obtained from Moshi, so each
 * element is decoded by whatever adapter Moshi supplies for ActOperationModel. As in the read
 * loop, each key found clears a bit in a mask, and an incomplete object is built through a
 * reflectively looked-up constructor that is cached after its first use.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

class ActOperationListModelJsonAdapter(moshi: Moshi) : JsonAdapter<ActOperationListModel>() {
    /**
     * Index 0 ("data") feeds the list property and clears bit 1, and index 1 ("total") clears bit
     * 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "total")

    private val listOfActOperationModelAdapter: JsonAdapter<List<ActOperationModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ActOperationModel::class.java),
            emptySet(), "list"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
        "total")

    @Volatile
    private var constructorRef: Constructor<ActOperationListModel>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ActOperationListModel").append(')') }

    override fun fromJson(reader: JsonReader): ActOperationListModel {
        var list: List<ActOperationModel>? = null
        var total = 0
        // For example, a body with only "total" leaves 0xfffffffd with bit 0 still set, so the
        // constructor below supplies the default for list.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val result = listOfActOperationModelAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("list", "data", reader)
                    list = result
                    mask1 = mask1 and 1.inv()
                }
                1 -> {
                    val result = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("total", "total", reader)
                    total = result
                    mask1 = mask1 and 2.inv()
                }
            }
        }
        reader.endObject()
        // Both fields were present, so the primary constructor can be used directly.
        return if (mask1 == 0xfffffffc.toInt()) {
            // The cast is unchecked only because of generic erasure; the value came from the
            // List<ActOperationModel> adapter.
            @Suppress("UNCHECKED_CAST")
            ActOperationListModel(list as List<ActOperationModel>, total)
        } else {
            // Missing fields: the synthetic constructor applies the defaults for the bits still set in the mask.
            val localConstructor = this.constructorRef ?:
            ActOperationListModel::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The arguments are list, total, the mask and a null marker, which matches the
            // four-parameter signature looked up above.
            localConstructor.newInstance(list, total, mask1, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActOperationListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // The JSON key "data" is written from the property named list, mirroring the mapping on
        // the read side.
        listOfActOperationModelAdapter.toJson(writer, value_.list)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
