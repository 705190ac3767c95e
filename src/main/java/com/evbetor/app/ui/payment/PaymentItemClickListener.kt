package com.evbetor.app.ui.payment

import app.analytics.AnalyticsHelper
import androidx.core.os.bundleOf
import androidx.credentials.y_2
import model.Sku
import com.evbetor.app.ui.authorization.LoginActivity
import com.evbetor.app.ui.payment.epoxy_helpers.EpoxyOnItemClickListener
import navigation.deeplink.DeepLinkRouter
import app.model.ActItem
import net.lorrefen.sxyd.app.R

/**
 * Handles Epoxy item clicks by tag. 14 routes an ActItem link, 15 switches the payment channel and
 * 13 creates an order for a Sku. Other tags are ignored.
 */
class PaymentItemClickListener(private val fragment: PaymentFragment) : EpoxyOnItemClickListener {

    override fun onClick(tag: Int, data: Any?, extra: String?) {
        when (tag) {
            14 -> {
                if (data is ActItem) {
                    DeepLinkRouter().apply {
                        // If the router cannot handle the link, the login screen opens instead.
                        if (!route(fragment.requireContext(), data.link, "")) {
                            LoginActivity.start(fragment.requireContext())
                        }
                    }
                }
            }
            15 -> {
                if (data is String) {
                    // The channel is matched by display name. If no entry has that name, nothing
                    // is fetched and no loading state is posted.
                    fragment.productList.find { it.channelName == data }?.let {
                        fragment.viewModel.fetchProductsByChannel(
                            it.channelCode,
                            it.channelName,
                            true
                        )
                    }
                }
            }
            13 -> {
                if (data is Sku) {
                    fragment.apply {
                        val sku = data.detail
                        val code = data.channel
                        val productId = sku.state
                        val channel = currPlatform
                        // Without a product id no order can be created, so the user only gets a
                        // failure message and the loading dialog is never shown.
                        if (productId == null) {
                            y_2.m(requireContext(), getString(R.string.text_create_order_failed))
                            return
                        }
                        // "0" is logged as the content id when no source is set.
                        val contentId = source.value ?: "0"
                        AnalyticsHelper.mFbLogger.logEvent(
                            bundleOf(
                                "fb_content_type" to "product",
                                "fb_content_id" to contentId,
                                "fb_currency" to "USD"
                            ),
                            "fb_mobile_add_to_cart"
                        )
                        loadingDialog.message = getString(R.string.dialog_text_creating_order)
                        loadingDialog.show()
                        // Maps the product id to the channel it was ordered through. Ordering the
                        // same id again overwrites the earlier channel.
                        pendingOrders[productId] = code
                        val model = viewModel
                        val selected = selectedProduct
                        val paymentType = selected?.paymentType ?: ""
                        val countryCode = selected?.countryCode ?: ""
                        val order = io.reactivex.internal.operators.single.e_2(
                            model.repository.createOrder(
                                productId,
                                channel,
                                1,
                                model.bookId,
                                paymentType,
                                countryCode
                            ),
                            TaggedCallbackWrapper(19, `PaymentViewModel$createOrder$disposable$1`.INSTANCE),
                            2
                        )
                        // A failed request is turned into a fallback value instead of an error
                        val orderOrFallback = io.reactivex.internal.operators.single.h_2(
                            order,
                            TaggedFallbackFunction(2),
                            null
                        )
                        // Added to the view model's disposables, so d() disposes it with the other
                        // subscriptions.
                        model.disposables.b(
                            io.reactivex.internal.operators.single.d_2(
                                orderOrFallback,
                                TaggedCallbackWrapper(21, `PaymentViewModel$createOrder$disposable$3`(model)),
                                1
                            ).f()
                        )
                    }

                }
            }
            else -> {}
        }
    }
}
