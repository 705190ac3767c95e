/*
 * Converts comment JSON objects to CommentModel instances and back using Moshi. fromJson matches
 * each key by its position in the options table and decodes the value with one of five delegate
 * adapters built once in the constructor. It records which of the 20 fields appeared in a bitmask.
 * When every field appeared it calls the primary constructor directly. Otherwise it calls
 * CommentModel's synthetic defaults constructor, looked up by reflection once and cached in
 * constructorRef, so absent fields take their declared defaults. toJson writes all 20 keys in the
 * same order as the options table.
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
 * The Moshi instance is used only here, to look up the delegate adapters, and is not kept as a
 * property.
 */
class CommentModelJsonAdapter(moshi: Moshi) : JsonAdapter<CommentModel>() {
    @Volatile
    private var constructorRef: Constructor<CommentModel>? = null

    /**
     * A key's position in this list is the index selectName returns, so the when branches 0 to 19
     * and the bit numbers in the mask depend on this order. Inserting a name here shifts every
     * later branch and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "comment_id", "comment_type", "comment_target", "comment_top", "comment_good",
        "parent_id", "user_id", "comment_title", "comment_content", "comment_timeseconds",
        "comment_time", "comment_sender", "vote_num", "user_nick", "user_avatar", "is_vip",
        "is_author", "discount_vip", "chapter", "reply",
    )

    /**
     * Shared by all ten Int fields. The trailing name only labels the lookup and does not limit
     * which fields use this adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "commentId",
    )
    /**
     * Shared by the five String fields, in the same way the Int adapter is shared.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "commentTitle",
    )
    /**
     * Shared by the three Boolean fields: is_vip, is_author and discount_vip.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isVip",
    )
    /**
     * Chapter and the reply list are the only two fields whose adapters are typed nullable, so a
     * JSON null for them is kept rather than rejected.
     */
    private val nullableChapterModelAdapter: JsonAdapter<ChapterModel?> =
        moshi.adapter(ChapterModel::class.java, emptySet(), "chapter")
    /**
     * Each element of the reply list is decoded by the adapter Moshi returns for CommentModel, so
     * nested replies are read as whole comment objects.
     */
    private val nullableListOfCommentModelAdapter: JsonAdapter<List<CommentModel>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, CommentModel::class.java),
        emptySet(),
        "replay",
    )

    override fun fromJson(reader: JsonReader): CommentModel {
        reader.beginObject()
        // These starting values are placeholders. The fast path passes them on only when every key
        // was read, and the defaults constructor replaces any whose bit is still set.
        var commentId = 0
        var commentType = 0
        var commentTarget = 0
        var commentTop = 0
        var commentGood = 0
        var parentId = 0
        var userId = 0
        var commentTitle = ""
        var commentContent = ""
        var commentTimeSeconds = 0
        var commentTime = ""
        var commentSender = 0
        var voteNum = 0
        var userNick = ""
        var userAvatar = ""
        var isVip = false
        var isAuthor = false
        var discountVip = false
        var chapter: ChapterModel? = null
        var replay: List<CommentModel>? = null
        // Each field read clears its bit, so the defaults constructor only fills in missing fields.
        var mask = -1
        // Keys may arrive in any order. A repeated key overwrites the earlier value and clears the
        // same bit again, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-nullable field raises a JsonDataException that names
                    // both the Kotlin property and the JSON key.
                    commentId = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("commentId", "comment_id", reader)
                    // Bit n belongs to options index n, so comment_id clears bit 0.
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    commentType = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("type", "comment_type", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    commentTarget = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("target", "comment_target", reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    commentTop = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("top", "comment_top", reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    commentGood = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("good", "comment_good", reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    parentId = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("parentId", "parent_id", reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    userId = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("userId", "user_id", reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    commentTitle = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "commentTitle", "comment_title", reader,
                        )
                    mask = mask and (1 shl 7).inv()
                }
                8 -> {
                    commentContent = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "commentContent", "comment_content", reader,
                        )
                    mask = mask and (1 shl 8).inv()
                }
                9 -> {
                    commentTimeSeconds = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "commentTimeSeconds", "comment_timeseconds", reader,
                        )
                    mask = mask and (1 shl 9).inv()
                }
                10 -> {
                    commentTime = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "commentTime", "comment_time", reader,
                        )
                    mask = mask and (1 shl 10).inv()
                }
                11 -> {
                    commentSender = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("sender", "comment_sender", reader)
                    mask = mask and (1 shl 11).inv()
                }
                12 -> {
                    voteNum = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("voteNum", "vote_num", reader)
                    mask = mask and (1 shl 12).inv()
                }
                13 -> {
                    userNick = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("userNick", "user_nick", reader)
                    mask = mask and (1 shl 13).inv()
                }
                14 -> {
                    userAvatar = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("userAvatar", "user_avatar", reader)
                    mask = mask and (1 shl 14).inv()
                }
                15 -> {
                    isVip = booleanAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("isVip", "is_vip", reader)
                    mask = mask and (1 shl 15).inv()
                }
                16 -> {
                    isAuthor = booleanAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("isAuthor", "is_author", reader)
                    mask = mask and (1 shl 16).inv()
                }
                17 -> {
                    discountVip = booleanAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("discountVip", "discount_vip", reader)
                    mask = mask and (1 shl 17).inv()
                }
                18 -> {
                    // There is no null check here, and the bit is still cleared, so an explicit
                    // JSON null overrides the constructor's default for chapter.
                    chapter = nullableChapterModelAdapter.fromJson(reader)
                    mask = mask and (1 shl 18).inv()
                }
                19 -> {
                    // As with chapter, an explicit null is stored and counts as present.
                    replay = nullableListOfCommentModelAdapter.fromJson(reader)
                    mask = mask and (1 shl 19).inv()
                }
                -1 -> {
                    // For an unknown key, both the name and its whole value, including any nested
                    // object or array, are skipped so the next hasNext sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the reader is positioned after this object for the caller
        // or an enclosing adapter.
        reader.endObject()
        // All 20 fields were present.
        if (mask == -1048576) {
            // -1048576 is -1 with the low 20 bits cleared (bits 0 to 19). This direct call
            // therefore runs only when all 20 keys appeared, and it needs no reflection.
            return CommentModel(
                commentId = commentId,
                commentType = commentType,
                commentTarget = commentTarget,
                commentTop = commentTop,
                commentGood = commentGood,
                parentId = parentId,
                userId = userId,
                commentTitle = commentTitle,
                commentContent = commentContent,
                commentTimeSeconds = commentTimeSeconds,
                commentTime = commentTime,
                commentSender = commentSender,
                voteNum = voteNum,
                userNick = userNick,
                userAvatar = userAvatar,
                isVip = isVip,
                isAuthor = isAuthor,
                discountVip = discountVip,
                chapter = chapter,
                reply = replay,
            )
        }
        // The parameter list mirrors the Kotlin defaults constructor: the 20 property types in
        // declaration order, then an Int bitmask and the DefaultConstructorMarker. Any change to
        // CommentModel's constructor parameters must be matched here, or getDeclaredConstructor
        // throws NoSuchMethodException.
        val localConstructor: Constructor<CommentModel> = constructorRef
            ?: CommentModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                ChapterModel::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // Each set bit tells the constructor to use the default for that argument. For example, if
        // only comment_id was absent, the mask is -1048576 plus bit 0, which is -1048575, so
        // commentId takes its default and the other 19 read values are used. The trailing null
        // fills the marker slot.
        return localConstructor.newInstance(
            commentId,
            commentType,
            commentTarget,
            commentTop,
            commentGood,
            parentId,
            userId,
            commentTitle,
            commentContent,
            commentTimeSeconds,
            commentTime,
            commentSender,
            voteNum,
            userNick,
            userAvatar,
            isVip,
            isAuthor,
            discountVip,
            chapter,
            replay,
            mask,
            null,
        )
    }

    /**
     * Writes every key on each call, in options order, without leaving out default values. A null
     * model throws instead of writing JSON null; callers that need null must use the nullSafe
     * wrapper.
     */
    override fun toJson(writer: JsonWriter, value: CommentModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comment_id")
        intAdapter.toJson(writer, value.commentId); writer.name("comment_type")
        intAdapter.toJson(writer, value.commentType); writer.name("comment_target")
        intAdapter.toJson(writer, value.commentTarget); writer.name("comment_top")
        intAdapter.toJson(writer, value.commentTop); writer.name("comment_good")
        intAdapter.toJson(writer, value.commentGood); writer.name("parent_id")
        intAdapter.toJson(writer, value.parentId); writer.name("user_id")
        intAdapter.toJson(writer, value.userId); writer.name("comment_title")
        stringAdapter.toJson(writer, value.commentTitle)
        writer.name("comment_content")
        stringAdapter.toJson(writer, value.commentContent)
        writer.name("comment_timeseconds")
        intAdapter.toJson(writer, value.commentTimeSeconds); writer.name("comment_time")
        stringAdapter.toJson(writer, value.commentTime)
        writer.name("comment_sender")
        intAdapter.toJson(writer, value.commentSender); writer.name("vote_num")
        intAdapter.toJson(writer, value.voteNum); writer.name("user_nick")
        stringAdapter.toJson(writer, value.userNick)
        writer.name("user_avatar")
        stringAdapter.toJson(writer, value.userAvatar)
        writer.name("is_vip")
        booleanAdapter.toJson(writer, value.isVip); writer.name("is_author")
        booleanAdapter.toJson(writer, value.isAuthor); writer.name("discount_vip")
        booleanAdapter.toJson(writer, value.discountVip)
        writer.name("chapter")
        // A null chapter or reply is handed straight to its nullable adapter. Whether the key then
        // appears in the output depends on the writer's serializeNulls setting.
        nullableChapterModelAdapter.toJson(writer, value.chapter)
        writer.name("reply")
        nullableListOfCommentModelAdapter.toJson(writer, value.reply)
        writer.endObject()
    }

    /**
     * Returns a fixed label that identifies this adapter when it is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(CommentModel)"
}
