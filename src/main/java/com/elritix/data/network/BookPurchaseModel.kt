package com.elritix.data.network

/**
 * A coin product of the purchase list, with its numbers already parsed from the reply's strings.
 */
data class BookPurchaseModel(
    val id: Int,
    val productId: String,
    val price: String,
    val spend: Int,
    val taxPrice: String,
    val introduce: String,
    val channel: String,
    val novel: Int
)
