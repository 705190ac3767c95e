/*
 * Converts between a JSON object with a single "list" key and UserWelfareListModel, handing each
 * element to a Moshi adapter for List<UserWelfareModel>. fromJson records in a bitmask whether
 * "list" was seen. It then builds the model either directly or through the Kotlin default-argument
 * constructor, which it finds by reflection and caches.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

public class UserWelfareListModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserWelfareListModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val listOfUserWelfareModelAdapter: JsonAdapter<List<UserWelfareModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserWelfareModel::class.java), emptySet(),
      "list")

  @Volatile
  private var constructorRef: Constructor<UserWelfareListModel>? = null

  override fun fromJson(reader: JsonReader): UserWelfareListModel {
    reader.beginObject()
    // All bits start set; clearing bit 0 records that "list" was read, and a bit still set tells
    // the synthetic constructor to use that parameter's default.
    var mask0 = -1
    var list: List<UserWelfareModel>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to the default; a repeated key
          // just overwrites the earlier value.
          list = listOfUserWelfareModelAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("list", "list",
              reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 1.inv()) {
      UserWelfareListModel(
        list = list!!
      )
    } else {
      // Reached only when "list" was absent. The trailing null fills the constructor-marker
      // parameter, and storing the lookup lets later calls skip reflection.
      val localConstructor = constructorRef ?:
          UserWelfareListModel::class.java.getDeclaredConstructor(List::class.java, Int::class.java,
              JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
      list,
      mask0,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserWelfareListModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfUserWelfareModelAdapter.toJson(writer, value_.list)
    writer.endObject()
  }

  /**
   * Capacity 42 is the exact length: 21 for the prefix, 20 for the name and one for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("UserWelfareListModel").append(')') }
}
