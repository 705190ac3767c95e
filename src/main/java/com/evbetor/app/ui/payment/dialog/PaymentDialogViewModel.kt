package com.evbetor.app.ui.payment.dialog

import androidx.lifecycle.ViewModel
import app.data.util.ServiceLocator

/** The payment dialog's view model: it buys through the same purchase repository as the payment screen. */
class PaymentDialogViewModel : ViewModel() {

    val repository = ServiceLocator.providePaymentRepository()
}
