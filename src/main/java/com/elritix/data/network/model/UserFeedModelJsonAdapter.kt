/*
 * Reads and writes UserFeedModel as a JSON object with twelve keys, delegating each value to a
 * per-type adapter that is obtained once from Moshi and shared by every property of that type.
 * fromJson tracks seen keys in a bitmask. When all twelve keys arrive, it builds the model with
 * its constructor; otherwise it calls a cached reflective constructor that fills missing
 * properties with their declared defaults. Any key present with a JSON null fails parsing, because
 * every property is non-null. toJson writes all twelve keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

class UserFeedModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserFeedModel>() {

    /**
     * selectName returns the index of a matched key in this list, so this order must stay aligned
     * with branches 0 to 11 in fromJson and with the bit each branch clears.
     */
    private val options = JsonReader.Options.of(
        "feed_id",
        "user_id",
        "user_nick",
        "user_avatar",
        "feed_content",
        "feed_pubtime",
        "feed_timeseconds",
        "feed_type",
        "feed_type_content",
        "feed_images",
        "reply_num",
        "has_new_reply"
    )

    /**
     * Shared by feedId, userId, feedType and replyNum.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "feedId")

    /**
     * Shared by all five String properties.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userNick")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "feedTimeSeconds")

    /**
     * Built for the parameterized List<String> type, so each list element is read and written as a
     * string.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "feedImages"
        )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hasNewReply")

    @Volatile
    private var constructorRef: Constructor<UserFeedModel>? = null

    override fun fromJson(reader: JsonReader): UserFeedModel {
        // These starting values are placeholders. A property whose key never appears keeps its bit
        // set, and the defaults constructor then uses the declared default instead of the value
        // passed.
        var feedId: Int = 0
        var userId: Int = 0
        var userNick: String? = null
        var userAvatar: String? = null
        var feedContent: String? = null
        var feedPubtime: String? = null
        var feedTimeSeconds: Long = 0L
        var feedType: Int = 0
        var feedTypeContent: String? = null
        var feedImages: List<String>? = null
        var replyNum: Int = 0
        var hasNewReply: Boolean = false
        // Bit n is cleared when the key at options index n is read, so feed_id clears bit 0
        // (0xfffffffe) and has_new_reply clears bit 11 (0xfffff7ff).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A present feed_id holding JSON null throws JsonDataException naming both the
                    // property and the JSON key; only an absent key falls back to the default. The
                    // same holds in every branch below.
                    feedId = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("feedId", "feed_id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    userId = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("userId", "user_id", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    userNick = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("userNick", "user_nick", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    userAvatar = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("userAvatar", "user_avatar", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    feedContent = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("feedContent", "feed_content", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    feedPubtime = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("feedPubtime", "feed_pubtime", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    feedTimeSeconds = longAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "feedTimeSeconds",
                            "feed_timeseconds",
                            reader
                        )
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    feedType = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("feedType", "feed_type", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    feedTypeContent = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("feedTypeContent", "feed_type_content", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    feedImages = listOfStringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("feedImages", "feed_images", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    replyNum = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("replyNum", "reply_num", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    hasNewReply = booleanAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("hasNewReply", "has_new_reply", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffff000 is -1 with bits 0 to 11 cleared, meaning all twelve keys were seen. That also
        // means every nullable local received a non-null value, so the casts below hold. With only
        // feed_id and user_nick present, mask0 is 0xfffffffa and the else branch runs.
        return if (mask0 == 0xfffff000.toInt()) {
            UserFeedModel(
                feedId = feedId,
                userId = userId,
                userNick = userNick as String,
                userAvatar = userAvatar as String,
                feedContent = feedContent as String,
                feedPubtime = feedPubtime as String,
                feedTimeSeconds = feedTimeSeconds,
                feedType = feedType,
                feedTypeContent = feedTypeContent as String,
                feedImages = feedImages as List<String>,
                replyNum = replyNum,
                hasNewReply = hasNewReply
            )
        } else {
            // Parameter types must mirror UserFeedModel's synthetic defaults constructor: the
            // twelve property types in declaration order, then an Int mask, then the marker type.
            // List is raw because generics are erased. Reordering or retyping a property without
            // updating this list makes getDeclaredConstructor throw NoSuchMethodException.
            val localConstructor = constructorRef ?: UserFeedModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Set bits in mask0 tell the constructor which arguments to replace with defaults; the
            // final null fills the marker slot.
            localConstructor.newInstance(
                feedId,
                userId,
                userNick,
                userAvatar,
                feedContent,
                feedPubtime,
                feedTimeSeconds,
                feedType,
                feedTypeContent,
                feedImages,
                replyNum,
                hasNewReply,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UserFeedModel?) {
        // Null input throws instead of writing JSON null; wrapping the adapter with nullSafe()
        // handles null before this point.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All properties are non-null, so each of the twelve keys is written with a value, in the
        // same order as options.
        writer.beginObject()
        writer.name("feed_id")
        intAdapter.toJson(writer, value.feedId)
        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)
        writer.name("user_nick")
        stringAdapter.toJson(writer, value.userNick)
        writer.name("user_avatar")
        stringAdapter.toJson(writer, value.userAvatar)
        writer.name("feed_content")
        stringAdapter.toJson(writer, value.feedContent)
        writer.name("feed_pubtime")
        stringAdapter.toJson(writer, value.feedPubtime)
        writer.name("feed_timeseconds")
        longAdapter.toJson(writer, value.feedTimeSeconds)
        writer.name("feed_type")
        intAdapter.toJson(writer, value.feedType)
        writer.name("feed_type_content")
        stringAdapter.toJson(writer, value.feedTypeContent)
        writer.name("feed_images")
        listOfStringAdapter.toJson(writer, value.feedImages)
        writer.name("reply_num")
        intAdapter.toJson(writer, value.replyNum)
        writer.name("has_new_reply")
        booleanAdapter.toJson(writer, value.hasNewReply)
        writer.endObject()
    }

    /**
     * 35 is the exact length of GeneratedJsonAdapter(UserFeedModel).
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("UserFeedModel").append(')')
    }
}
