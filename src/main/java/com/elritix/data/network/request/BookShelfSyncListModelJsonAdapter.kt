/*
 * Converts the sync request body BookShelfSyncListModel to and from JSON with the keys
 * is_first_push, hidden, mode and list. fromJson reads keys in any order, skips unknown ones and
 * records the present keys in a bit mask. A complete object uses the plain constructor, while a
 * partial one uses the cached default-argument constructor. Each list element goes through the
 * adapter the supplied Moshi returns for BookShelfSyncModel. How folder entries inside the list
 * are read or written therefore depends on what that Moshi instance provides for that type.
 */
package com.elritix.data.network.request

import bookshelf.BookShelfSyncModel
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

@Suppress("DEPRECATION", "unused", "ClassName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier", "LocalVariableName", "RedundantSetter", "RedundantExplicitType", "PrivatePropertyName")
class BookShelfSyncListModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookShelfSyncListModel>() {
  @Volatile
  private var constructorRef: Constructor<BookShelfSyncListModel>? = null

  /**
   * Index order here must match the when branches; is_first_push maps to isFirstPush.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("is_first_push", "hidden", "mode", "list")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isFirstPush")

  /**
   * Shared by hidden and mode, both plain JSON numbers read as Int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "hidden")

  /**
   * Built from the declared element type BookShelfSyncModel, not from any runtime subclass of the
   * entries.
   */
  private val listOfBookShelfSyncModelAdapter: JsonAdapter<List<BookShelfSyncModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BookShelfSyncModel::class.java), emptySet(),
      "list")

  override fun fromJson(reader: JsonReader): BookShelfSyncListModel {
    var isFirstPush: Boolean = false
    var hidden: Int = 0
    var mode: Int = 0
    var list: List<BookShelfSyncModel> = listOf()
    // One bit per property; a cleared bit means the property was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Only JSON true or false is accepted; null throws rather than falling back to false.
          isFirstPush = booleanAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("isFirstPush",
              "is_first_push", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          hidden = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("hidden", "hidden", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          mode = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("mode", "mode", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          list = listOfBookShelfSyncModelAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("list",
              "list", reader)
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
      return BookShelfSyncListModel(
          isFirstPush = isFirstPush!!,hidden = hidden!!,mode = mode!!,list = list!!
      )
    } else {
      // Missing properties take their defaults through the synthetic constructor.
      val localConstructor: Constructor<BookShelfSyncListModel> = this.constructorRef ?:
          BookShelfSyncListModel::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
          Int::class.javaPrimitiveType, JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Example: {"list":[]} clears only bit 3, so mask0 is -9, and isFirstPush, hidden and mode
      // take their declared defaults false, 0 and 0.
      return localConstructor.newInstance(isFirstPush, hidden, mode, list, mask0, null)
    }
  }

  /**
   * Writes all four keys every time, so default values are sent explicitly rather than omitted.
   */
  override fun toJson(writer: JsonWriter, value_: BookShelfSyncListModel?) {
    // Only non-null values are written here; wrapping this adapter with nullSafe lets a null
    // become a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_first_push")
    booleanAdapter.toJson(writer, value_.isFirstPush)
    writer.name("hidden")
    intAdapter.toJson(writer, value_.hidden)
    writer.name("mode")
    intAdapter.toJson(writer, value_.mode)
    writer.name("list")
    listOfBookShelfSyncModelAdapter.toJson(writer, value_.list)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("BookShelfSyncListModel").append(')') }
}
