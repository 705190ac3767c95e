/*
 * Converts the chapter download list response between JSON and ChapterDownloadListModel. The data
 * array goes to a List<ChapterDownloadItemModel> adapter, and both integers share one Int adapter.
 * fromJson tracks in a bitmask which defaulted properties (data, whole_subscribe) it read.
 * dedicated_premium has no default, so it is checked separately and throws missingProperty when
 * absent. Partial objects go through a reflected default-argument constructor cached in
 * constructorRef.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

class ChapterDownloadListModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChapterDownloadListModel>() {
    @Volatile
    private var constructorRef: Constructor<ChapterDownloadListModel>? = null
    private val options = JsonReader.Options.of("data", "whole_subscribe", "dedicated_premium")
    /**
     * Requested as a parameterized List type, so each array element is decoded by the adapter
     * Moshi resolves for ChapterDownloadItemModel.
     */
    private val listOfChapterDownloadItemModelAdapter = moshi.adapter<List<ChapterDownloadItemModel>>(
        Types.newParameterizedType(
            List::class.java,
            ChapterDownloadItemModel::class.java
        ), emptySet(), "data"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "wholeSubscribe")

    override fun fromJson(reader: JsonReader): ChapterDownloadListModel {
        var data: List<ChapterDownloadItemModel>? = null
        // beginObject runs here, while wholeSubscribe is initialised, so the object is opened
        // before the first hasNext call. Without it, hasNext would read outside the object.
        var wholeSubscribe = 0.also { reader.beginObject() }
        // Nullable so that an absent dedicated_premium can be told apart from a zero value.
        var dedicatedPremium: Int? = null
        // Bits for properties with defaults are cleared once they have been read.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = this.listOfChapterDownloadItemModelAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    wholeSubscribe = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("wholeSubscribe", "whole_subscribe", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                // Leaves mask0 untouched. This property has no default and so no bit; its presence
                // is checked by the null test at construction instead.
                2 -> dedicatedPremium = intAdapter.fromJson(reader)
                    ?: throw JsonAdapterUtil.unexpectedNull("dedicatedPremium", "dedicated_premium", reader)
            }
        }
        reader.endObject()

        // -4 is -1 with bits 0x1 and 0x2 cleared, meaning both data and whole_subscribe were read.
        if (mask0 == -4) {
            return ChapterDownloadListModel(data = data as List<ChapterDownloadItemModel>, wholeSubscribe = wholeSubscribe, dedicatedPremium = dedicatedPremium
                ?: throw JsonAdapterUtil.missingProperty("dedicatedPremium", "dedicated_premium", reader))
        } else {
            val localConstructor = this.constructorRef
                ?: ChapterDownloadListModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // For example, if only data is missing, mask0 is -1 and not 0x2, which is -3. Bit 0x1
            // stays set, so the constructor uses emptyList() for data, while wholeSubscribe keeps
            // the value that was read.
            return localConstructor.newInstance(
                data,
                wholeSubscribe,
                dedicatedPremium
                    ?: throw JsonAdapterUtil.missingProperty("dedicatedPremium", "dedicated_premium", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Always writes all three keys. data goes through the list adapter, which writes each item
     * with the item adapter.
     */
    override fun toJson(writer: JsonWriter, value_: ChapterDownloadListModel?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        listOfChapterDownloadItemModelAdapter.toJson(writer, value_.data)
        writer.name("whole_subscribe")
        intAdapter.toJson(writer, value_.wholeSubscribe); writer.name("dedicated_premium")
        intAdapter.toJson(writer, value_.dedicatedPremium); writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChapterDownloadListModel)"
}
