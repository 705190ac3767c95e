/*
 * Converts between JSON objects and UserActionPopActionDetailModel instances through Moshi.
 * fromJson reads the object once. It matches each name against the options table, decodes the
 * value with one shared adapter per value type, and clears that option's bit in a mask. Unknown
 * names are skipped. After the object closes, the mask picks how to build the result: if all 21
 * names were seen, the primary constructor is called directly; otherwise a reflective constructor
 * that takes the mask is looked up once, cached in constructorRef, and invoked. toJson writes all
 * 21 properties back under the same JSON names, in option order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

/**
 * The Moshi instance is used only to resolve the four value adapters while the fields are
 * initialised, and no reference to it is kept afterwards.
 */
public class UserActionPopActionDetailModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserActionPopActionDetailModel>() {
    @Volatile
    private var constructorRef: Constructor<UserActionPopActionDetailModel>? = null

    /**
     * The index order is a contract: the when branches in fromJson and the bit numbers in mask0
     * both use these positions. Inserting or reordering a name means renumbering both, and the
     * full-read constant 0xffe00000 depends on there being exactly 21 names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "desc", "action", "action_name", "start_time",
        "end_time", "update_time", "image", "popup_weight", "isLoop",
        "loop_time", "show_type", "cancel_rect", "confirm_rect", "books",
        "pop_position", "action_condition", "action_condition_num", "event_id", "group_id",
    )

    /**
     * One adapter per value type is shared by every property of that type. The trailing name only
     * labels the property when Moshi reports a lookup failure.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "id",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "title",
    )

    /**
     * Serves both cancel_rect and confirm_rect, even though it is labelled with the first one.
     */
    private val floatArrayAdapter: JsonAdapter<FloatArray> = moshi.adapter(
        FloatArray::class.java, emptySet(),
        "cancelRectF",
    )

    /**
     * Requested as MutableList of BookModel but held as JsonAdapter<List<BookModel>>. Each element
     * goes through whatever adapter the Moshi instance resolves for BookModel.
     */
    private val listOfBookModelAdapter: JsonAdapter<List<BookModel>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            BookModel::class.java,
        ), emptySet(),
        "books",
    )

    /**
     * A key that is present with a JSON null value throws through unexpectedNull, which names both
     * the Kotlin property and the JSON name. An absent key only leaves its bit set. A repeated key
     * overwrites the earlier value, and its bit stays cleared.
     */
    override fun fromJson(reader: JsonReader): UserActionPopActionDetailModel {
        // Int locals start at 0 and reference locals at null. These placeholders reach the
        // defaults constructor only for properties whose bits are still set, where the mask tells
        // it to substitute defaults.
        var id: Int = 0
        var title: String? = null
        var desc: String? = null
        var action: String? = null
        var actionName: String? = null
        var startTime: Int = 0
        var endTime: Int = 0
        var updateTime: Int = 0
        var image: String? = null
        var popupWeight: Int = 0
        var isLoop: Int = 0
        var loopTime: Int = 0
        var showType: Int = 0
        var cancelRectF: FloatArray? = null
        var confirmRectF: FloatArray? = null
        var books: List<BookModel>? = null
        var popPosition: String? = null
        var actionCondition: String? = null
        var actionConditionNum: String? = null
        var eventId: String? = null
        var groupId: String? = null
        // A cleared bit n means the property at option index n was read from the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching entry in options, or -1 for a name that
            // is not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }

                0 -> {
                    id = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "id", "id",
                            reader,
                        )
                    // Worked bit: from -1 (0xffffffff), clearing bit 0 gives 0xfffffffe. Every
                    // later branch clears its own bit the same way, and the bits accumulate.
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "title", "title",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    desc = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "desc", "desc",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    action = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "action", "action",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    actionName = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "actionName", "action_name",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    startTime = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "startTime", "start_time",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 5).inv()
                }

                6 -> {
                    endTime = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "endTime", "end_time",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 6).inv()
                }

                7 -> {
                    updateTime = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "updateTime", "update_time",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 7).inv()
                }

                8 -> {
                    image = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "image", "image",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 8).inv()
                }

                9 -> {
                    popupWeight = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "popupWeight", "popup_weight",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 9).inv()
                }

                10 -> {
                    isLoop = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "isLoop", "isLoop",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 10).inv()
                }

                11 -> {
                    loopTime = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "loopTime", "loop_time",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 11).inv()
                }

                12 -> {
                    showType = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "showType", "show_type",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 12).inv()
                }

                13 -> {
                    // A JSON array of numbers becomes the FloatArray, and a JSON null throws
                    // instead of falling back to a default.
                    cancelRectF = floatArrayAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "cancelRectF", "cancel_rect",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 13).inv()
                }

                14 -> {
                    confirmRectF = floatArrayAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "confirmRectF", "confirm_rect",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 14).inv()
                }

                15 -> {
                    // An empty JSON array is accepted as an empty list and still clears bit 15, so
                    // it counts as present.
                    books = listOfBookModelAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "books", "books",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 15).inv()
                }

                16 -> {
                    popPosition = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "popPosition", "pop_position",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 16).inv()
                }

                17 -> {
                    actionCondition = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "actionCondition", "action_condition",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 17).inv()
                }

                18 -> {
                    actionConditionNum = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "actionConditionNum", "action_condition_num",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 18).inv()
                }

                19 -> {
                    eventId = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "eventId", "event_id",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 19).inv()
                }

                20 -> {
                    groupId = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull(
                            "groupId", "group_id",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 20).inv()
                }
            }
        }
        // endObject consumes the closing brace, so the reader is left positioned after this object
        // for whatever called the adapter.
        reader.endObject()
        // All 21 properties were present: use the primary constructor.
        if (mask0 == 0xffe00000.toInt()) {
            // Worked mask: clearing bits 0 through 20 from -1 leaves 0xffe00000, the tested
            // constant. If only image (bit 8) is absent, mask0 is 0xffe00100 and the else branch
            // runs. The as casts here cannot fail, because each reference local was given a
            // non-null value when its bit was cleared.
            return UserActionPopActionDetailModel(
                id = id,
                title = title as String,
                desc = desc as String,
                action = action as String,
                actionName = actionName as String,
                startTime = startTime,
                endTime = endTime,
                updateTime = updateTime,
                image = image as String,
                popupWeight = popupWeight,
                isLoop = isLoop,
                loopTime = loopTime,
                showType = showType,
                cancelRectF = cancelRectF as FloatArray,
                confirmRectF = confirmRectF as FloatArray,
                books = books as List<BookModel>,
                popPosition = popPosition as String,
                actionCondition = actionCondition as String,
                actionConditionNum = actionConditionNum as String,
                eventId = eventId as String,
                groupId = groupId as String,
            )
        } else {
            // Missing properties: the synthetic defaults constructor fills them in from the mask.
            val localConstructor: Constructor<UserActionPopActionDetailModel> = this.constructorRef
                ?: UserActionPopActionDetailModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    FloatArray::class.java,
                    FloatArray::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The getDeclaredConstructor parameter list must mirror the model's constructor order,
            // followed by an Int for the mask and the marker type. A mismatch throws
            // NoSuchMethodException the first time an object with missing keys arrives.
            // newInstance passes the locals in that same order, then mask0 so the constructor
            // knows which slots to replace with defaults, then null in the marker slot.
            return localConstructor.newInstance(
                id,
                title,
                desc,
                action,
                actionName,
                startTime,
                endTime,
                updateTime,
                image,
                popupWeight,
                isLoop,
                loopTime,
                showType,
                cancelRectF,
                confirmRectF,
                books,
                popPosition,
                actionCondition,
                actionConditionNum,
                eventId,
                groupId,
                mask0,
                null,
            )
        }
    }

    /**
     * Rejects a null value with NullPointerException; an adapter wrapped by nullSafe() writes JSON
     * null instead. Every property is written unconditionally, so a model that is decoded and then
     * encoded again carries all 21 names, including ones that were absent in the input.
     */
    override fun toJson(writer: JsonWriter, value_: UserActionPopActionDetailModel?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // The names written here must match the options strings exactly, or a value written by
        // this method will not be read back into the same property.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("action_name")
        stringAdapter.toJson(writer, value_.actionName)
        writer.name("start_time")
        intAdapter.toJson(writer, value_.startTime)
        writer.name("end_time")
        intAdapter.toJson(writer, value_.endTime)
        writer.name("update_time")
        intAdapter.toJson(writer, value_.updateTime)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("popup_weight")
        intAdapter.toJson(writer, value_.popupWeight)
        writer.name("isLoop")
        intAdapter.toJson(writer, value_.isLoop)
        writer.name("loop_time")
        intAdapter.toJson(writer, value_.loopTime)
        writer.name("show_type")
        intAdapter.toJson(writer, value_.showType)
        writer.name("cancel_rect")
        floatArrayAdapter.toJson(writer, value_.cancelRectF)
        writer.name("confirm_rect")
        floatArrayAdapter.toJson(writer, value_.confirmRectF)
        writer.name("books")
        listOfBookModelAdapter.toJson(writer, value_.books)
        writer.name("pop_position")
        stringAdapter.toJson(writer, value_.popPosition)
        writer.name("action_condition")
        stringAdapter.toJson(writer, value_.actionCondition)
        writer.name("action_condition_num")
        stringAdapter.toJson(writer, value_.actionConditionNum)
        writer.name("event_id")
        stringAdapter.toJson(writer, value_.eventId)
        writer.name("group_id")
        stringAdapter.toJson(writer, value_.groupId)
        writer.endObject()
    }

    /**
     * The capacity 52 equals the length of the finished text: 21 characters for the prefix, 30 for
     * the class name and 1 for the parenthesis, so the builder never grows.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("UserActionPopActionDetailModel")
            .append(')')
    }
}
