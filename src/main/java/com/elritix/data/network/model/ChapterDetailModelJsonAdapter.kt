package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes ChapterDetailModel through the reflective Kotlin adapter of the given Moshi.
 */
class ChapterDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterDetailModel>() {

    private val delegate: JsonAdapter<ChapterDetailModel> = moshi.adapter(ChapterDetailModel::class.java)

    override fun fromJson(reader: JsonReader): ChapterDetailModel? = delegate.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: ChapterDetailModel?) = delegate.toJson(writer, value)
}
