package com.evbetor.app.ui.payment

import androidx.lifecycle.p1_2
import androidx.lifecycle.s1_2
import client.PaymentClient
import app.model.PaymentChannel

class PaymentViewModelFactory(
    private val paymentClients: Map<String, PaymentClient>,
    private val platforms: List<PaymentChannel>,
    private val bookId: String?
) : s1_2 {

    /**
     * Only PaymentViewModel or one of its supertypes can be requested, and each call builds a new
     * instance. Any other class throws IllegalArgumentException.
     */
    override fun <T : p1_2?> a(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PaymentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PaymentViewModel(
                paymentClients,
                platforms,
                bookId
            ) as T
        }
        throw IllegalArgumentException("No such ViewModel.")
    }
}
