/*
 * Success state of ExplainState carrying one DiscountProduct, printed as Success(item=...).
 */
package com.evbetor.app.ui.discount.explain

import app.model.DiscountProduct

data class ExplainSuccess(val item: DiscountProduct) : ExplainState() {

    override fun toString(): String = "Success(item=$item)"
}
