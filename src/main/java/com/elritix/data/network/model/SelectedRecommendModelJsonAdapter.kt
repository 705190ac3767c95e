/*
 * Reads and writes SelectedRecommendModel, a JSON object with an int "type", a string "name", a
 * list of SelectedModel under "books" and a list of BookModel under "recs". fromJson matches keys
 * by index, decodes each value with a delegate and clears one mask bit per property. A full mask
 * uses the plain constructor, and a partial one uses the cached default-argument constructor. The
 * list delegates pass each element to its type's own adapter, so an error inside any nested book
 * fails this whole parse.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

class SelectedRecommendModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<SelectedRecommendModel>() {

    @Volatile
    private var constructorRef: Constructor<SelectedRecommendModel>? = null

    /**
     * "recs" is the only key whose JSON name differs from its property, recommends. Its index 3 is
     * also bit 3 of mask0.
     */
    private val options = JsonReader.Options.of("type", "name", "books", "recs")


    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "type"
    )


    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "name"
    )


    /**
     * Built from a parameterized List type, so each element under "books" decodes as SelectedModel
     * and not as a raw map.
     */
    private val listOfSelectedModelAdapter: JsonAdapter<List<SelectedModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SelectedModel::class.java),
        emptySet(), "books"
    )


    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, BookModel::class.java),
            emptySet(), "recommends"
        )

    override fun toString(): String {
        // The capacity of 44 matches "GeneratedJsonAdapter(SelectedRecommendModel)": 21 characters
        // of prefix, 22 for the name and 1 for the parenthesis.
        return StringBuilder(44).apply {
            append("GeneratedJsonAdapter(").append("SelectedRecommendModel")
            append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): com.elritix.data.network.model.SelectedRecommendModel {
        var type = 0
        var name: String? = null
        var books: List<com.elritix.data.network.model.SelectedModel>? =
            null
        var recommends: List<com.elritix.data.network.model.BookModel>? =
            null
        // One bit per property; a cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type =
                        intAdapter.fromJson(reader)
                            ?: throw JsonAdapterUtil.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    name =
                        stringAdapter.fromJson(
                            reader
                        )
                            ?: throw JsonAdapterUtil.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    // A JSON null throws. An empty array gives an empty list and still clears bit
                    // 2.
                    books =
                        listOfSelectedModelAdapter.fromJson(
                            reader
                        ) ?: throw JsonAdapterUtil.unexpectedNull("books", "books", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    recommends =
                        listOfBookModelAdapter.fromJson(
                            reader
                        )
                            ?: throw JsonAdapterUtil.unexpectedNull(
                                "recommends", "recs",
                                reader
                            )
                    mask0 = mask0 and (1 shl 3).inv()
                }
            }
        }
        reader.endObject()
        // All 4 properties were present.
        if (mask0 == 0xfffffff0.toInt()) {
            // The list casts are unchecked, but they never see null, because each bit is cleared
            // only after a non-null value is assigned.
            return SelectedRecommendModel(
                type = type,
                name = name as String,
                books = books as List<com.elritix.data.network.model.SelectedModel>,
                recommends = recommends as List<com.elritix.data.network.model.BookModel>
            )
        } else {
            // Some properties were absent: the synthetic constructor fills in their defaults.
            val localConstructor: Constructor<SelectedRecommendModel> = this.constructorRef
                ?: SelectedRecommendModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The lookup lists the four property types in constructor order, then an Int for mask0
            // and the marker type. Each set bit in mask0 makes the constructor use that
            // parameter's default.
            return localConstructor.newInstance(
                type,
                name,
                books,
                recommends,
                mask0,
                null
            )
        }
    }

    /**
     * Null input throws. Otherwise the four keys are written in options order, with recommends
     * under "recs" so fromJson reads it back.
     */
    override fun toJson(writer: JsonWriter, value_: com.elritix.data.network.model.SelectedRecommendModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable " +
                        "values."
            )
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(
            writer, value_.type
        )
        writer.name("name")
        stringAdapter.toJson(
            writer, value_.name
        )
        writer.name("books")
        listOfSelectedModelAdapter.toJson(
            writer, value_.books
        )
        writer.name("recs")
        listOfBookModelAdapter.toJson(
            writer, value_.recommends
        )
        writer.endObject()
    }
}
