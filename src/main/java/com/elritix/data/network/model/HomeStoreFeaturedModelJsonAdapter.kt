/*
 * Converts HomeStoreFeaturedModel to and from a JSON object with six keys, handing list, int and
 * string values to adapters obtained from Moshi at construction. fromJson records in a bit mask
 * which keys appeared. When all six were present it calls the primary constructor; otherwise it
 * calls the Kotlin default-argument constructor through reflection so absent keys take the model's
 * declared defaults. toJson always writes all six keys, and the reflective constructor is looked
 * up once and kept in constructorRef.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

class HomeStoreFeaturedModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<HomeStoreFeaturedModel>() {

    @Volatile
    private var constructorRef: Constructor<HomeStoreFeaturedModel>? = null

    /**
     * selectName returns a key's index in this list, so this order must match the when branches in
     * fromJson, from 0 for recommend to 5 for limit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "recommend",
        "books",
        "type",
        "section",
        "offset",
        "limit"
    )

    private val listOfStoreFeaturedModelAdapter: JsonAdapter<List<StoreFeaturedModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                StoreFeaturedModel::class.java
            ), emptySet(), "recommend"
        )
    private val listOfSelectedModelAdapter: JsonAdapter<List<SelectedModel>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            SelectedModel::class.java
        ), emptySet(), "books"
    )
    /**
     * Shared by type, offset and limit, since all three are plain Int values.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "type"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "section"
    )

    override fun fromJson(reader: JsonReader): HomeStoreFeaturedModel {
        // beginObject runs inside also, so the object is opened before the loop; offset, type and
        // limit start at 0 only as placeholders for keys that never appear.
        var offset: Int = 0.also { reader.beginObject() }
        // Each set bit marks a property not yet read, with bit 0 for recommend up to bit 5 for
        // limit; a repeated key just clears the same bit again and overwrites the value.
        var mask0 = -1
        var type: Int = offset
        var recommend: List<StoreFeaturedModel>? = null
        var books: List<SelectedModel>? = null
        var section: String? = null
        var limit: Int = type

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here rather than falling back to a default;
                    // only an absent key uses the default.
                    recommend = listOfStoreFeaturedModelAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "recommend",
                            "recommend",
                            reader
                        )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    books = listOfSelectedModelAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                        "books",
                        "books",
                        reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    type = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    section = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                        "section",
                        "section",
                        reader
                    )
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    offset = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                        "offset",
                        "offset",
                        reader
                    )
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    limit = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                        "limit",
                        "limit",
                        reader
                    )
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes the skipped key's value, so the next pass of the
                    // loop starts at the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All six properties were read, so no defaults are needed.
        if (mask0 == -64) {
            return HomeStoreFeaturedModel(
                recommend = recommend as List<StoreFeaturedModel>,
                books = books as List<SelectedModel>,
                type = type,
                section = section as String,
                offset = offset,
                limit = limit
            )
        }
        // Missing properties take the model's defaults through the synthetic constructor.
        val localConstructor: Constructor<HomeStoreFeaturedModel> = this.constructorRef
            ?: HomeStoreFeaturedModel::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: JSON with only recommend and books gives mask -4, so bits 2 to 5 stay set and
        // type, section, offset and limit take their defaults while the placeholders passed for
        // them go unused; the final null fills the marker parameter.
        return localConstructor.newInstance(recommend, books, type, section, offset, limit, mask0, null)
    }

    /**
     * Writes keys in the fixed order recommend, books, type, section, offset, limit; fromJson
     * matches keys by name, so JSON in any key order still reads back.
     */
    override fun toJson(writer: JsonWriter, value: HomeStoreFeaturedModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("recommend")
        listOfStoreFeaturedModelAdapter.toJson(writer, value.recommend)
        writer.name("books")
        listOfSelectedModelAdapter.toJson(writer, value.books)
        writer.name("type")
        intAdapter.toJson(writer, value.type); writer.name("section")
        stringAdapter.toJson(writer, value.section)
        writer.name("offset")
        intAdapter.toJson(writer, value.offset); writer.name("limit")
        intAdapter.toJson(writer, value.limit); writer.endObject()
    }

    /**
     * Capacity 44 equals the result's length: 21 characters of prefix, 22 of type name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("HomeStoreFeaturedModel")
        append(')')
    }
}
