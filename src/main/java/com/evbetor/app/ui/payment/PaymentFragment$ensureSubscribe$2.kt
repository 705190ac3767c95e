package com.evbetor.app.ui.payment

/** PaymentFragment's second subscription step: each value the view model emits goes to the screen's function. */
object `PaymentFragment$ensureSubscribe$2` {

    @JvmStatic
    fun accept(function: (Any?) -> Any?, value: Any?) {
        function(value)
    }
}
