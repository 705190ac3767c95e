/*
 * Reads and writes GoogleDnsModel as a JSON object keyed Status, TC, RD, RA, AD, CD, Question,
 * Answer and Comment. Int, Boolean, String and List-of-AnswerModel adapters are fetched from Moshi
 * once, at construction. fromJson starts from the data class defaults and fills in only the keys
 * it meets, in any order. toJson writes all nine keys in a fixed order, and Question and Answer
 * share one list adapter.
 */
package com.elritix.data.httpdns.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.unexpectedNull

internal class GoogleDnsModelJsonAdapter(moshi: Moshi) : JsonAdapter<GoogleDnsModel>() {

    /**
     * Positions 0 to 8 here are the branch numbers in fromJson; reordering or inserting a key
     * means renumbering those branches too.
     */
    private val options = JsonReader.Options.of(
        "Status", "TC", "RD", "RA", "AD", "CD", "Question", "Answer", "Comment",
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "tc")
    /**
     * newParameterizedType builds the List<AnswerModel> type at runtime, because a class literal
     * cannot carry the element type; Moshi then supplies the AnswerModel adapter for the elements.
     */
    private val listOfAnswerModelAdapter: JsonAdapter<List<AnswerModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AnswerModel::class.java),
        emptySet(),
        "question",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "comment")

    override fun fromJson(reader: JsonReader): GoogleDnsModel {
        // These start values equal the GoogleDnsModel defaults, so a reply lacking Answer and
        // Comment decodes with an empty list and an empty string.
        var status = 0
        var tc = false
        var rd = false
        var ra = false
        var ad = false
        var cd = false
        var question = emptyList<AnswerModel>()
        var answer = emptyList<AnswerModel>()
        var comment = ""

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A delegate returns null only for a JSON null, which is turned into a thrown
                // JsonDataException naming the property and the JSON key.
                0 -> status = intAdapter.fromJson(reader) ?: throw unexpectedNull("status", "Status", reader)
                1 -> tc = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("tc", "TC", reader)
                2 -> rd = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("rd", "RD", reader)
                3 -> ra = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("ra", "RA", reader)
                4 -> ad = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("ad", "AD", reader)
                5 -> cd = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("cd", "CD", reader)
                6 -> question = listOfAnswerModelAdapter.fromJson(reader) ?: throw unexpectedNull("question", "Question", reader)
                7 -> answer = listOfAnswerModelAdapter.fromJson(reader) ?: throw unexpectedNull("answer", "Answer", reader)
                8 -> comment = stringAdapter.fromJson(reader) ?: throw unexpectedNull("comment", "Comment", reader)
                -1 -> {
                    // Unknown keys are dropped; skipValue also skips a nested object or array
                    // whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GoogleDnsModel(status, tc, rd, ra, ad, cd, question, answer, comment)
    }

    override fun toJson(writer: JsonWriter, value_: GoogleDnsModel?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("Status")
        intAdapter.toJson(writer, value.status)
        writer.name("TC")
        booleanAdapter.toJson(writer, value.tc)
        writer.name("RD")
        booleanAdapter.toJson(writer, value.rd)
        writer.name("RA")
        booleanAdapter.toJson(writer, value.ra)
        writer.name("AD")
        booleanAdapter.toJson(writer, value.ad)
        writer.name("CD")
        booleanAdapter.toJson(writer, value.cd)
        writer.name("Question")
        listOfAnswerModelAdapter.toJson(writer, value.question)
        writer.name("Answer")
        listOfAnswerModelAdapter.toJson(writer, value.answer)
        writer.name("Comment")
        stringAdapter.toJson(writer, value.comment)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 36 is the exact result length: 21 prefix characters, 14 for the class name
        // and one parenthesis.
        return buildString(36) {
            append("GeneratedJsonAdapter(")
            append("GoogleDnsModel")
            append(')')
        }
    }
}
