/*
 * Converts between a JSON object with a "data" list and a "privilege_info" object and a
 * UserVIPInfoDetailModel. fromJson delegates each value to a list adapter or an object adapter and
 * records the keys it found in a two-bit mask. Based on that mask, it chooses either the primary
 * constructor or a cached, reflectively looked-up defaults constructor. toJson always writes both
 * keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

public class UserVIPInfoDetailModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserVIPInfoDetailModel>() {
  /**
   * Index 0 ("data") fills rechargeList and clears bit 0; index 1 ("privilege_info") fills
   * privilegeInfo and clears bit 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "privilege_info")

  /**
   * The list adapter is requested from Moshi for List<UserVIPRechargeModel>, so each element is
   * parsed by whatever adapter Moshi has for UserVIPRechargeModel.
   */
  private val listOfUserVIPRechargeModelAdapter: JsonAdapter<List<UserVIPRechargeModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      UserVIPRechargeModel::class.java), emptySet(), "rechargeList")

  private val privilegeInfoModelAdapter: JsonAdapter<PrivilegeInfoModel> =
      moshi.adapter(PrivilegeInfoModel::class.java, emptySet(), "privilegeInfo")

  @Volatile
  private var constructorRef: Constructor<UserVIPInfoDetailModel>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("UserVIPInfoDetailModel").append(')') }

  public override fun fromJson(reader: JsonReader): UserVIPInfoDetailModel {
    var rechargeList: List<UserVIPRechargeModel>? = null
    var privilegeInfo: PrivilegeInfoModel? = null
    // All bits start set; only the two lowest bits are ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for either key throws rather than leaving the property null.
          rechargeList = listOfUserVIPRechargeModelAdapter.fromJson(reader) ?:
              throw JsonAdapterUtil.unexpectedNull("rechargeList", "data", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          privilegeInfo = privilegeInfoModelAdapter.fromJson(reader) ?:
              throw JsonAdapterUtil.unexpectedNull("privilegeInfo", "privilege_info", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // Both properties present: use the primary constructor directly
    return if (mask0 == 0xfffffffc.toInt()) {
      UserVIPInfoDetailModel(
          rechargeList = rechargeList as List<UserVIPRechargeModel>,
          privilegeInfo = privilegeInfo as PrivilegeInfoModel
      )
    } else {
      // The constructor is cached after the first lookup, the same way as in the other adapter;
      // when a key is missing, its null placeholder is passed and ignored because its mask bit is
      // still set.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        localConstructor = UserVIPInfoDetailModel::class.java.getDeclaredConstructor(List::class.java,
            PrivilegeInfoModel::class.java, Int::class.javaPrimitiveType, JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      val result = localConstructor.newInstance(
          rechargeList,
          privilegeInfo,
          mask0,
          null
      )
      result
    }
  }

  /**
   * Rejects a null model; nullSafe is needed to write null, and both keys are always emitted.
   */
  public override fun toJson(writer: JsonWriter, value_: UserVIPInfoDetailModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfUserVIPRechargeModelAdapter.toJson(writer, value_.rechargeList)
    writer.name("privilege_info")
    privilegeInfoModelAdapter.toJson(writer, value_.privilegeInfo)
    writer.endObject()
  }
}
