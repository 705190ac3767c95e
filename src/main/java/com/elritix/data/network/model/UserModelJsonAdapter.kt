/*
 * Converts between a JSON object with snake_case keys and a UserModel with 18 properties. fromJson
 * reads each known key with the shared adapter for its value type and clears one bit in a mask for
 * every key it finds. If every key was present, it calls the primary constructor. Otherwise it
 * passes the mask to Kotlin's default-arguments constructor, which it looks up by reflection once
 * and caches in constructorRef. toJson writes all 18 keys back under the same names.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

public class UserModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserModel>() {
  /**
   * The position of each name here is the index that selectName returns below, and index n always
   * goes with mask bit 1 shl n, so adding or reordering a key means changing the when branch, the
   * mask constant and the constructor argument order together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "user_nick",
      "user_avatar", "user_mobile", "user_email", "user_email_verify", "user_reg_time",
      "user_vip_level", "user_vip_time", "user_vip_expiry", "user_coin", "user_premium",
      "dedicated_premium", "sign_in", "vip_state", "follow_author_number", "first_login",
      "user_identity")

  /**
   * One adapter serves every Int property, not just id, and the same goes for the String and
   * Boolean adapters below; the third argument is only the field name Moshi attaches to the
   * adapter.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "nick")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "checkIn")

  /**
   * Filled lazily on the first parse that lacks a key and reused afterwards; volatile so other
   * threads see the stored constructor, and two threads racing here may both look it up, with the
   * later write kept.
   */
  @Volatile
  private var constructorRef: Constructor<UserModel>? = null

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("UserModel").append(')') }

  /**
   * The zero, false and null starting values are only placeholders: a property whose key is
   * missing gets the model's declared default through the mask, not these values.
   */
  public override fun fromJson(reader: JsonReader): UserModel {
    var id: Int = 0
    var nick: String? = null
    var avatar: String? = null
    var mobile: String? = null
    var email: String? = null
    var emailVerify: Int = 0
    var regTime: Int = 0
    var vipLevel: Int = 0
    var vipTime: Int = 0
    var vipExpiry: Int = 0
    var coin: Int = 0
    var premium: Int = 0
    var dedicatedPremium: Int = 0
    var checkIn: Boolean = false
    var vipState: Boolean = false
    var followAuthorNumber: Int = 0
    var firstLogin: Boolean = false
    var userIdentity: Int = 0
    // Starts with all 32 bits set; reading key n clears bit n, so after the loop any low bit still
    // set marks a property whose key never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unrecognised key is skipped together with its value, so extra fields in the payload
          // do not fail the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for any key throws through unexpectedNull naming both the property and the
          // JSON key instead of storing null; a repeated key simply overwrites the earlier value.
          id = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("id", "user_id", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          nick = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("nick", "user_nick", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          avatar = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("avatar", "user_avatar",
              reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          mobile = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("mobile", "user_mobile", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          email = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("email", "user_email", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          emailVerify = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("emailVerify",
              "user_email_verify", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          regTime = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("regTime", "user_reg_time",
              reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          vipLevel = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("vipLevel", "user_vip_level",
              reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          vipTime = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("vipTime", "user_vip_time",
              reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          vipExpiry = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("vipExpiry",
              "user_vip_expiry", reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          coin = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("coin", "user_coin", reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          premium = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("premium", "user_premium",
              reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          dedicatedPremium = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("dedicatedPremium",
              "dedicated_premium", reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          checkIn = booleanAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("checkIn", "sign_in",
              reader)
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          vipState = booleanAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("vipState", "vip_state",
              reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          followAuthorNumber = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("followAuthorNumber",
              "follow_author_number", reader)
          mask0 = mask0 and 0x00008000.inv()
        }
        16 -> {
          firstLogin = booleanAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("firstLogin", "first_login",
              reader)
          mask0 = mask0 and 0x00010000.inv()
        }
        17 -> {
          userIdentity = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("userIdentity",
              "user_identity", reader)
          mask0 = mask0 and 0x00020000.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // All 18 properties present: use the primary constructor directly
    return if (mask0 == 0xfffc0000.toInt()) {
      UserModel(
          id = id,
          nick = nick as String,
          avatar = avatar as String,
          mobile = mobile as String,
          email = email as String,
          emailVerify = emailVerify,
          regTime = regTime,
          vipLevel = vipLevel,
          vipTime = vipTime,
          vipExpiry = vipExpiry,
          coin = coin,
          premium = premium,
          dedicatedPremium = dedicatedPremium,
          checkIn = checkIn,
          vipState = vipState,
          followAuthorNumber = followAuthorNumber,
          firstLogin = firstLogin,
          userIdentity = userIdentity
      )
    } else {
      // Example: a payload missing only user_coin leaves bit 10 set, so mask0 is 0xfffc0400, and
      // this branch runs so that coin takes its default.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The parameter list mirrors the 18 properties in declaration order, followed by the Int
        // mask and the default-constructor marker type; it must match the model's constructor
        // exactly or the lookup throws.
        localConstructor = UserModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Missing properties are passed with their placeholder values, which the constructor ignores
      // wherever the matching mask bit is set; the trailing null fills the marker parameter.
      val result = localConstructor.newInstance(
          id,
          nick,
          avatar,
          mobile,
          email,
          emailVerify,
          regTime,
          vipLevel,
          vipTime,
          vipExpiry,
          coin,
          premium,
          dedicatedPremium,
          checkIn,
          vipState,
          followAuthorNumber,
          firstLogin,
          userIdentity,
          mask0,
          null
      )
      result
    }
  }

  /**
   * Requires a non-null value; callers that need to write null must wrap the adapter with
   * nullSafe, as the message says.
   */
  public override fun toJson(writer: JsonWriter, value_: UserModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written on every call, in the same order as the read options, so a value that
    // came from a default is written out like any other.
    writer.name("user_id")
    intAdapter.toJson(writer, value_.id)
    writer.name("user_nick")
    stringAdapter.toJson(writer, value_.nick)
    writer.name("user_avatar")
    stringAdapter.toJson(writer, value_.avatar)
    writer.name("user_mobile")
    stringAdapter.toJson(writer, value_.mobile)
    writer.name("user_email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("user_email_verify")
    intAdapter.toJson(writer, value_.emailVerify)
    writer.name("user_reg_time")
    intAdapter.toJson(writer, value_.regTime)
    writer.name("user_vip_level")
    intAdapter.toJson(writer, value_.vipLevel)
    writer.name("user_vip_time")
    intAdapter.toJson(writer, value_.vipTime)
    writer.name("user_vip_expiry")
    intAdapter.toJson(writer, value_.vipExpiry)
    writer.name("user_coin")
    intAdapter.toJson(writer, value_.coin)
    writer.name("user_premium")
    intAdapter.toJson(writer, value_.premium)
    writer.name("dedicated_premium")
    intAdapter.toJson(writer, value_.dedicatedPremium)
    writer.name("sign_in")
    booleanAdapter.toJson(writer, value_.checkIn)
    writer.name("vip_state")
    booleanAdapter.toJson(writer, value_.vipState)
    writer.name("follow_author_number")
    intAdapter.toJson(writer, value_.followAuthorNumber)
    writer.name("first_login")
    booleanAdapter.toJson(writer, value_.firstLogin)
    writer.name("user_identity")
    intAdapter.toJson(writer, value_.userIdentity)
    writer.endObject()
  }
}
