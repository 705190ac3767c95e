/*
 * Reads and writes UserWelfareModel as a JSON object with ten fixed keys, reusing one Moshi
 * adapter per value type for ints, strings and the float list. fromJson collects each recognised
 * key into a local, clears that key's bit in mask0, and skips unknown keys. When all ten keys were
 * seen, it calls the primary constructor. Otherwise it calls the Kotlin default-argument
 * constructor through cached reflection, so absent fields take their declared defaults. toJson
 * always writes all ten keys in the same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

public class UserWelfareModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserWelfareModel>() {
  /**
   * Positions in this list are the indexes that selectName returns below, and bit n of mask0
   * belongs to index n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "url", "image",
      "icon", "start_time", "end_time", "pop_position", "desc", "confirm_rect")

  /**
   * Shared by the four int keys: id, start_time, end_time and pop_position.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfFloatAdapter: JsonAdapter<List<Float>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType), emptySet(),
      "confirmRect")

  @Volatile
  private var constructorRef: Constructor<UserWelfareModel>? = null

  override fun fromJson(reader: JsonReader): UserWelfareModel {
    reader.beginObject()
    // These placeholder zeros and nulls reach the reflective constructor only for keys that were
    // never read, where the set mask bit makes it use the defaults instead.
    var id: Int? = 0
    var title: String? = null
    var url: String? = null
    var image: String? = null
    var icon: String? = null
    var startTime: Int? = 0
    var endTime: Int? = 0
    var type: Int? = 0
    var desc: String? = null
    var confirmRect: List<Float>? = null
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any key throws instead of using the default, since only an absent key
          // leaves its bit set.
          id = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("title", "title", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          url = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          image = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("image", "image", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          icon = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("icon", "icon", reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          startTime = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("startTime",
              "start_time", reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          endTime = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("endTime", "end_time",
              reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          type = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("type", "pop_position", reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          desc = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("desc", "desc", reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          confirmRect = listOfFloatAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("confirmRect",
              "confirm_rect", reader)
          mask0 = mask0 and 512.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 1023 covers bits 0 through 9, one per key. For example, a body with only id and title leaves
    // mask0 at ~3, not ~1023, so the else branch runs and url through confirm_rect take their
    // defaults.
    return if (mask0 == 1023.inv()) {
      UserWelfareModel(
        id = id!!,
        title = title!!,
        url = url!!,
        image = image!!,
        icon = icon!!,
        startTime = startTime!!,
        endTime = endTime!!,
        type = type!!,
        desc = desc!!,
        confirmRect = confirmRect!!
      )
    } else {
      // The volatile cache makes a lookup done by one thread visible to the others; parallel first
      // calls may each perform the lookup and get the same constructor.
      val localConstructor = constructorRef ?:
          UserWelfareModel::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, Int::class.java,
              Int::class.java, Int::class.java, String::class.java, List::class.java, Int::class.java,
              JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Arguments follow the declared property order, then the mask, then null for the marker
      // parameter.
      localConstructor.newInstance(
      id,
      title,
      url,
      image,
      icon,
      startTime,
      endTime,
      type,
      desc,
      confirmRect,
      mask0,
      null
      )
    }
  }

  /**
   * A null value throws; wrapping the adapter with nullSafe lets a null be written as JSON null
   * instead.
   */
  override fun toJson(writer: JsonWriter, value_: UserWelfareModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)

    writer.name("title")
    stringAdapter.toJson(writer, value_.title)

    writer.name("url")
    stringAdapter.toJson(writer, value_.url)

    writer.name("image")
    stringAdapter.toJson(writer, value_.image)

    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)

    writer.name("start_time")
    intAdapter.toJson(writer, value_.startTime)

    writer.name("end_time")
    intAdapter.toJson(writer, value_.endTime)

    writer.name("pop_position")
    intAdapter.toJson(writer, value_.type)

    writer.name("desc")
    stringAdapter.toJson(writer, value_.desc)

    writer.name("confirm_rect")
    listOfFloatAdapter.toJson(writer, value_.confirmRect)

    writer.endObject()
  }

  /**
   * 38 is the exact length: 21 for the prefix, 16 for the name and one for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("UserWelfareModel").append(')') }
}
