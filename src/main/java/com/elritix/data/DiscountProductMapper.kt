/*
 * Converts a discount product network model into the app's DiscountProduct through g0_2.J, as a
 * reusable function object.
 */
package com.elritix.data

import app.model.DiscountProduct
import com.elritix.data.network.model.DiscountProductModel

object DiscountProductMapper : Function1<DiscountProductModel, DiscountProduct> {
    override operator fun invoke(it: DiscountProductModel): DiscountProduct {
        return androidx.work.g0_2.J(it)
    }
}
