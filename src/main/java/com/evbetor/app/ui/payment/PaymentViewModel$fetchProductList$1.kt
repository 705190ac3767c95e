package com.evbetor.app.ui.payment

/** The product-list step of PaymentViewModel: the channel's products go through the given function. */
object `PaymentViewModel$fetchProductList$1` {

    /** The products of a channel, handed to the function that turns them into the screen's list. */
    @JvmStatic
    fun mapProducts(function: (Any?) -> Any?, products: Any?): Any? = function(products)
}
