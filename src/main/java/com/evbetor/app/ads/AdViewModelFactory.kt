/*
 * Builds one of two ViewModels, picked by which constructor was used: ad page positions give
 * AdsDelegateViewModel, a map of payment clients gives RestoreBillViewModel, and each gets its
 * repository from ServiceLocator.
 */
package com.evbetor.app.ads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evbetor.app.ui.RestoreBillViewModel
import app.data.util.ServiceLocator
import payment.PaymentClient

class AdViewModelFactory : ViewModelProvider.Factory {
    /**
     * Set to 0 by the positions constructor and 1 by the payment-clients one; args holds that
     * constructor's argument and is cast back in create.
     */
    private val kind: Int
    private val args: Any

    constructor(positions: ArrayList<String>) {
        kind = 0
        args = positions
    }

    constructor(paymentClients: LinkedHashMap<String, PaymentClient>) {
        kind = 1
        args = paymentClients
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Asking for any class other than the one matching kind throws, so a factory built with
        // positions cannot create RestoreBillViewModel, and the reverse.
        return when (kind) {
            0 -> if (modelClass.isAssignableFrom(AdsDelegateViewModel::class.java)) {
                val adRepository = ServiceLocator.adsDataRepository()
                AdsDelegateViewModel(
                    args as ArrayList<String>,
                    adRepository
                ) as T
            } else {
                throw ClassCastException("not BaseFragmentViewModel class")
            }
            else -> if (modelClass.isAssignableFrom(RestoreBillViewModel::class.java)) {
                val paymentRepository = ServiceLocator.paymentDataRepository()
                RestoreBillViewModel(
                    paymentRepository,
                    args as LinkedHashMap<String, PaymentClient>
                ) as T
            } else {
                throw IllegalArgumentException("No such ViewModel.")
            }
        }
    }
}
