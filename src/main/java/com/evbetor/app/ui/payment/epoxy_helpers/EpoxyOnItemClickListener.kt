package com.evbetor.app.ui.payment.epoxy_helpers

/** Item clicks of a payment list, by a tag that names the kind of item. */
fun interface EpoxyOnItemClickListener {
    fun onClick(position: Int, data: Any?, channel: String?)
}
