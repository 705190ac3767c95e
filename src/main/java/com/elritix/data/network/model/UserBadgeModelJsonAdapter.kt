/*
 * Converts between JSON objects and UserBadgeModel, reading and writing six optional keys that
 * each hold a BadgeItemModel or null through one shared nested adapter. Reading records in a
 * bitmask which keys were seen. When all six keys appear, the constructor is called directly.
 * Otherwise a constructor found by reflection receives the mask, so unseen properties take their
 * declared defaults. Writing emits the six keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserBadgeModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserBadgeModel>() {

    /**
     * Index order matters: selectName returns the position of the matched key in this list, and
     * fromJson's branches 0 to 5 depend on this exact order.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "pay",
            "feedback",
            "task_daily",
            "message_center",
            "event_center",
            "prize_center"
        )

    /**
     * One adapter serves all six properties, since each is a nullable BadgeItemModel.
     */
    private val nullableBadgeItemModelAdapter: JsonAdapter<BadgeItemModel?> =
        moshi.adapter(
            BadgeItemModel::class.java,
            emptySet(), "pay"
        )

    @Volatile
    private var constructorRef: Constructor<UserBadgeModel>? = null

    override fun fromJson(reader: com.squareup.moshi.JsonReader): UserBadgeModel {
        var pay: BadgeItemModel? = null
        var feedback: BadgeItemModel? = null
        var taskDaily: BadgeItemModel? = null
        var messageCenter: BadgeItemModel? = null
        var eventCenter: BadgeItemModel? = null
        var prizeCenter: BadgeItemModel? = null
        // Starts with all bits set, and each key read clears its own bit, from pay at bit 0 to
        // prize_center at bit 5, so a set low bit means that property was absent. An explicit JSON
        // null still clears the bit, which keeps null instead of the default, and a repeated key
        // overwrites the earlier value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    pay = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    feedback = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    taskDaily = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    messageCenter = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    eventCenter = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    prizeCenter = nullableBadgeItemModelAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with bits 0 to 5 cleared, meaning all six keys were seen. If only pay
        // arrived, mask0 is 0xfffffffe, and the else branch passes it so the other five properties
        // use defaults.
        return if (mask0 == 0xffffffc0.toInt()) {
            UserBadgeModel(
                pay = pay,
                feedback = feedback,
                taskDaily = taskDaily,
                messageCenter = messageCenter,
                eventCenter = eventCenter,
                prizeCenter = prizeCenter
            )
        } else {
            val localConstructor = constructorRef ?: UserBadgeModel::class.java.getDeclaredConstructor(
                BadgeItemModel::class.java,
                BadgeItemModel::class.java,
                BadgeItemModel::class.java,
                BadgeItemModel::class.java,
                BadgeItemModel::class.java,
                BadgeItemModel::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(
                pay,
                feedback,
                taskDaily,
                messageCenter,
                eventCenter,
                prizeCenter,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UserBadgeModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pay")
        nullableBadgeItemModelAdapter.toJson(writer, value.pay)
        writer.name("feedback")
        nullableBadgeItemModelAdapter.toJson(writer, value.feedback)
        writer.name("task_daily")
        nullableBadgeItemModelAdapter.toJson(writer, value.taskDaily)
        writer.name("message_center")
        nullableBadgeItemModelAdapter.toJson(writer, value.messageCenter)
        writer.name("event_center")
        nullableBadgeItemModelAdapter.toJson(writer, value.eventCenter)
        writer.name("prize_center")
        nullableBadgeItemModelAdapter.toJson(writer, value.prizeCenter)
        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length of GeneratedJsonAdapter(UserBadgeModel).
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("UserBadgeModel").append(')')
    }
}
