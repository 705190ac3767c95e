/*
 * Converts BindAccountModel to and from a JSON object whose only recognised key, "accounts", holds
 * a list handled by Moshi's adapter for List<AccountListModel>. fromJson reads keys in any order
 * and records in a bitmask whether "accounts" appeared. If it did, fromJson calls the plain
 * constructor; if not, it calls a default-arguments constructor found by reflection and cached in
 * constructorRef. toJson always writes the key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

class BindAccountModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BindAccountModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("accounts")

    private val listOfAccountListModelAdapter: JsonAdapter<List<AccountListModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AccountListModel::class.java
            ),
            emptySet(),
            "accounts"
        )

    @Volatile
    private var constructorRef: Constructor<BindAccountModel>? = null

    override fun fromJson(reader: JsonReader): BindAccountModel {
        reader.beginObject()
        var accounts: List<AccountListModel>? = null
        // Every bit starts set. Reading accounts clears bit 0, so -1 means the key was absent and
        // -2 (all bits but the lowest) means it was present.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default. A
                    // repeated key overwrites the earlier list.
                    accounts = listOfAccountListModelAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("accounts", "accounts", reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        return if (mask == -2) {
            BindAccountModel(accounts as List<AccountListModel>)
        } else {
            // Reached only when "accounts" was absent. The still-set bit 0 tells Kotlin's
            // default-arguments constructor to use the declared default for accounts; the marker
            // argument is passed as null.
            val localConstructor: Constructor<BindAccountModel> = this.constructorRef ?: BindAccountModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(accounts, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BindAccountModel?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("accounts")
        listOfAccountListModelAdapter.toJson(writer, value_.accounts)
        writer.endObject()
    }

    /**
     * Capacity 38 is exactly the length of the result: 21 characters for the prefix, plus 16 for
     * the class name, plus 1 for ')'.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("BindAccountModel").append(')')
    }
}
