package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes PaymentChannelsModel through the reflective Kotlin adapter of the given Moshi.
 */
class PaymentChannelsModelJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentChannelsModel>() {

    private val delegate: JsonAdapter<PaymentChannelsModel> = moshi.adapter(PaymentChannelsModel::class.java)

    override fun fromJson(reader: JsonReader): PaymentChannelsModel? = delegate.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: PaymentChannelsModel?) = delegate.toJson(writer, value)
}
