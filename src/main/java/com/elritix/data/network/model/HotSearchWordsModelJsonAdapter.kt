/*
 * Converts HotSearchWordsModel to and from a JSON object whose single required key "words" holds a
 * string list. fromJson skips any other key and throws if "words" is null or absent, while toJson
 * writes just that key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil

class HotSearchWordsModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<HotSearchWordsModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "words"
    )

    /**
     * Converting each element is left to the list adapter Moshi builds for List<String>; this
     * class only handles the surrounding object.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ), emptySet(), "words"
    )

    override fun fromJson(reader: JsonReader): HotSearchWordsModel {
        // Stays null until the key is read, which lets the check after the loop detect an absent
        // key.
        var words: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> words = listOfStringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                    "words",
                    "words",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty JSON array passes this check as an empty list; only an absent key fails here.
        return HotSearchWordsModel(
            words = words ?: throw JsonAdapterUtil.missingProperty("words", "words", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HotSearchWordsModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("words")
        listOfStringAdapter.toJson(writer, value.words)
        writer.endObject()
    }

    /**
     * Capacity 41 matches 21 + 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("HotSearchWordsModel")
        append(')')
    }
}
