/*
 * Decodes one shelf entry, either a single book or a folder of books, into a CloudBookModel.
 * fromJson first takes a peek copy of the reader, then walks the real reader through the whole
 * object only to learn whether it holds an "items" key. With that key the peek copy is decoded as
 * a CloudBookShelfFolderModel, and without it as a CloudBookShelfModel. Each decode collects
 * fields into locals and clears one mask bit per field seen. It then passes the values and the
 * mask to the model's default-argument constructor, found by reflection and cached in a volatile
 * field, so absent fields take the model's defaults. Encoding writes an object with no fields.
 */
package com.elritix.data.network.adapter

import cloudshelf.CloudBookModel
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.data.network.model.CloudBookShelfFolderModel
import com.elritix.data.network.model.CloudBookShelfModel
import com.elritix.data.network.model.ImageModel
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

/**
 * Delegate adapters are resolved when this adapter is built, so the Moshi passed in must already
 * supply adapters for String, Float, Int, Long, ImageModel and a List of CloudBookShelfModel.
 */
class CloudBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<CloudBookModel>() {
    /**
     * Folder keys. The index selectName returns for a key picks the branch of the folder decode
     * and the mask bit it clears, so this order must match those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("tid", "name", "order", "top", "items")
    /**
     * Book keys, indexed 0 to 15 in the same order as the book branches and the constructor
     * parameters. Index i is also the mask bit cleared when that key is read.
     */
    private val optionsBook: JsonReader.Options = JsonReader.Options.of(
        "tid", "name", "section_id", "book_status", "book_update", "book_chapters",
        "last_chapter_id", "last_chapter_title", "isGive", "book_cover", "book_score",
        "badge_text", "badge_color", "order", "order_file", "top"
    )

    /**
     * The third argument is a field name that Moshi uses only in its error message when an adapter
     * lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tid")
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "order")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "top")
    private val listOfCloudBookShelfModelAdapter: JsonAdapter<List<CloudBookShelfModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                CloudBookShelfModel::class.java
            ), emptySet(), "books"
        )
    /**
     * Cover is the only book field read without a null check. A JSON null is stored as is and
     * still clears bit 9.
     */
    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "bookUpdate")
    @Volatile
    private var constructorRefBook: Constructor<CloudBookShelfModel>? = null
    @Volatile
    private var constructorRef: Constructor<CloudBookShelfFolderModel>? = null

    override fun fromJson(reader: JsonReader): CloudBookModel {
        // Scan the object for an "items" key to tell a folder from a book;
        // the actual parsing then runs on the peeked copy.
        val reader2: JsonReader = reader.peekJson()
        reader.beginObject()
        var isBookShelfItems = true
        // The first pass compares names as plain strings, skips every value and stops at the first
        // "items".
        while (reader.hasNext()) {
            // A matching key decides the type whatever its value is: "items": [] yields a folder
            // with no books, and "items": null reaches the folder branch and fails there with an
            // unexpectedNull error for books.
            if (reader.nextName() == "items") {
                isBookShelfItems = false
                reader.skipValue()
                break
            } else {
                reader.skipValue()
            }
        }
        // Keys after "items" are skipped so the object can be closed.
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        // After endObject the caller's reader sits just past this object, so a surrounding array
        // can go on to its next entry no matter which branch decodes.
        reader.endObject()
        // No "items" key means a single book. The starting 0 or null values only reach the model
        // when a mask bit stays set for a parameter that has no default. Where the parameter
        // declares a default, a set bit makes the constructor use that default.
        if (isBookShelfItems) {
            var tId: String? = null
            var bookName: String? = null
            var sectionId: Int? = 0
            var bookStatus: Int? = 0
            var bookUpdate: Long? = 0L
            var bookChapters: Int? = 0
            var lastChapterId: Int? = 0
            var lastChapterTitle: String? = null
            var isGive: Int? = 0
            var bookCover: ImageModel? = null
            var bookScore: String? = null
            var badgeText: String? = null
            var badgeColor: String? = null
            var order: Float? = 0.0f
            var orderFile: Float? = 0.0f
            var top: Int? = 0
            // The mask starts with every bit set, and reading field i clears bit i. For example,
            // {"tid":"a","name":"b"} leaves 0xFFFFFFFC, so only parameters 0 and 1 come from the
            // JSON.
            var mask: Int = -1
            reader2.beginObject()
            while (reader2.hasNext()) {
                when (reader2.selectName(this.optionsBook)) {
                    -1 -> {
                        // selectName returns -1 without consuming an unknown name, so both the
                        // name and its value must be skipped.
                        reader2.skipName()
                        reader2.skipValue()
                    }
                    0 -> {
                        tId = this.stringAdapter.fromJson(reader2)
                        if (tId == null) {
                            // A JSON null for a required field fails at once with a
                            // JsonDataException that names the Kotlin property, the JSON key and
                            // the reader path.
                            throw JsonAdapterUtil.unexpectedNull(
                                "tId", "tid",
                                reader2
                            )
                        } else {
                            // Each branch clears only its own bit: 0xFFFFFFFE clears bit 0,
                            // 0xFFFFFFFD clears bit 1, and so on up to 0xFFFF7FFF, which clears
                            // bit 15 for top.
                            mask = mask and 0xFFFFFFFE.toInt()
                        }
                    }
                    1 -> {
                        bookName = this.stringAdapter.fromJson(reader2)
                        if (bookName == null) {
                            throw JsonAdapterUtil.unexpectedNull(
                                "bookName", "name",
                                reader2
                            )
                        } else {
                            mask = mask and 0xFFFFFFFD.toInt()
                        }
                    }
                    2 -> {
                        sectionId = this.intAdapter.fromJson(reader2)
                        if (sectionId == null) {
                            throw JsonAdapterUtil.unexpectedNull(
                                "sectionId", "section_id",
                                reader2
                            )
                        } else {
                            mask = mask and 0xFFFFFFFB.toInt()
                        }
                    }
                    3 -> {
                        bookStatus = this.intAdapter.fromJson(reader2)
                        if (bookStatus == null) {
                            throw JsonAdapterUtil.unexpectedNull(
                                "bookStatus", "book_status",
                                reader2
                            )
                        } else {
                            mask = mask and 0xFFFFFFF7.toInt()
                        }
                    }
                    4 -> {
                        // book_update is read as a Long to match the long primitive at position 4
                        // of the constructor signature.
                        bookUpdate = this.longAdapter.fromJson(reader2)
                        if (bookUpdate == null) {
                            throw JsonAdapterUtil.unexpectedNull(
                                "bookUpdate", "book_update",
                                reader2
                            )
                        } else {
                            mask = mask and 0xFFFFFFEF.toInt()
                        }
                    }
                    5 -> {
                        bookChapters = this.intAdapter.fromJson(reader2)
                        if (bookChapters == null) {
                            throw JsonAdapterUtil.unexpectedNull(
                                "bookChapters", "book_chapters",
                                reader2
                            )
                        } else {
                            mask = mask and 0xFFFFFFDF.toInt()
                        }
                    }
                    6 -> {
                        lastChapterId = this.intAdapter.fromJson(reader2)
                        if (lastChapterId == null) {
                            throw JsonAdapterUtil.unexpectedNull(
                                "lastChapterId", "last_chapter_id",
                                reader2
                            )
                        } else {
                            mask = mask and 0xFFFFFFBF.toInt()
                        }
                    }
                    7 -> {
                        lastChapterTitle = this.stringAdapter.fromJson(reader2)
                        if (lastChapterTitle == null) {
                            throw JsonAdapterUtil.unexpectedNull(
                                "lastChapterTitle", "last_chapter_title",
                                reader2
                            )
                        } else {
                            mask = mask and 0xFFFFFF7F.toInt()
                        }
                    }
                    8 -> {
                        isGive = this.intAdapter.fromJson(reader2)
                        if (isGive == null) {
                            throw JsonAdapterUtil.unexpectedNull(
                                "isGive", "isGive",
                                reader2
                            )
                        } else {
                            mask = mask and 0xFFFFFEFF.toInt()
                        }
                    }
                    9 -> {
                        bookCover = this.nullableImageModelAdapter.fromJson(reader2)
                        mask = mask and 0xFFFFFDFF.toInt()
                    }
                    10 -> {
                        bookScore = this.stringAdapter.fromJson(reader2)
                        if (bookScore == null) {
                            throw JsonAdapterUtil.unexpectedNull(
                                "bookScore", "book_score",
                                reader2
                            )
                        } else {
                            mask = mask and 0xFFFFFBFF.toInt()
                        }
                    }
                    11 -> {
                        badgeText = this.stringAdapter.fromJson(reader2)
                        if (badgeText == null) {
                            throw JsonAdapterUtil.unexpectedNull(
                                "badgeText", "badge_text",
                                reader2
                            )
                        } else {
                            mask = mask and 0xFFFFF7FF.toInt()
                        }
                    }
                    12 -> {
                        badgeColor = this.stringAdapter.fromJson(reader2)
                        if (badgeColor == null) {
                            throw JsonAdapterUtil.unexpectedNull(
                                "badgeColor", "badge_color",
                                reader2
                            )
                        } else {
                            mask = mask and 0xFFFFEFFF.toInt()
                        }
                    }
                    13 -> {
                        order = this.floatAdapter.fromJson(reader2)
                        if (order == null) {
                            throw JsonAdapterUtil.unexpectedNull(
                                "order", "order",
                                reader2
                            )
                        } else {
                            mask = mask and 0xFFFFDFFF.toInt()
                        }
                    }
                    14 -> {
                        orderFile = this.floatAdapter.fromJson(reader2)
                        if (orderFile == null) {
                            throw JsonAdapterUtil.unexpectedNull(
                                "orderFile", "order_file",
                                reader2
                            )
                        } else {
                            mask = mask and 0xFFFFBFFF.toInt()
                        }
                    }
                    15 -> {
                        top = this.intAdapter.fromJson(reader2)
                        if (top == null) {
                            throw JsonAdapterUtil.unexpectedNull(
                                "top", "top",
                                reader2
                            )
                        } else {
                            mask = mask and 0xFFFF7FFF.toInt()
                        }
                    }
                }
            }
            reader2.endObject()
            // The signature is the 16 model parameters followed by the mask Int and the
            // DefaultConstructorMarker, which is the shape Kotlin generates for default arguments.
            // If it does not match, getDeclaredConstructor throws NoSuchMethodException the first
            // time a book is decoded.
            val constructorBook: Constructor<CloudBookShelfModel> = this.constructorRefBook
                ?: CloudBookShelfModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    ImageModel::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRefBook = it }
            // There are 18 slots: 16 values, the mask at 16 and null for the marker at 17.
            // Primitive parameters receive the boxed locals and reflection unboxes them. None of
            // these locals can be null here, because a null read has already thrown.
            val args: Array<Any?> = arrayOfNulls(18)
            args[0] = tId
            args[1] = bookName
            args[2] = sectionId
            args[3] = bookStatus
            args[4] = bookUpdate
            args[5] = bookChapters
            args[6] = lastChapterId
            args[7] = lastChapterTitle
            args[8] = isGive
            args[9] = bookCover
            args[10] = bookScore
            args[11] = badgeText
            args[12] = badgeColor
            args[13] = order
            args[14] = orderFile
            args[15] = top
            args[16] = mask
            args[17] = null
            // An exception thrown inside the model's constructor comes out of newInstance wrapped
            // in an InvocationTargetException.
            val result = constructorBook.newInstance(*args)
            return result as CloudBookShelfModel
        } else {
            // The folder branch runs only when the scan saw "items", so reader2 also meets that
            // key, and books is set whenever this branch returns.
            var tid: String? = null
            var folderName: String? = null
            var order: Float? = 0.0f
            var top: Int? = 0
            var books: List<CloudBookShelfModel>? = null
            // The same bit scheme covers five fields: bit 0 is tid, bit 1 is name, bit 2 is order,
            // bit 3 is top and bit 4 is items.
            var masks = -1
            reader2.beginObject()
            while (reader2.hasNext()) {
                when (reader2.selectName(this.options)) {
                    -1 -> {
                        reader2.skipName()
                        reader2.skipValue()
                    }
                    0 -> {
                        tid = this.stringAdapter.fromJson(reader2)
                        if (tid == null) {
                            throw JsonAdapterUtil.unexpectedNull(
                                "tid", "tid",
                                reader2
                            )
                        } else {
                            masks = masks and 0xFFFFFFFE.toInt()
                        }
                    }
                    1 -> {
                        folderName = this.stringAdapter.fromJson(reader2)
                        if (folderName == null) {
                            throw JsonAdapterUtil.unexpectedNull(
                                "folderName",
                                "name", reader2
                            )
                        } else {
                            masks = masks and 0xFFFFFFFD.toInt()
                        }
                    }
                    2 -> {
                        order = this.floatAdapter.fromJson(reader2)
                        if (order == null) {
                            throw JsonAdapterUtil.unexpectedNull(
                                "order",
                                "order", reader2
                            )
                        } else {
                            masks = masks and 0xFFFFFFFB.toInt()
                        }
                    }
                    3 -> {
                        top = this.intAdapter.fromJson(reader2)
                        if (top == null) {
                            throw JsonAdapterUtil.unexpectedNull(
                                "top",
                                "top", reader2
                            )
                        } else {
                            masks = masks and 0xFFFFFFF7.toInt()
                        }
                    }
                    4 -> {
                        // Each element of items is decoded by the adapter Moshi supplies for
                        // CloudBookShelfModel, not by this adapter.
                        books = this.listOfCloudBookShelfModelAdapter.fromJson(reader2)
                        if (books == null) {
                            throw JsonAdapterUtil.unexpectedNull(
                                "books",
                                "items", reader2
                            )
                        } else {
                            masks = masks and 0xFFFFFFEF.toInt()
                        }
                    }
                }
            }
            reader2.endObject()
            // The folder constructor takes five values, the mask and the marker, seven parameters
            // in all, and is cached separately from the book constructor.
            val constructorFolder: Constructor<CloudBookShelfFolderModel> = this.constructorRef
                ?: CloudBookShelfFolderModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            val args: Array<Any?> = arrayOfNulls(7)
            args[0] = tid
            args[1] = folderName
            args[2] = order
            args[3] = top
            args[4] = books
            args[5] = masks
            args[6] = null
            val result = constructorFolder.newInstance(*args)
            return result as CloudBookShelfFolderModel
        }
    }

    override fun toJson(writer: JsonWriter, value: CloudBookModel?) {
        // A null value throws rather than writing a JSON null. A non-null value of either subtype
        // is written as an empty object, with none of its fields.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CloudBookModel)"
    }
}
