/*
 * Converts ActOperationModel to and from a JSON object with sixteen snake_case keys. fromJson
 * walks the object once, matches each key to its index in options, reads the value with one of
 * four shared delegate adapters and clears that key's bit in a mask. If all sixteen keys arrived,
 * it calls the primary constructor. Otherwise it calls the Kotlin defaults constructor through
 * reflection, passing the mask so missing properties get their declared defaults, and caches that
 * constructor for later calls. toJson writes every property back under the same keys in the same
 * order.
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
 * The delegate adapters are fixed when the instance is built, so the only state that changes
 * between calls is the cached reflective constructor.
 */
class ActOperationModelJsonAdapter(moshi: Moshi) : JsonAdapter<ActOperationModel>() {

    @Volatile
    private var constructorRef: Constructor<ActOperationModel>? = null

    /**
     * Position in this list ties the adapter together: index n from selectName selects branch n in
     * fromJson and bit n (1 shl n) in the mask, so reordering or inserting a key means updating
     * both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "desc", "url", "group_id",
        "start_time", "end_time", "update_time", "pop_position",
        "pop_type", "pop_relation_id", "image", "cancel_rect", "confirm_rect",
        "type", "event_id"
    )

    /**
     * Shared by all eight Int properties; the name passed is only that of the first one.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    /**
     * Shared by all five String properties.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Reads the only Float property, as a primitive float to match the defaults constructor's
     * parameter.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "updateTime")

    /**
     * Element type is the boxed Float because list elements are objects; shared by cancelRect and
     * confirmRect.
     */
    private val listOfFloatAdapter: JsonAdapter<List<Float>> =
        moshi.adapter<List<Float>>(
            Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
            emptySet(),
            "cancelRect",
        )

    /**
     * A known key holding JSON null throws rather than yielding a partial object; unknown keys are
     * ignored, and a repeated key keeps its last value with its bit already cleared.
     */
    override fun fromJson(reader: JsonReader): ActOperationModel {

        reader.beginObject()

        // Bit n is cleared once option n has been read; properties left set take the constructor defaults.
        var mask = -1

        // Numeric locals start at 0 only as placeholders, since the reflective call cannot take
        // null for a primitive parameter; a property whose bit stays set gets its default whatever
        // value is passed.
        var id: Int? = 0
        var title: String? = null
        var desc: String? = null
        var url: String? = null
        var groupId: Int? = 0
        var startTime: Int? = 0
        var endTime: Int? = 0
        var updateTime: Float? = 0.0f
        var popPosition: Int? = 0
        var popType: Int? = 0
        var popRelationId: Int? = 0
        var image: String? = null
        var cancelRect: List<Float>? = null
        var confirmRect: List<Float>? = null
        var type: Int? = 0
        var eventId: String? = null

        while (reader.hasNext()) {

            // selectName returns the key's index in options, or -1 for any key not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    // On JSON null, unexpectedNull reports both the property name and the JSON
                    // key; every branch below does the same.
                    id = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("id", "id", reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("title", "title", reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("desc", "desc", reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    url = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("url", "url", reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    groupId = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("groupId", "group_id", reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    startTime = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("startTime", "start_time", reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    endTime = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("endTime", "end_time", reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    updateTime = floatAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("updateTime", "update_time", reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    popPosition = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("popPosition", "pop_position", reader)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    popType = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("popType", "pop_type", reader)
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    popRelationId = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("popRelationId", "pop_relation_id", reader)
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    image = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("image", "image", reader)
                    mask = mask and 0x800.inv()
                }

                // The value must be a JSON array, and an empty array gives an empty list; only a
                // JSON null is rejected.
                12 -> {
                    cancelRect = listOfFloatAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("cancelRect", "cancel_rect", reader)
                    mask = mask and 0x1000.inv()
                }

                13 -> {
                    confirmRect = listOfFloatAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("confirmRect", "confirm_rect", reader)
                    mask = mask and 0x2000.inv()
                }

                14 -> {
                    type = intAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("type", "type", reader)
                    mask = mask and 0x4000.inv()
                }

                15 -> {
                    eventId = stringAdapter.fromJson(reader)
                        ?: throw JsonAdapterUtil.unexpectedNull("eventId", "event_id", reader)
                    // Bit 15 is the last one used, so a complete read leaves only bits 16 to 31
                    // set.
                    mask = mask and 0x8000.inv()
                }

                else -> {
                    // After selectName returns -1 the unmatched name is still pending, so it is
                    // consumed first and then its whole value, nested or not, is skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // With all sixteen keys read, mask is 0xFFFF0000, which is -65536 as an Int; if url alone
        // is missing it stays 0xFFFF0008 and falls through.
        reader.endObject()

        // Every property was present, so the primary constructor can be used directly.
        if (mask == -65536) {
            // The casts and !! cannot fail here because each cleared bit means its branch stored a
            // non-null value; the suppression covers the unchecked List<Float> casts.
            @Suppress("UNCHECKED_CAST")
            return ActOperationModel(
                id = id!!,
                title = title as String,
                desc = desc as String,
                url = url as String,
                groupId = groupId!!,
                startTime = startTime!!,
                endTime = endTime!!,
                updateTime = updateTime!!,
                popPosition = popPosition!!,
                popType = popType!!,
                popRelationId = popRelationId!!,
                image = image as String,
                cancelRect = cancelRect as List<Float>,
                confirmRect = confirmRect as List<Float>,
                type = type!!,
                eventId = eventId as String
            )
        }

        // Some properties are missing: use the synthetic defaults constructor with the mask.
        val localConstructor: Constructor<ActOperationModel> = this.constructorRef
            ?: ActOperationModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // The lookup above must list the sixteen parameter types in this order, then Int and the
        // marker type, or getDeclaredConstructor throws NoSuchMethodException; the set bits in
        // mask tell the constructor which arguments to replace with defaults.
        return localConstructor.newInstance(
            id,
            title,
            desc,
            url,
            groupId,
            startTime,
            endTime,
            updateTime,
            popPosition,
            popType,
            popRelationId,
            image,
            cancelRect,
            confirmRect,
            type,
            eventId,
            mask,
            null
        )
    }

    /**
     * Writes all sixteen keys on every call, default values included; a null model is only
     * accepted through a nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: ActOperationModel?) {

        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("id")
        intAdapter.toJson(writer, value.id)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)

        writer.name("url")
        stringAdapter.toJson(writer, value.url)

        writer.name("group_id")
        intAdapter.toJson(writer, value.groupId)

        writer.name("start_time")
        intAdapter.toJson(writer, value.startTime)

        writer.name("end_time")
        intAdapter.toJson(writer, value.endTime)

        writer.name("update_time")
        floatAdapter.toJson(writer, value.updateTime)

        writer.name("pop_position")
        intAdapter.toJson(writer, value.popPosition)

        writer.name("pop_type")
        intAdapter.toJson(writer, value.popType)

        writer.name("pop_relation_id")
        intAdapter.toJson(writer, value.popRelationId)

        writer.name("image")
        stringAdapter.toJson(writer, value.image)

        // Lists go out as JSON arrays through the same adapter that reads them.
        writer.name("cancel_rect")
        listOfFloatAdapter.toJson(writer, value.cancelRect)

        writer.name("confirm_rect")
        listOfFloatAdapter.toJson(writer, value.confirmRect)

        writer.name("type")
        intAdapter.toJson(writer, value.type)

        writer.name("event_id")
        stringAdapter.toJson(writer, value.eventId)

        writer.endObject()
    }

    /**
     * A fixed label that carries no state.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(ActOperationModel)"
}
