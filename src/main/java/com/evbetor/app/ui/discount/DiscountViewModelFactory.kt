/*
 * Builds the view model chosen by type: 0 gives a DiscountBillViewModel and any other value a
 * VipSubsViewModel. Both get the same payment clients and platforms, plus repositories from
 * ServiceLocator.
 */
package com.evbetor.app.ui.discount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velverel.app.ui.vip.VipSubsViewModel
import app.data.util.ServiceLocator
import payment.PaymentClient

class DiscountViewModelFactory(private val paymentClients: Map<String, PaymentClient>,
                               private val platforms: List<String>,
                               private val type: Int = 0) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested class must be the chosen model or a supertype of it. Otherwise type 0
        // throws IllegalArgumentException and other types throw ClassCastException.
        if (type == 0) {
            if (!modelClass.isAssignableFrom(DiscountBillViewModel::class.java)) {
                throw IllegalArgumentException("No such ViewModel.")
            }
            return DiscountBillViewModel(ServiceLocator.purchaseRepository(), paymentClients, platforms) as T
        } else {
            if (!modelClass.isAssignableFrom(VipSubsViewModel::class.java)) {
                throw ClassCastException("not a valid class")
            }
            return VipSubsViewModel(paymentClients, platforms, ServiceLocator.purchaseRepository(), ServiceLocator.vipRepository(), ServiceLocator.systemRepository()) as T
        }
    }
}
