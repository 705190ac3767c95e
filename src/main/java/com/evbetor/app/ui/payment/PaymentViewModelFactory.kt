/*
 * Builds PaymentViewModel from the payment clients, platforms and book id held by the factory.
 */
package com.evbetor.app.ui.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import payment.PaymentClient

class PaymentViewModelFactory(
    private val paymentClients: Map<String, PaymentClient>,
    private val platforms: List<String>,
    private val bookId: String?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts PaymentViewModel or any supertype of it. Any other class is
        // rejected with the exception below.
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
