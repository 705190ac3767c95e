/*
 * Reads and writes BindMessageModel as a JSON object with one key, "accounts", a list of strings
 * handled by Moshi's List<String> adapter. fromJson uses a bitmask to tell whether the key was
 * supplied. It builds the model directly when the key was present and otherwise relies on Kotlin's
 * default value for accounts.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

class BindMessageModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BindMessageModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("accounts")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "accounts"
        )

    @Volatile
    private var constructorRef: Constructor<BindMessageModel>? = null

    override fun fromJson(reader: JsonReader): BindMessageModel {
        reader.beginObject()
        var accounts: List<String>? = null
        // Example: the payload {"accounts":["a"]} turns -1 into -2 below, while {} leaves it at
        // -1.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present-but-null list is rejected with the JSON path from the reader, not
                    // replaced by the default.
                    accounts = listOfStringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("accounts", "accounts", reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // A mask of -2 shows accounts was assigned a non-null list, so the cast cannot fail.
        return if (mask == -2) {
            BindMessageModel(accounts as List<String>)
        } else {
            // Here bit 0 is still set, so the reflective constructor substitutes the declared
            // default for accounts.
            val localConstructor: Constructor<BindMessageModel> = this.constructorRef ?: BindMessageModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(accounts, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BindMessageModel?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("accounts")
        listOfStringAdapter.toJson(writer, value_.accounts)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("BindMessageModel").append(')')
    }
}
