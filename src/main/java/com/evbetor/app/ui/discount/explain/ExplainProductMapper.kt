/*
 * An empty productId maps to ExplainResultState.Loaded; any other product is wrapped in
 * ExplainSuccess.
 */
package com.evbetor.app.ui.discount.explain

import app.model.DiscountProduct

internal object ExplainProductMapper : (DiscountProduct) -> ExplainState {
    override fun invoke(product: DiscountProduct): ExplainState {
        return if (product.productId.isEmpty()) ExplainResultState.Loaded else ExplainSuccess(product)
    }
}
