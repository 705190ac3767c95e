/*
 * Converts BookShelfSyncFolderModel to and from a JSON object with the keys tid, order, top and
 * items. items is an array of book entries, read and written through the adapter that Moshi
 * supplies for List<BookShelfSyncBookModel>. fromJson reads keys in any order and tracks arrivals
 * in a bit mask. If any key is missing, it builds the instance through the cached default-argument
 * constructor so the class's own defaults apply. toJson writes every key, including an empty items
 * array.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

@Suppress("DEPRECATION", "unused", "ClassName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier", "LocalVariableName", "RedundantSetter", "RedundantExplicitType", "PrivatePropertyName")
class BookShelfSyncFolderModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BookShelfSyncFolderModel>() {
  /**
   * Filled on the first partial object and reused afterwards; volatile so other threads see the
   * stored constructor.
   */
  @Volatile
  private var constructorRef: Constructor<BookShelfSyncFolderModel>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("tid", "order", "top", "items")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tid")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "order")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "top")

  /**
   * The constructor lookup below names List::class.java for this parameter because the
   * default-argument constructor sees only the erased type of items.
   */
  private val mutableListOfBookShelfSyncBookModelAdapter:
      JsonAdapter<MutableList<BookShelfSyncBookModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BookShelfSyncBookModel::class.java), emptySet(),
      "items")

  override fun fromJson(reader: JsonReader): BookShelfSyncFolderModel {
    var tid: String = ""
    var order: Float = 0f
    var top: Int = 0
    var items: MutableList<BookShelfSyncBookModel> = mutableListOf()
    // One bit per property; a cleared bit means the property was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated known key lands in the same branch again, and its later value overwrites the
      // earlier one.
      when (reader.selectName(options)) {
        0 -> {
          tid = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("tid", "tid", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          order = floatAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("order", "order", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          top = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("top", "top", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // When items is absent, the local empty list is only a placeholder; a JSON null here
          // throws.
          items = mutableListOfBookShelfSyncBookModelAdapter.fromJson(reader) ?:
              throw JsonAdapterUtil.unexpectedNull("items", "items", reader)
          mask0 = mask0 and 8.inv()
        }
        else -> {
             // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four properties were read.
    if (mask0 == -16) {
      return BookShelfSyncFolderModel(
          tid = tid,order = order,top = top,items = items
      )
    } else {
      // Missing properties take their defaults through the synthetic constructor.
      val localConstructor: Constructor<BookShelfSyncFolderModel> = this.constructorRef ?:
          BookShelfSyncFolderModel::class.java.getDeclaredConstructor(String::class.java,
          Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
          Int::class.javaPrimitiveType, JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Example: {"tid":"a","items":[]} clears bits 0 and 3, so mask0 is -10; order and top then
      // come from the declared defaults 0f and 0.
      return localConstructor.newInstance(tid, order, top, items, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: BookShelfSyncFolderModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tid")
    stringAdapter.toJson(writer, value_.tid)
    writer.name("order")
    floatAdapter.toJson(writer, value_.order)
    writer.name("top")
    intAdapter.toJson(writer, value_.top)
    writer.name("items")
    mutableListOfBookShelfSyncBookModelAdapter.toJson(writer, value_.items)
    writer.endObject()
  }

  /**
   * 46 equals the length of the finished text, so the builder never grows.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("BookShelfSyncFolderModel").append(')') }
}
