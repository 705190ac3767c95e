package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes SimpleBookCatalogModel through the reflective Kotlin adapter of the given Moshi.
 */
class SimpleBookCatalogModelJsonAdapter(moshi: Moshi) : JsonAdapter<SimpleBookCatalogModel>() {

    private val delegate: JsonAdapter<SimpleBookCatalogModel> = moshi.adapter(SimpleBookCatalogModel::class.java)

    override fun fromJson(reader: JsonReader): SimpleBookCatalogModel? = delegate.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: SimpleBookCatalogModel?) = delegate.toJson(writer, value)
}
