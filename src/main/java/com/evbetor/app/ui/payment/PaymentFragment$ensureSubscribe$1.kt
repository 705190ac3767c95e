package com.evbetor.app.ui.payment

/** PaymentFragment's first subscription step: each value the view model emits goes to the screen's function. */
object `PaymentFragment$ensureSubscribe$1` {

    @JvmStatic
    fun accept(function: (Any?) -> Any?, value: Any?) {
        function(value)
    }
}
