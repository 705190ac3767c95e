package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes AdsConfigModel through the reflective Kotlin adapter of the given Moshi.
 */
class AdsConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdsConfigModel>() {

    private val delegate: JsonAdapter<AdsConfigModel> = moshi.adapter(AdsConfigModel::class.java)

    override fun fromJson(reader: JsonReader): AdsConfigModel? = delegate.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: AdsConfigModel?) = delegate.toJson(writer, value)
}
