/*
 * Each setter calls onMutation before it changes anything, so Epoxy can check that the model isn't
 * changed after a controller has added it.
 */
package com.evbetor.app.ui.payment.epoxy_models

import app.model.ActItem

/** The fluent setters of the act banner row. */
class PaymentBannerItem_ : PaymentBannerItem() {

    fun id(key: String): PaymentBannerItem_ = apply { super.id(key) }

    fun act(act: ActItem): PaymentBannerItem_ = apply { onMutation(); this.act = act }

    fun onClick(listener: (ActItem) -> Unit): PaymentBannerItem_ = apply { onMutation(); onClick = listener }

    fun onVisible(listener: (Boolean?) -> Unit): PaymentBannerItem_ = apply { onMutation(); onVisible = listener }
}
