/*
 * The model builds the banner in code and copies act and both listeners onto the view in bind.
 * unbind clears the listeners, and Epoxy's visibility states are forwarded through the view's
 * listener.
 */
package com.evbetor.app.ui.payment.epoxy_models

import android.view.View
import android.view.ViewGroup
import app.model.ActItem
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.VisibilityState

/** Epoxy model for the act banner row (a PaymentBanner view). */
abstract class PaymentBannerItem : EpoxyModel<PaymentBanner>() {
    /**
     * Must be set before bind, which throws without it.
     */
    protected var act: ActItem? = null
    protected var onClick: ((ActItem) -> Unit)? = null
    protected var onVisible: ((Boolean?) -> Unit)? = null


    /**
     * Full width, height from the banner's own content.
     */
    override fun buildView(parent: ViewGroup): View = PaymentBanner(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * The view comes from buildView, so Epoxy must never ask for a layout.
     */
    override fun getDefaultLayout(): Int = throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun getViewType(): Int = 0

    override fun bind(view: PaymentBanner) {
        view.act = act ?: throw IllegalStateException("A value is required for act")
        view.listener = onClick
        // onVisibilityStateChanged reads this listener from the view, so it stops reporting once
        // unbind clears it.
        view.visibleChangeListener = onVisible
        view.bindCover()
    }

    override fun unbind(view: PaymentBanner) {
        view.listener = null
        view.visibleChangeListener = null
    }

    /** Reports the banner coming into and leaving the screen. */
    override fun onVisibilityStateChanged(visibilityState: Int, view: PaymentBanner) {
        // Only VISIBLE and INVISIBLE are reported; other states are ignored.
        when (visibilityState) {
            VisibilityState.VISIBLE -> view.visibleChangeListener?.invoke(true)
            VisibilityState.INVISIBLE -> view.visibleChangeListener?.invoke(false)
        }
    }
}
