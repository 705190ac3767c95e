package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes RankingTabListModel through the reflective Kotlin adapter of the given Moshi.
 */
class RankingTabListModelJsonAdapter(moshi: Moshi) : JsonAdapter<RankingTabListModel>() {

    private val delegate: JsonAdapter<RankingTabListModel> = moshi.adapter(RankingTabListModel::class.java)

    override fun fromJson(reader: JsonReader): RankingTabListModel? = delegate.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: RankingTabListModel?) = delegate.toJson(writer, value)
}
