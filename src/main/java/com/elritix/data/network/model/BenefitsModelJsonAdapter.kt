/*
 * Converts between JSON objects and BenefitsModel with Moshi. The model holds three lists of
 * BenefitsListModel and an optional banner. fromJson decodes each known key and clears that key's
 * mask bit. It uses the primary constructor when all four keys were seen, and otherwise uses the
 * reflective default-argument constructor with the mask so absent fields get their defaults.
 * toJson always writes all four keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

/**
 * [JsonAdapter] for [BenefitsModel].
 */
internal class BenefitsModelJsonAdapter(moshi: Moshi) : JsonAdapter<BenefitsModel>() {

    /**
     * The position of each key here is the when-branch number and the bit index used in fromJson,
     * so the three must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "welfare_list",
            "once_welfare_list",
            "reuse_welfare_list",
            "banner"
        )
    /**
     * One list adapter serves all three list keys. Each element is decoded by whatever adapter
     * Moshi resolves for BenefitsListModel.
     */
    private val listOfBenefitsListModelAdapter: JsonAdapter<List<BenefitsListModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                BenefitsListModel::class.java
            ),
            emptySet(),
            "welfareList"
        )
    /**
     * The banner is the only field whose type allows null.
     */
    private val nullableLinkBannerModelAdapter: JsonAdapter<LinkBannerModel?> =
        moshi.adapter(
            LinkBannerModel::class.java,
            emptySet(),
            "banner"
        )
    @Volatile
    private var constructorRef: Constructor<BenefitsModel>? = null

    override fun fromJson(reader: JsonReader): BenefitsModel {
        var welfareList: List<BenefitsListModel>? = null
        var onceList: List<BenefitsListModel>? = null
        var reuseList: List<BenefitsListModel>? = null
        var banner: LinkBannerModel? = null
        // Each bit still set marks a field that was absent and takes its default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A list key that is present but null throws. The same rule holds for the other
                // two lists.
                0 -> {
                    welfareList = listOfBenefitsListModelAdapter.fromJson(reader)
                    if (welfareList == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "welfareList",
                            "welfare_list",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    onceList = listOfBenefitsListModelAdapter.fromJson(reader)
                    if (onceList == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "onceList",
                            "once_welfare_list",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    reuseList = listOfBenefitsListModelAdapter.fromJson(reader)
                    if (reuseList == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "reuseList",
                            "reuse_welfare_list",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    // A JSON null banner is accepted and still clears bit 3, so an explicit null
                    // overrides any default the model declares.
                    banner = nullableLinkBannerModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its four low bits cleared, meaning every key was seen. A payload without
        // "banner" leaves bit 3 set, gives mask0 = -8, and uses the reflective path.
        if (mask0 == -16) {
            @Suppress("UNCHECKED_CAST") return BenefitsModel(
                welfareList = welfareList as List<BenefitsListModel>,
                onceList = onceList as List<BenefitsListModel>,
                reuseList = reuseList as List<BenefitsListModel>,
                banner = banner
            )
        } else {
            // Some fields were absent: use the synthetic defaults constructor with the mask
            val localConstructor: Constructor<BenefitsModel> = constructorRef ?: BenefitsModel::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                List::class.java,
                LinkBannerModel::class.java,
                Int::class.javaPrimitiveType,
                JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // Cached after the first lookup. The parameter list is four field types, then the
                // Int mask and the marker type.
                constructorRef = it
            }
            // The locals are passed in field order, followed by the mask and null for the marker
            // parameter.
            return localConstructor.newInstance(welfareList, onceList, reuseList, banner, mask0, null)
        }
    }

    /**
     * Writes every key, including banner when it is null; the null is handed to the nullable
     * banner adapter.
     */
    override fun toJson(writer: JsonWriter, value: BenefitsModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("welfare_list")
        listOfBenefitsListModelAdapter.toJson(writer, value.welfareList)
        writer.name("once_welfare_list")
        listOfBenefitsListModelAdapter.toJson(writer, value.onceList)
        writer.name("reuse_welfare_list")
        listOfBenefitsListModelAdapter.toJson(writer, value.reuseList)
        writer.name("banner")
        nullableLinkBannerModelAdapter.toJson(writer, value.banner)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BenefitsModel)"
    }
}
