/*
 * Forwards both parsing and writing to a second adapter taken from the Moshi instance at
 * construction, adding no behavior of its own.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes DiscoverChannelListModel through the reflective Kotlin adapter of the given Moshi.
 */
class DiscoverChannelListModelJsonAdapter(moshi: Moshi) : JsonAdapter<DiscoverChannelListModel>() {

    /**
     * Resolved once in the constructor and reused by every fromJson and toJson call.
     */
    private val delegate: JsonAdapter<DiscoverChannelListModel> = moshi.adapter(DiscoverChannelListModel::class.java)

    /**
     * Hands back the delegate's result unchanged.
     */
    override fun fromJson(reader: JsonReader): DiscoverChannelListModel? = delegate.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: DiscoverChannelListModel?) = delegate.toJson(writer, value)
}
