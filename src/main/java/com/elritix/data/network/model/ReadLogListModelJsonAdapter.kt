/*
 * Reads and writes ReadLogListModel objects, whose only key is data. The list itself is handed to
 * a delegate adapter that Moshi builds for a List of ReadLogBeanModel, and that delegate converts
 * each element. Unknown keys are skipped, a missing data key yields an empty list, and writing
 * always emits the data key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ReadLogListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadLogListModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * The parameterized type keeps the element type, so Moshi can pick the entry adapter for each
     * list item.
     */
    private val listOfReadLogBeanModelAdapter: JsonAdapter<List<ReadLogBeanModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ReadLogBeanModel::class.java),
            emptySet(), "data")

    override fun fromJson(reader: JsonReader): ReadLogListModel {
        reader.beginObject()
        var data: List<ReadLogBeanModel>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null list throws, while an absent key becomes an empty list:
                // {"data":null} fails and {} gives an empty data.
                0 -> data = listOfReadLogBeanModelAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'data' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReadLogListModel(
                data = data ?: emptyList()
        )
    }

    override fun toJson(writer: JsonWriter, value: ReadLogListModel?) {
        // Null is refused, so a nullable list model needs a wrapped adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfReadLogBeanModelAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReadLogListModel)"
}
