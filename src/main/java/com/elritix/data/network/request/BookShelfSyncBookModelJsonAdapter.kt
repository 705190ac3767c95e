/*
 * Converts BookShelfSyncBookModel to and from a JSON object with the keys tid, order, order_file
 * and top. fromJson matches each key against a fixed options table and reads its value through a
 * shared Int or Float adapter. It records which keys arrived in a bit mask. When every key is
 * present it calls the ordinary constructor; otherwise it passes the mask to the default-argument
 * constructor, which is looked up once by reflection and cached. toJson always writes all four
 * keys in the same order.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

@Suppress("DEPRECATION", "unused", "ClassName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier", "LocalVariableName", "RedundantSetter", "RedundantExplicitType", "PrivatePropertyName")
class BookShelfSyncBookModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookShelfSyncBookModel>() {
  /**
   * Cached default-argument constructor; volatile so a constructor stored by one thread is seen by
   * others, and two racing threads may each look it up before one result is kept.
   */
  @Volatile
  private var constructorRef: Constructor<BookShelfSyncBookModel>? = null

  /**
   * selectName returns a key's index in this list, so the when branches 0 to 3 must keep this
   * order; order_file maps to the orderFile property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tid", "order", "order_file", "top")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "tid")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "order")

  override fun fromJson(reader: JsonReader): BookShelfSyncBookModel {
    var tid: Int = 0
    var order: Float = 0f
    var orderFile: Float = 0f
    var top: Int = 0
    // One bit per property; a cleared bit means the property was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for this non-null Int throws instead of leaving the placeholder 0 in
          // place.
          tid = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("tid", "tid", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          order = floatAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("order", "order", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          orderFile = floatAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("orderFile",
              "order_file", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          top = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("top", "top", reader)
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
      return BookShelfSyncBookModel(
          tid = tid!!,order = order!!,orderFile = orderFile!!,top = top!!
      )
    } else {
      // Missing properties take their defaults through the synthetic constructor.
      val localConstructor: Constructor<BookShelfSyncBookModel> = this.constructorRef ?:
          BookShelfSyncBookModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Example: {"tid":5,"top":1} clears bits 0 and 3, so mask0 is -10; the still-set bits 1 and
      // 2 make the constructor ignore the placeholder 0f values passed for order and orderFile and
      // use their declared defaults.
      return localConstructor.newInstance(tid, order, orderFile, top, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: BookShelfSyncBookModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tid")
    intAdapter.toJson(writer, value_.tid)
    writer.name("order")
    floatAdapter.toJson(writer, value_.order)
    writer.name("order_file")
    floatAdapter.toJson(writer, value_.orderFile)
    writer.name("top")
    intAdapter.toJson(writer, value_.top)
    writer.endObject()
  }

  /**
   * 44 is the exact length of the finished text, so the builder never has to grow.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("BookShelfSyncBookModel").append(')') }
}
