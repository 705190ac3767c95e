/*
 * Converts `SubRecommendModel` to and from a JSON object with the keys `title` and `data`. It uses
 * the same bitmask scheme as the store recommendation adapter: each key that is read clears its
 * bit, and any missing key sends construction through Kotlin's defaults constructor. The `data`
 * array is delegated to a Moshi list adapter whose elements are `StoreRecommendModel`.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

class SubRecommendModelJsonAdapter(moshi: Moshi) : JsonAdapter<SubRecommendModel>() {

    /**
     * Index 0 is "title" (bit `0x1`) and index 1 is "data" (bit `0x2`); these match the `when`
     * branches and masks in `fromJson`.
     */
    private val options = JsonReader.Options.of("title", "data")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "title"
    )

    /**
     * Each array element is decoded by whatever adapter Moshi resolves for `StoreRecommendModel`.
     */
    private val listOfStoreRecommendModelAdapter = moshi.adapter<List<StoreRecommendModel>>(
        Types.newParameterizedType(List::class.java, StoreRecommendModel::class.java),
        emptySet(), "recommends"
    )

    @Volatile
    private var constructorRef: Constructor<SubRecommendModel>? = null

    /**
     * Unknown keys are skipped, while a present key holding null throws. A repeated key keeps its
     * last value.
     */
    override fun fromJson(reader: JsonReader): SubRecommendModel? {
        var title: String? = null
        var recommends: List<StoreRecommendModel>? = null
        // A cleared bit in mask0 marks a property that was read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    recommends =
                        listOfStoreRecommendModelAdapter.fromJson(reader)
                            ?: throw JsonAdapterUtil.unexpectedNull("recommends", "data", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // `0x3.inv()` means both bits are cleared, so both keys were present and the primary
        // constructor can be called directly.
        return if (mask0 == 0x3.inv()) {
            SubRecommendModel(title = title!!, recommends = recommends!!)
        } else {
            // Some properties are missing: build through the synthetic defaults constructor.
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                localConstructorRef = SubRecommendModel::class.java.getDeclaredConstructor(
                    String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructorRef
            }
            // A still-set bit, for example `0x2` when "data" is absent, makes the constructor use
            // that property's default instead of the passed null.
            localConstructorRef!!.newInstance(title, recommends, mask0, null)
        }
    }

    /**
     * Always writes both keys, with `recommends` under "data"; a null model is rejected and must
     * be wrapped in `nullSafe()`.
     */
    override fun toJson(writer: JsonWriter, value: SubRecommendModel?) {
        value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("data")
        listOfStoreRecommendModelAdapter.toJson(writer, value.recommends)
        writer.endObject()
    }

    override fun toString(): String {
        // 39 is the exact length of the appended text.
        return buildString(39) { append("GeneratedJsonAdapter(SubRecommendModel)") }
    }
}
