/*
 * Converts between JSON objects and UserActionPopModel, whose two properties are a runtime flag
 * and a map from string keys to UserActionPopActionDetailModel values. fromJson matches names
 * against a two-entry options table, decodes each value, and clears the matching mask bit, while
 * unknown names are skipped. When both names were read, it calls the primary constructor;
 * otherwise it uses a reflective defaults constructor cached in constructorRef. toJson always
 * writes both names.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

public class UserActionPopModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserActionPopModel>() {
    @Volatile
    private var constructorRef: Constructor<UserActionPopModel>? = null

    /**
     * Index 0 is runtime and index 1 is actions. These positions are both the when branch values
     * and the mask bit numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("runtime", "actions")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(),
        "runtime",
    )

    /**
     * Each map value is decoded and encoded by the adapter this Moshi instance supplies for
     * UserActionPopActionDetailModel. The map keys are the JSON object's names.
     */
    private val mutableMapOfStringUserActionPopActionDetailModelAdapter:
        JsonAdapter<MutableMap<String, UserActionPopActionDetailModel>> = moshi.adapter(
        Types.newParameterizedType(
            MutableMap::class.java,
            String::class.java,
            UserActionPopActionDetailModel::class.java,
        ),
        emptySet(),
        "actions",
    )

    /**
     * A runtime or actions key with a JSON null value throws. A missing key is left to the
     * constructor's default through the mask.
     */
    override fun fromJson(reader: JsonReader): UserActionPopModel {
        var runtime: Boolean = false
        var actions: MutableMap<String, UserActionPopActionDetailModel>? = null
        // A cleared bit n means the property at option index n was read from the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    runtime = booleanAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "runtime", "runtime",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    actions = mutableMapOfStringUserActionPopActionDetailModelAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "actions", "actions",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 1).inv()
                }
            }
        }
        reader.endObject()
        // Both properties were present: use the primary constructor.
        if (mask0 == -4) {
            // Worked mask: reading both names clears bits 0 and 1, giving 0xfffffffc, which is -4.
            // With only runtime present, mask0 is -2 because bit 1 is still set, so the else
            // branch runs and passes actions as null for the constructor to default.
            return UserActionPopModel(
                runtime = runtime,
                actions = actions as MutableMap<String, UserActionPopActionDetailModel>,
            )
        } else {
            // Missing properties: the synthetic defaults constructor fills them in from the mask.
            val localConstructor: Constructor<UserActionPopModel> = this.constructorRef
                ?: UserActionPopModel::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    MutableMap::class.java,
                    Int::class.javaPrimitiveType,
                    JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The reflective parameter list is the two properties, then the Int mask, then the
            // marker type. newInstance fills the marker slot with null.
            return localConstructor.newInstance(runtime, actions, mask0, null)
        }
    }

    /**
     * Throws on a null value. The map is written as a JSON object, and its values go through the
     * detail adapter.
     */
    override fun toJson(writer: JsonWriter, value_: UserActionPopModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("runtime")
        booleanAdapter.toJson(writer, value_.runtime)
        writer.name("actions")
        mutableMapOfStringUserActionPopActionDetailModelAdapter.toJson(writer, value_.actions)
        writer.endObject()
    }

    /**
     * The capacity 40 is the exact length of the result: 21 characters for the prefix, 18 for the
     * class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("UserActionPopModel").append(')')
    }
}
