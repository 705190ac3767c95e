/*
 * Converts between JSON objects and BenefitsListModel with Moshi, mapping twenty snake_case keys
 * to the model's twenty constructor parameters. fromJson reads keys in any order, looks each one
 * up in the options table, decodes it with the Int, String or Long adapter, and clears one bit of
 * a mask for each key it sees. If every key was seen it calls the primary constructor directly.
 * Otherwise it calls Kotlin's default-argument constructor through reflection and passes the mask
 * so absent fields take their declared defaults. toJson writes all twenty keys back in the same
 * order as the table.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

/**
 * [JsonAdapter] for [BenefitsListModel].
 */
internal class BenefitsListModelJsonAdapter(moshi: Moshi) : JsonAdapter<BenefitsListModel>() {

    /**
     * selectName returns the position of a key in this list, and that position picks the branch in
     * fromJson and the mask bit it clears. The order here, the branch numbers and the bit values
     * must stay in step: "ad_type" is index 12, so it goes to branch 12 and clears 0x00001000.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "unit",
            "reward_value",
            "status_code",
            "task_name",
            "desc",
            "icon",
            "max",
            "progress",
            "progress_unit",
            "action_name",
            "action",
            "ad_type",
            "ad_id",
            "url",
            "deep_link",
            "task_type",
            "task_reuse_num",
            "task_finish_num",
            "task_seconds"
        )
    /**
     * The eight Int fields all share this one adapter. The name "id" is only the first field that
     * uses it.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "id"
        )
    /**
     * The eleven String fields all share this adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "unit"
        )
    /**
     * Only task_seconds is a Long, so this adapter serves that one field.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType,
            emptySet(),
            "taskSeconds"
        )
    /**
     * Holds the reflective default-argument constructor after its first lookup, so later decodes
     * skip getDeclaredConstructor. It is volatile so a store made on one thread is seen by other
     * threads. Two threads decoding at once may both look it up and both store it, and either
     * result works.
     */
    @Volatile
    private var constructorRef: Constructor<BenefitsListModel>? = null

    override fun fromJson(reader: JsonReader): BenefitsListModel {
        // Int and Long locals start at 0, not null, because on the defaults path they are passed
        // to newInstance for primitive parameters, and reflection cannot unbox null. Where a mask
        // bit is still set, the constructor ignores these placeholders, just as it ignores the
        // null Strings.
        var id: Int? = 0
        var unit: String? = null
        var rewardValue: Int? = 0
        var statusCode: String? = null
        var taskName: String? = null
        var desc: String? = null
        var icon: String? = null
        var max: Int? = 0
        var progress: Int? = 0
        var progressUnit: String? = null
        var actionName: String? = null
        var action: String? = null
        var adType: Int? = 0
        var adId: String? = null
        var url: String? = null
        var deepLink: String? = null
        var taskType: Int? = 0
        var taskReuseNum: Int? = 0
        var taskFinishNum: Int? = 0
        var taskSeconds: Long? = 0L
        // Each bit still set marks a field that was absent and takes its default value
        var mask0 = -1
        reader.beginObject()
        // Every key in the object is read. If a key appears twice, the later value overwrites the
        // earlier one and its bit simply stays cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in the options table are skipped with their values, so extra keys
                    // never cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A key that is present with a JSON null value throws instead of falling back
                    // to the default. Leaving the key out is the only way to get a default value.
                    // Every branch below follows this same rule.
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "id",
                            "id",
                            reader
                        )
                    }
                    // Clears bit 0 to record that id was supplied. After only this key has been
                    // read, mask0 is -2.
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    unit = stringAdapter.fromJson(reader)
                    if (unit == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "unit",
                            "unit",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    rewardValue = intAdapter.fromJson(reader)
                    if (rewardValue == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "rewardValue",
                            "reward_value",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00000004.inv()
                }

                3 -> {
                    statusCode = stringAdapter.fromJson(reader)
                    if (statusCode == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "statusCode",
                            "status_code",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    taskName = stringAdapter.fromJson(reader)
                    if (taskName == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "taskName",
                            "task_name",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00000010.inv()
                }

                5 -> {
                    desc = stringAdapter.fromJson(reader)
                    if (desc == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "desc",
                            "desc",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00000020.inv()
                }

                6 -> {
                    icon = stringAdapter.fromJson(reader)
                    if (icon == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "icon",
                            "icon",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00000040.inv()
                }

                7 -> {
                    max = intAdapter.fromJson(reader)
                    if (max == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "max",
                            "max",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00000080.inv()
                }

                8 -> {
                    progress = intAdapter.fromJson(reader)
                    if (progress == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "progress",
                            "progress",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00000100.inv()
                }

                9 -> {
                    progressUnit = stringAdapter.fromJson(reader)
                    if (progressUnit == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "progressUnit",
                            "progress_unit",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00000200.inv()
                }

                10 -> {
                    actionName = stringAdapter.fromJson(reader)
                    if (actionName == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "actionName",
                            "action_name",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00000400.inv()
                }

                11 -> {
                    action = stringAdapter.fromJson(reader)
                    if (action == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "action",
                            "action",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00000800.inv()
                }

                12 -> {
                    adType = intAdapter.fromJson(reader)
                    if (adType == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "adType",
                            "ad_type",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00001000.inv()
                }

                13 -> {
                    adId = stringAdapter.fromJson(reader)
                    if (adId == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "adId",
                            "ad_id",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00002000.inv()
                }

                14 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "url",
                            "url",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00004000.inv()
                }

                15 -> {
                    deepLink = stringAdapter.fromJson(reader)
                    if (deepLink == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "deepLink",
                            "deep_link",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00008000.inv()
                }

                16 -> {
                    taskType = intAdapter.fromJson(reader)
                    if (taskType == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "taskType",
                            "task_type",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00010000.inv()
                }

                17 -> {
                    taskReuseNum = intAdapter.fromJson(reader)
                    if (taskReuseNum == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "taskReuseNum",
                            "task_reuse_num",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00020000.inv()
                }

                18 -> {
                    taskFinishNum = intAdapter.fromJson(reader)
                    if (taskFinishNum == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "taskFinishNum",
                            "task_finish_num",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00040000.inv()
                }

                19 -> {
                    taskSeconds = longAdapter.fromJson(reader)
                    if (taskSeconds == null) {
                        throw JsonAdapterUtil.unexpectedNull(
                            "taskSeconds",
                            "task_seconds",
                            reader
                        )
                    }
                    mask0 = mask0 and 0x00080000.inv()
                }
            }
        }
        reader.endObject()
        // -1048576 is -1 with its low 20 bits cleared, which means all twenty keys were seen. For
        // example, a payload without "task_seconds" leaves bit 19 set, gives mask0 = -524288, and
        // takes the else branch.
        if (mask0 == -1048576) {
            // Each cleared bit means its local was assigned a non-null value, so none of the !!
            // operators or casts below can fail on this path.
            @Suppress("UNCHECKED_CAST") return BenefitsListModel(
                id = id!!,
                unit = unit as String,
                rewardValue = rewardValue!!,
                statusCode = statusCode as String,
                taskName = taskName as String,
                desc = desc as String,
                icon = icon as String,
                max = max!!,
                progress = progress!!,
                progressUnit = progressUnit as String,
                actionName = actionName as String,
                action = action as String,
                adType = adType!!,
                adId = adId as String,
                url = url as String,
                deepLink = deepLink as String,
                taskType = taskType!!,
                taskReuseNum = taskReuseNum!!,
                taskFinishNum = taskFinishNum!!,
                taskSeconds = taskSeconds!!
            )
        } else {
            // Some fields were absent: use the synthetic defaults constructor with the mask
            val localConstructor: Constructor<BenefitsListModel> = constructorRef ?: BenefitsListModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // The lookup above asks for the twenty field types in declaration order, then an
                // Int mask and the marker type. If a field is added or reordered in the model,
                // this list must change with it or the lookup fails.
                constructorRef = it
            }
            // Arguments follow the constructor's parameter order. mask0 tells the constructor
            // which placeholders to replace with defaults, and the trailing null fills the marker
            // parameter. A mismatch in order or type here makes newInstance throw or put values
            // into the wrong fields.
            return localConstructor.newInstance(
                id,
                unit,
                rewardValue,
                statusCode,
                taskName,
                desc,
                icon,
                max,
                progress,
                progressUnit,
                actionName,
                action,
                adType,
                adId,
                url,
                deepLink,
                taskType,
                taskReuseNum,
                taskFinishNum,
                taskSeconds,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all twenty keys unconditionally and in the same order as the options table, so the
     * output never leaves a field out.
     */
    override fun toJson(writer: JsonWriter, value: BenefitsListModel?) {
        if (value == null) {
            // A null model is rejected here, so callers that may hold null have to use the
            // nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("unit")
        stringAdapter.toJson(writer, value.unit)
        writer.name("reward_value")
        intAdapter.toJson(writer, value.rewardValue)
        writer.name("status_code")
        stringAdapter.toJson(writer, value.statusCode)
        writer.name("task_name")
        stringAdapter.toJson(writer, value.taskName)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("max")
        intAdapter.toJson(writer, value.max)
        writer.name("progress")
        intAdapter.toJson(writer, value.progress)
        writer.name("progress_unit")
        stringAdapter.toJson(writer, value.progressUnit)
        writer.name("action_name")
        stringAdapter.toJson(writer, value.actionName)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("ad_type")
        intAdapter.toJson(writer, value.adType)
        writer.name("ad_id")
        stringAdapter.toJson(writer, value.adId)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("deep_link")
        stringAdapter.toJson(writer, value.deepLink)
        writer.name("task_type")
        intAdapter.toJson(writer, value.taskType)
        writer.name("task_reuse_num")
        intAdapter.toJson(writer, value.taskReuseNum)
        writer.name("task_finish_num")
        intAdapter.toJson(writer, value.taskFinishNum)
        writer.name("task_seconds")
        longAdapter.toJson(writer, value.taskSeconds)
        writer.endObject()
    }

    /**
     * Returns a fixed label that names the model type this adapter handles.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(BenefitsListModel)"
    }
}
