/*
 * Converts store recommendation objects between JSON and `StoreRecommendModel` with Moshi, using
 * one reusable child adapter per property type. On reading, each known key is matched by its
 * position in `options` and decoded by the matching child adapter, and the bit at that position in
 * `mask0` is cleared. When every bit is cleared, the primary constructor is called directly;
 * otherwise a reflective constructor fills in the missing properties with their Kotlin defaults.
 * Writing always emits all seventeen keys in a fixed order. Several JSON keys differ from the
 * property names: `title` maps to `subtitle`, `bookclass` to `category`, and snake_case keys to
 * camelCase.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

/**
 * Moshi adapter for `StoreRecommendModel`; the `moshi` instance is used only while constructing
 * the child adapters.
 */
class StoreRecommendModelJsonAdapter(moshi: Moshi) : JsonAdapter<StoreRecommendModel>() {

    /**
     * The position of each key here is both the `selectName` result handled in `fromJson` and the
     * bit index in `mask0`, so adding or reordering keys must keep the `when` branches and masks
     * aligned.
     */
    private val options =
        JsonReader.Options.of(
            "name", "title", "books", "topics", "banners", "type", "limit_time",
            "pos_id", "bookclass", "action_name", "action", "discount_time",
            "next_id", "channels", "top_tags", "navigations", "show_type"
        )
    /**
     * Shared by all four String properties (`name`, `subtitle`, `actionName`, `action`) plus
     * `showType`; the "name" argument is only the label Moshi attaches to this lookup.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "name"
    )
    private val listOfBookModelAdapter = moshi.adapter<List<BookModel>>(
        Types.newParameterizedType(
            List::class.java,
            BookModel::class.java
        ), emptySet(), "books"
    )
    private val listOfTopicModelAdapter = moshi.adapter<List<TopicModel>>(
        Types.newParameterizedType(
            List::class.java,
            TopicModel::class.java
        ), emptySet(), "topics"
    )
    private val listOfStoreRecommendBannerModelAdapter =
        moshi.adapter<List<StoreRecommendBannerModel>>(
            Types.newParameterizedType(
                List::class.java,
                StoreRecommendBannerModel::class.java
            ), emptySet(), "banners"
        )
    /**
     * Uses the primitive `int` type, so a JSON null yields null here and is rejected by the
     * `unexpectedNull` checks below.
     */
    private val intAdapter = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!, emptySet(), "type"
    )
    /**
     * Labelled "category" after the Kotlin property, although the JSON key read and written for it
     * is "bookclass".
     */
    private val listOfStoreCategoryModelAdapter = moshi.adapter<List<StoreCategoryModel>>(
        Types.newParameterizedType(
            List::class.java,
            StoreCategoryModel::class.java
        ), emptySet(), "category"
    )
    private val listOfChannelModelAdapter = moshi.adapter<List<ChannelModel>>(
        Types.newParameterizedType(
            List::class.java,
            ChannelModel::class.java
        ), emptySet(), "channels"
    )
    private val listOfTopTagModelAdapter = moshi.adapter<List<TopTagModel>>(
        Types.newParameterizedType(
            List::class.java,
            TopTagModel::class.java
        ), emptySet(), "topTags"
    )
    private val listOfStoreNavigationModelAdapter = moshi.adapter<List<StoreNavigationModel>>(
        Types.newParameterizedType(
            List::class.java,
            StoreNavigationModel::class.java
        ), emptySet(), "navigations"
    )
    @Volatile
    private var constructorRef: Constructor<StoreRecommendModel>? = null

    /**
     * Reads one JSON object into local slots, then builds the model either directly or through the
     * defaults constructor depending on which keys appeared. A repeated key overwrites the earlier
     * value, and its bit simply stays cleared.
     */
    override fun fromJson(reader: JsonReader): StoreRecommendModel? {
        var name: String? = null
        var subtitle: String? = null
        var books: List<BookModel>? = null
        var topics: List<TopicModel>? = null
        var banners: List<StoreRecommendBannerModel>? = null
        // These zeros never reach the model on their own: if the key is absent, its bit stays set
        // and the defaults constructor substitutes the Kotlin default instead.
        var type: Int? = 0
        var limitTime: Int? = 0
        var posId: Int? = 0
        var category: List<StoreCategoryModel>? = null
        var actionName: String? = null
        var action: String? = null
        var discountTime: Int? = 0
        var nextId: Int? = 0
        var channels: List<ChannelModel>? = null
        var topTags: List<TopTagModel>? = null
        var navigations: List<StoreNavigationModel>? = null
        var showType: String? = null
        // A cleared bit in mask0 marks a property that was read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of the next key in `options`, or -1 for any key not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested objects
                    // included, so extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A present key with a JSON null value is rejected with an error naming both
                    // the property and the JSON key, rather than being treated as absent.
                    name = stringAdapter.fromJson(reader) ?: throw
                    JsonAdapterUtil.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    subtitle = stringAdapter.fromJson(reader) ?: throw
                    JsonAdapterUtil.unexpectedNull("subtitle", "title", reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    books = listOfBookModelAdapter.fromJson(reader) ?: throw
                    JsonAdapterUtil.unexpectedNull("books", "books", reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    topics = listOfTopicModelAdapter.fromJson(reader) ?: throw
                    JsonAdapterUtil.unexpectedNull("topics", "topics", reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    banners = listOfStoreRecommendBannerModelAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("banners", "banners", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    type = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    limitTime = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("limitTime", "limit_time", reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    posId = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("posId", "pos_id", reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    // The JSON key "bookclass" fills the `category` property, and error messages
                    // report both names.
                    category = listOfStoreCategoryModelAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("category", "bookclass", reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    actionName = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("actionName", "action_name", reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    action = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("action", "action", reader)
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    discountTime = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
                        "discountTime",
                        "discount_time",
                        reader
                    )
                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    nextId = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("nextId", "next_id", reader)
                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    channels = listOfChannelModelAdapter.fromJson(reader) ?: throw
                    JsonAdapterUtil.unexpectedNull("channels", "channels", reader)
                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> {
                    topTags = listOfTopTagModelAdapter.fromJson(reader) ?: throw
                    JsonAdapterUtil.unexpectedNull("topTags", "top_tags", reader)
                    mask0 = mask0 and 0x4000.inv()
                }

                15 -> {
                    navigations = listOfStoreNavigationModelAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("navigations", "navigations", reader)
                    mask0 = mask0 and 0x8000.inv()
                }

                16 -> {
                    showType = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("showType", "show_type", reader)
                    mask0 = mask0 and 0x10000.inv()
                }
            }
        }
        reader.endObject()
        // All 17 low bits cleared means every key was read. For example, if only "name" was
        // missing, bit 0 stays set, `mask0` is `0x1ffff.inv() or 0x1`, and the else branch runs.
        return if (mask0 == 0x1ffff.inv()) {
            StoreRecommendModel(
                name = name!!, subtitle = subtitle!!,
                books = books!!, topics = topics!!, banners = banners!!, type = type!!.toInt(), limitTime = limitTime!!.toInt(), posId = posId!!.toInt(),
                category = category!!, actionName = actionName!!, action = action!!, discountTime = discountTime!!.toInt(), nextId = nextId!!.toInt(), channels = channels!!, topTags = topTags!!,
                navigations = navigations!!, showType = showType!!
            )
        } else {
            // Some properties are missing: build through the synthetic defaults constructor.
            var localConstructorRef = constructorRef
            // The reflective lookup happens only on the first object with a missing key; later
            // calls reuse `constructorRef`.
            if (localConstructorRef == null) {
                // Matches Kotlin's synthetic defaults constructor: the 17 property types in
                // declaration order, then an `int` bitmask, then the default-constructor marker.
                localConstructorRef = StoreRecommendModel::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, List::class.java,
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    List::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
                    List::class.java, List::class.java, String::class.java,
                    Int::class.javaPrimitiveType, JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructorRef
            }
            // Passes `mask0` as the bitmask, so every still-set bit tells the constructor to
            // ignore the passed slot (null or 0) and use that parameter's default; the trailing
            // null fills the marker parameter.
            localConstructorRef!!.newInstance(
                name, subtitle, books, topics, banners, type, limitTime, posId, category, actionName, action, discountTime, nextId, channels, topTags, navigations, showType, mask0, null
            )
        }
    }

    /**
     * Writes every property unconditionally, in `options` order, under its JSON key rather than
     * its Kotlin name.
     */
    override fun toJson(writer: JsonWriter, value: StoreRecommendModel?) {
        // This adapter does not accept a null model; callers that need to write null must wrap it
        // with `nullSafe()`.
        value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("title")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("books")
        listOfBookModelAdapter.toJson(writer, value.books)
        writer.name("topics")
        listOfTopicModelAdapter.toJson(writer, value.topics)
        writer.name("banners")
        listOfStoreRecommendBannerModelAdapter.toJson(writer, value.banners)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("limit_time")
        intAdapter.toJson(writer, value.limitTime)
        writer.name("pos_id")
        intAdapter.toJson(writer, value.posId)

        // Written under the JSON key used when reading, so a round trip keeps `category` intact.
        writer.name("bookclass")

        listOfStoreCategoryModelAdapter.toJson(writer, value.category)
        writer.name("action_name")
        stringAdapter.toJson(writer, value.actionName)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("discount_time")
        intAdapter.toJson(writer, value.discountTime)
        writer.name("next_id")
        intAdapter.toJson(writer, value.nextId)
        writer.name("channels")
        listOfChannelModelAdapter.toJson(writer, value.channels)
        writer.name("top_tags")
        listOfTopTagModelAdapter.toJson(writer, value.topTags)
        writer.name("navigations")
        listOfStoreNavigationModelAdapter.toJson(writer, value.navigations)
        writer.name("show_type")
        stringAdapter.toJson(writer, value.showType)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 41 equals the exact length of the appended text.
        return buildString(41) { append("GeneratedJsonAdapter(StoreRecommendModel)") }
    }
}
