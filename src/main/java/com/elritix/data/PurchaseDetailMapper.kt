/*
 * Converts PurchaseDetailModel entries into PurchaseDetail objects, keeping order.
 */
package com.elritix.data

import com.elritix.data.network.model.PurchaseDetailModel
import app.model.PurchaseDetail

internal object PurchaseDetailMapper : (List<PurchaseDetailModel>) -> List<PurchaseDetail> {
    override fun invoke(list: List<PurchaseDetailModel>): List<PurchaseDetail> {
        return list.map {
            // Price and date arrive as strings. Text that doesn't parse becomes 0 rather than
            // throwing, so "4.99" gives 4.99f and "abc" gives 0L.
            PurchaseDetail(
                productName = it.productName,
                description = it.description,
                price = it.price.toFloatOrNull() ?: 0f,
                date = it.date.toLongOrNull() ?: 0L,
                type = it.type,
                status = it.status,
                rule = it.rule
            )
        }
    }
}
