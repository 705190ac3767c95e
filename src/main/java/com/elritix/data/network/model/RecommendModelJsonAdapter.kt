/*
 * Converts RecommendModel objects to and from JSON objects with the keys name, title, data, type,
 * limit_time and pos_id. Reading walks the object once and matches each key against the options
 * table. It decodes the value with the shared String, List<BookModel> or Int adapter and clears
 * one bit of mask0 for each key it sees. The final mask picks either the plain constructor or a
 * default-filling constructor, which is found by reflection and cached in constructorRef. Writing
 * emits all six keys in a fixed order through the same adapters, and a JSON null for any known key
 * stops reading with an exception.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

class RecommendModelJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendModel>() {
    /**
     * Key order here sets the indices that selectName returns, so the branches in fromJson must
     * stay in this same order. Inserting a key means renumbering the branches that follow it and
     * their mask bits.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "title", "data", "type", "limit_time", "pos_id")

    /**
     * One String adapter serves both name and title.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "name")

    /**
     * Built from a parameterized List<BookModel> type so that Moshi receives the element type,
     * which a bare List class would not carry.
     */
    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> =
        moshi.adapter<List<BookModel>>(
            Types.newParameterizedType(
                List::class.java,
                BookModel::class.java
            ), emptySet(), "data"
        )

    /**
     * Shared by type, limit_time and pos_id.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<RecommendModel>? = null

    /**
     * Object locals start as null and Int locals as 0. For an absent key the mask, not this
     * starting value, decides what the constructor uses.
     */
    override fun fromJson(reader: JsonReader): RecommendModel {
        var name: String? = null
        var title: String? = null
        var data_: List<BookModel>? = null
        var type: Int = 0
        var limitTime: Int = 0
        var posId: Int = 0
        // Every bit starts set, and bit i is cleared when the key at options index i is read, so a
        // bit still set marks an absent property. A repeated key overwrites the earlier value and
        // clears the same bit again.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Index -1 means the key is not in options, so both the name and its value are
                    // skipped and unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is rejected rather than stored, so name is non-null whenever its
                    // bit has been cleared.
                    name = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "name",
                            "name",
                            reader
                        )
                    // -2 is all ones except bit 0, so this clears the bit for name; the later
                    // branches use -3, -5, -9, -17 and -33 for bits 1 to 5.
                    mask0 = mask0 and -2
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "title",
                            "title",
                            reader
                        )
                    mask0 = mask0 and -3
                }
                2 -> {
                    data_ = listOfBookModelAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "data_",
                            "data",
                            reader
                        )
                    mask0 = mask0 and -5
                }
                3 -> {
                    type = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "type",
                            "type",
                            reader
                        )
                    mask0 = mask0 and -9
                }
                4 -> {
                    limitTime = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "limitTime",
                            "limit_time",
                            reader
                        )
                    mask0 = mask0 and -17
                }
                5 -> {
                    posId = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "postId",
                            "pos_id",
                            reader
                        )
                    mask0 = mask0 and -33
                }
            }
        }
        reader.endObject()
        // With all six low bits cleared, -1 becomes -64, so every property was read and the casts
        // below cannot fail. Example: a payload lacking only limit_time leaves bit 4 set, giving
        // mask0 = -64 + 16 = -48, and it takes the else branch.
        return if (mask0 == -64) {
            RecommendModel(
                name = name as String,
                title = title as String,
                data = data_ as List<BookModel>,
                type = type,
                limitTime = limitTime,
                postId = posId
            )
        } else {
            // Some properties were absent: use the synthetic constructor that fills in defaults.
            val localConstructor: Constructor<RecommendModel> =
                this.constructorRef ?: RecommendModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.java,
                    Int::class.java,
                    Int::class.java,
                    Int::class.java,
                    JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the declared parameter order, then mask0, whose set bits tell
            // Kotlin's synthetic constructor which parameters take their default values, then null
            // for the marker slot.
            localConstructor.newInstance(
                name,
                title,
                data_,
                type,
                limitTime,
                posId,
                mask0,
                null
            )
        }
    }

    /**
     * Null input is refused outright; an adapter wrapped with nullSafe() handles null before this
     * code is reached.
     */
    override fun toJson(writer: JsonWriter, value_: RecommendModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All six keys are always written, in options order, under their JSON names rather than
        // their property names; for example, postId is written as pos_id.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("data")
        listOfBookModelAdapter.toJson(writer, value_.data)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("limit_time")
        intAdapter.toJson(writer, value_.limitTime)
        writer.name("pos_id")
        intAdapter.toJson(writer, value_.postId)
        writer.endObject()
    }

    /**
     * Yields GeneratedJsonAdapter(RecommendModel).
     */
    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter").append('(').append("RecommendModel").append(')')
        }
    }
}
