/*
 * Handles clicks from the payment screen's Epoxy list, choosing the action by integer tag: 14
 * opens an activity item's link, 15 switches the purchase channel and reloads its products, and 13
 * starts an order for a Sku. It reads and writes state kept on the PaymentFragment, such as
 * productList, selectedProduct, currPlatform, pendingOrders and loadingDialog, and passes the work
 * to the fragment's view model. A tag with data of another type does nothing.
 */
package com.evbetor.app.ui.payment

import app.analytics.AnalyticsHelper
import androidx.core.os.bundleOf
import com.evbetor.app.util.ToastUtil
import app.resource.Resource
import resource.ComponentStateSuccess
import model.Sku
import com.evbetor.app.ui.authorization.LoginActivity
import com.evbetor.app.ui.payment.epoxy_helpers.EpoxyOnItemClickListener
import navigation.deeplink.DeepLinkRouter
import app.model.ActItem
import net.lorrefen.sxyd.app.R

class PaymentItemClickListener(private val fragment: PaymentFragment) : EpoxyOnItemClickListener {

    /**
     * The tag picks the action, and data must have the type that action expects. extra is never
     * read.
     */
    override fun onClick(tag: Int, data: Any?, extra: String?) {
        when (tag) {
            14 -> {
                if (data is ActItem) {
                    // LoginActivity is opened only when openUriString returns false for the item's
                    // link.
                    if (!DeepLinkRouter.openUriString(fragment.requireContext(), data.link, "")) {
                        LoginActivity.start(fragment.requireContext())
                    }
                }
            }
            15 -> {
                if (data is String) {
                    // The channel is matched by its code. If no entry has that code, nothing
                    // is fetched and no loading state is posted.
                    fragment.productList.find { it.channelCode == data }?.let {
                        // The chosen channel becomes the one purchases go through.
                        fragment.viewModel.restoreSubject.onNext(Resource(ComponentStateSuccess, Pair(it.platform, it.channelCode)))
                        fragment.viewModel.fetchProductsByChannel(
                            it.channelCode,
                            it.name,
                            true
                        )
                    }
                }
            }
            13 -> {
                if (data is Sku) {
                    fragment.apply {
                        val sku = data.details
                        // code is the selected product's channel code, or currPlatform when no
                        // product is selected. pendingOrders records code, while createOrder below
                        // is given currPlatform.
                        val code = selectedProduct?.channelCode ?: currPlatform
                        val productId: String? = sku.id.takeIf { it.isNotEmpty() }
                        val channel = currPlatform
                        if (productId == null) {
                            ToastUtil.show(requireContext(), getString(R.string.text_create_order_failed))
                            // apply is inline, so this return leaves onClick itself. No analytics
                            // event, dialog or order follows an empty id.
                            return
                        }
                        // Without a source, the event reports content id "0".
                        val contentId = source ?: "0"
                        AnalyticsHelper.mFbLogger.logEvent("fb_mobile_add_to_cart",
                            bundleOf(
                                "fb_content_type" to "product",
                                "fb_content_id" to contentId,
                                "fb_currency" to "USD"
                            )
                        )
                        loadingDialog.message = getString(R.string.dialog_text_creating_order)
                        loadingDialog.show()
                        // The map is keyed by product id, so a second order for the same product
                        // overwrites the earlier channel code.
                        pendingOrders[productId] = code
                        val selected = selectedProduct
                        val paymentType = selected?.payType?.toString() ?: ""
                        val countryCode = ""
                        // The view model shows the progress and hands the order back through
                        // paymentOrderSubject.
                        viewModel.createOrder(productId, channel, paymentType, countryCode)
                    }

                }
            }
            else -> {}
        }
    }
}
