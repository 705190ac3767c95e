/*
 * Converts InvitationAwardModel to and from a JSON object whose key "cash" maps to the Kotlin
 * property money. fromJson marks in a one-bit mask whether "cash" was read. If it was, fromJson
 * calls the primary constructor; otherwise it calls the Kotlin default-argument constructor
 * through reflection so money takes its declared default. That constructor is kept in
 * constructorRef after the first lookup, and toJson always writes "cash".
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

class InvitationAwardModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<InvitationAwardModel>() {

    @Volatile
    private var constructorRef: Constructor<InvitationAwardModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "cash"
    )

    /**
     * The last argument names the Kotlin property money, not the JSON key.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "money"
    )

    override fun fromJson(reader: JsonReader): InvitationAwardModel {
        // beginObject runs inside also before the loop; 0 is only a placeholder, not the model's
        // default.
        var money: Int = 0.also { reader.beginObject() }
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The error reports both names, money and cash, because they differ.
                    money = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                        "money",
                        "cash",
                        reader
                    )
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
        // Equals -2 exactly when "cash" was read, since that clears bit 0 of -1.
        if (mask0 == -2) {
            return InvitationAwardModel(
                money = money
            )
        }
        // A missing "cash" takes the model's default through the synthetic constructor.
        val localConstructor: Constructor<InvitationAwardModel> = this.constructorRef
            ?: InvitationAwardModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: input {} leaves the mask at -1, so the constructor ignores the placeholder 0
        // and uses the declared default for money; the final null fills the marker parameter.
        return localConstructor.newInstance(money, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: InvitationAwardModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("cash")
        intAdapter.toJson(writer, value.money); writer.endObject()
    }

    /**
     * Capacity 42 is 21 + 20 + 1 characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("InvitationAwardModel")
        append(')')
    }
}
