/*
 * Converts ErrorModel to and from JSON. fromJson makes one pass over the object's names, matches
 * each against a fixed option list, keeps the last code and message it sees and skips unknown
 * names. It builds the model only after the closing brace. toJson always writes both fields in the
 * same order. Numbers and strings go through the Int and String adapters of the Moshi passed in,
 * so those adapters decide how each value is parsed.
 */
package com.elritix.data.exception

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads an error body such as {"code": 5003, "message": "login expired"}. Both fields are required.
 */
class ErrorModelJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorModel>() {

    /**
     * selectName returns an index into this list: 0 for "code", 1 for "message" and -1 for any
     * other name. The when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

    /**
     * The "code" argument only labels this adapter's error messages; it does not choose which JSON
     * key is read.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): ErrorModel {
        // Both start as null so that the checks after the loop can tell a missing key from a
        // present one.
        var code: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and its value leaves the reader at the next name, so
                    // an unknown key such as "extra" is silently ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null under "code" fails here with unexpectedNull, so it is not treated as
                // an absent key. A repeated key overwrites the earlier value.
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty. For example, {"code": 5003} gets
        // through the loop and then fails on message.
        return ErrorModel(
            code ?: throw Util.missingProperty("code", "code", reader),
            message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ErrorModel?) {
        // This adapter rejects a null value; writing null needs the nullSafe() wrapper.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    /**
     * This is the label that appears when the adapter is printed in logs or errors.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ErrorModel)"
}
