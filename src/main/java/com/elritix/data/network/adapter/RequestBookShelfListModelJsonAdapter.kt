/*
 * Converts bookshelf sync entries between Kotlin models and JSON. Decoding always builds a
 * BookShelfSyncFolderModel: keys are matched by selectName, each value read fills a local and
 * clears a mask bit, and the values plus the mask go to the cached default-argument constructor.
 * Encoding picks its layout from the value's runtime type. It writes a book entry's tid through
 * the Int adapter and a folder's tid as a String along with its items list.
 */
package com.elritix.data.network.adapter

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elritix.data.network.request.BookShelfSyncBookModel
import com.elritix.data.network.request.BookShelfSyncFolderModel
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import bookshelf.BookShelfSyncModel
import java.lang.reflect.Constructor

class RequestBookShelfListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BookShelfSyncModel>() {
    /**
     * Index i of these keys picks the branch in fromJson and the mask bit it clears; "items" is
     * index 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("tid", "order", "order_file", "top", "items")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tid")
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "order")
    /**
     * This adapter reads both order_file and top as Int when decoding, and writes a book entry's
     * tid and top when encoding.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "orderFile")
    private val mutableListOfBookShelfSyncBookModelAdapter: JsonAdapter<List<BookShelfSyncBookModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                BookShelfSyncBookModel::class.java
            ), emptySet(), "items"
        )

    @Volatile
    private var constructorRef: Constructor<BookShelfSyncFolderModel>? = null

    override fun fromJson(reader: JsonReader): BookShelfSyncModel {
        var tId: String? = null
        var order: Float? = 0.0f
        var orderFile: Int? = 0
        var top: Int? = 0
        var items: List<BookShelfSyncBookModel>? = null
        // Bits 0 to 4 are cleared for tid, order, order_file, top and items as each is read. With
        // only tid and items present the mask is 0xFFFFFFEE, so order, order_file and top take the
        // model's defaults.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so both the name and its value
                    // are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tId = this.stringAdapter.fromJson(reader)
                    // A JSON null for any of the five keys throws a JsonDataException naming the
                    // property, the key and the reader path.
                    if (tId == null) {
                        throw JsonAdapterUtil.unexpectedNull("tid", "tid", reader)
                    } else {
                        mask = mask and 0xFFFFFFFE.toInt()
                    }
                }
                1 -> {
                    order = this.floatAdapter.fromJson(reader)
                    if (order == null) {
                        throw JsonAdapterUtil.unexpectedNull("order", "order", reader)
                    } else {
                        mask = mask and 0xFFFFFFFD.toInt()
                    }
                }
                2 -> {
                    orderFile = this.intAdapter.fromJson(reader)
                    if (orderFile == null) {
                        throw JsonAdapterUtil.unexpectedNull("orderFile", "order_file", reader)
                    } else {
                        mask = mask and 0xFFFFFFFB.toInt()
                    }
                }
                3 -> {
                    top = this.intAdapter.fromJson(reader)
                    if (top == null) {
                        throw JsonAdapterUtil.unexpectedNull("top", "top", reader)
                    } else {
                        mask = mask and 0xFFFFFFF7.toInt()
                    }
                }
                4 -> {
                    items = this.mutableListOfBookShelfSyncBookModelAdapter.fromJson(reader)
                    if (items == null) {
                        throw JsonAdapterUtil.unexpectedNull("items", "items", reader)
                    } else {
                        mask = mask and 0xFFFFFFEF.toInt()
                    }
                }
            }
        }
        reader.endObject()
        // This list must match the model's generated default-argument constructor: five values,
        // the mask Int and the marker. If it does not match, lookup fails with
        // NoSuchMethodException on the first decode.
        val constructor: Constructor<BookShelfSyncFolderModel> = this.constructorRef
            ?: BookShelfSyncFolderModel::class.java.getDeclaredConstructor(
                String::class.java,
                Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Slot 5 carries the mask and slot 6 stays null for the marker.
        val args: Array<Any?> = arrayOfNulls(7)
        args[0] = tId
        args[1] = order
        args[2] = orderFile
        args[3] = top
        args[4] = items
        args[5] = mask
        args[6] = null
        val result = constructor.newInstance(*args)
        return result as BookShelfSyncFolderModel
    }

    override fun toJson(writer: JsonWriter, value: BookShelfSyncModel?) {
        // A null value throws; to write a JSON null, callers wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // A book entry is written with tid, order, order_file and top, and no items.
            if (value is BookShelfSyncBookModel) {
                var v = (value as BookShelfSyncBookModel)
                writer.beginObject()
                writer.name("tid")
                this.intAdapter.toJson(writer, v.tid); writer.name("order")
                this.floatAdapter.let { it.toJson(writer, v.order) }
                writer.name("order_file")
                this.floatAdapter.let { it.toJson(writer, v.orderFile) }
                writer.name("top")
                this.intAdapter.toJson(writer, v.top); writer.endObject()
            } else {
                // Any value that is not a book is cast to the folder type, so another subtype
                // would throw ClassCastException here.
                var v = (value as BookShelfSyncFolderModel)
                writer.beginObject()
                writer.name("tid")
                // Folder output has tid, order, top and items, and no order_file key.
                this.stringAdapter.let { it.toJson(writer, v.tid) }
                writer.name("order")
                this.floatAdapter.let { it.toJson(writer, v.order) }
                writer.name("top")
                this.intAdapter.toJson(writer, v.top); writer.name("items")
                this.mutableListOfBookShelfSyncBookModelAdapter.let {
                    it.toJson(
                        writer,
                        v.items
                    )
                }
                writer.endObject()
            }
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BookShelfSyncFolderModel)"
    }
}
