/*
 * Stateless mapper that passes a DiscountProductModel to g0_2.J and returns that DiscountProduct
 * as it comes.
 */
package com.elritix.data

import androidx.work.g0_2
import com.elritix.data.network.model.DiscountProductModel
import app.model.DiscountProduct
import kotlin.jvm.internal.Lambda

internal object PurchaseDataRepositoryGetDiscountProduct1 : Lambda<DiscountProduct>(1),
    Function1<DiscountProductModel, DiscountProduct> {
    override fun invoke(p1: DiscountProductModel): DiscountProduct {
        return g0_2.J(p1)
    }
}
