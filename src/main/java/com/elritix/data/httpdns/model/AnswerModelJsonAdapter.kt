/*
 * Maps AnswerModel to and from a JSON object keyed name, type, TTL and data, passing each value to
 * String and Int adapters that Moshi supplies at construction. Decoding seeds every field with the
 * data class default, so an absent key keeps it, an explicit null throws, and unknown keys are
 * skipped. Encoding always writes all four keys.
 */
package com.elritix.data.httpdns.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.unexpectedNull

internal class AnswerModelJsonAdapter(moshi: Moshi) : JsonAdapter<AnswerModel>() {

    /**
     * selectName returns a key's index in this list, so the order here must match the when
     * branches in fromJson.
     */
    private val options = JsonReader.Options.of("name", "type", "TTL", "data")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): AnswerModel {
        var name = ""
        var type = -1
        var ttl = 0
        var data = ""

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                1 -> type = intAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                2 -> ttl = intAdapter.fromJson(reader) ?: throw unexpectedNull("TTL", "TTL", reader)
                3 -> data = stringAdapter.fromJson(reader) ?: throw unexpectedNull("data_", "data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AnswerModel(name, type, ttl, data)
    }

    override fun toJson(writer: JsonWriter, value_: AnswerModel?) {
        // Null input throws instead of writing JSON null, so nullable values need nullSafe().
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("TTL")
        intAdapter.toJson(writer, value.TTL)
        writer.name("data")
        stringAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        // 33 is the exact result length: 21 prefix characters, 11 for the class name, one
        // parenthesis.
        return buildString(33) {
            append("GeneratedJsonAdapter(")
            append("AnswerModel")
            append(')')
        }
    }
}
