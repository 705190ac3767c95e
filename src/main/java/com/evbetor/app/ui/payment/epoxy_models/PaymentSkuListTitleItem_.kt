package com.evbetor.app.ui.payment.epoxy_models

import net.lorrefen.sxyd.app.R

/** Epoxy model for the title above the product list. */
class PaymentSkuListTitleItem_ : PaymentSkuListTitleItem() {

    fun id(key: String): PaymentSkuListTitleItem_ = apply { super.id(key) }

    override fun getDefaultLayout(): Int = R.layout.payment_item_sku_title
}
