/*
 * Converts ImageModel to and from a JSON object with one optional key "vert". fromJson tracks in a
 * one-bit mask whether the key was read; if it was, it calls the primary constructor, otherwise it
 * finds the Kotlin default-argument constructor by reflection, caches it in constructorRef and
 * invokes it so vert takes its declared default. toJson always writes the key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

class ImageModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ImageModel>() {

    @Volatile
    private var constructorRef: Constructor<ImageModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "vert"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "vert"
    )

    override fun fromJson(reader: JsonReader): ImageModel {
        var vert: String? = null
        // Bit 0 set means vert has not been read yet.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    vert = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("vert", "vert", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 0 cleared is -2, the mask's value once vert was read.
        if (mask0 == -2) {
            return ImageModel(
                vert = vert as String
            )
        }
        // A missing "vert" takes the model's default through the synthetic constructor.
        val localConstructor: Constructor<ImageModel> = this.constructorRef
            ?: ImageModel::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // When vert is absent the mask stays -1, its set bit 0 tells the constructor to use the
        // default, and the null passed for vert goes unused; the final null fills the marker
        // parameter.
        return localConstructor.newInstance(vert, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ImageModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("vert")
        stringAdapter.toJson(writer, value.vert)
        writer.endObject()
    }

    /**
     * Capacity 32 is 21 + 10 + 1 characters.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(")
        append("ImageModel")
        append(')')
    }
}
