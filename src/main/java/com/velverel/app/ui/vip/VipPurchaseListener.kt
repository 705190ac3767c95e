/*
 * Drives the VIP page's pull-to-refresh and its purchase action. A refresh clears the view model's
 * subscriptions and calls readyEnv again. startPurchase takes the selected product from
 * rechargeVipItemAdapter and checks a chain of conditions in order, showing an explanatory dialog
 * for the first one that matches. Only when none matches does it show the purchasing dialog. It
 * then either launches a Google Play subscription with the current renewal reference and token, or
 * creates an order through the repository and pushes the result to the view model's eventSubject.
 */
package com.velverel.app.ui.vip

import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.velverel.app.ui.bookshelf.shelf.ShelfCallbacks
import app.resource.ComponentResource
import group.deny.platform_google.payment.GooglePlayPayment
import io.reactivex.schedulers.Schedulers
import net.lorrefen.sxyd.app.R

class VipPurchaseListener(private val fragment: UserVIPFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.viewModel.run {
            // Clearing first disposes requests still in flight, so their late results cannot
            // arrive after the fresh load that readyEnv starts. Unlike dispose, clear leaves the
            // container usable for new work.
            disposables.clear()
            readyEnv()
        }
    }

    fun startPurchase() {
        // Does nothing while vipInfo is null. Inside the block, unqualified names such as
        // isSubscribed, isOtherPlatform and platform are read from vipInfo.
        fragment.vipInfo?.run {
            // selectedIndex must be a valid index into diamonds; otherwise this line throws before
            // any dialog is shown.
            val vipRecharge = (fragment.rechargeVipItemAdapter.run { diamonds[selectedIndex] } as VipProductWrapper).vipRecharge
            // Branches are tested top to bottom and the first match wins. For example, an owned
            // product with isSubscribed true shows the already-owned notice even when platform is
            // "ios".
            when {
                vipRecharge.isOwned && isSubscribed -> {
                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setTitle(R.string.hint_text)
                    builder.setMessage(fragment.getString(R.string.vip_dialog_text_already_owned, vipRecharge.title))
                    builder.setPositiveButton(R.string.vip_dialog_button_confirm, null)
                    builder.create().show()
                }
                // A membership held on iOS gets a different-platform notice, and its positive
                // button runs VipDialogClickListener action 0.
                isOtherPlatform && platform == "ios" -> {
                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setTitle(R.string.hint_text)
                    builder.setMessage(fragment.getString(R.string.vip_dialog_text_different_paltform))
                    builder.setPositiveButton(R.string.vip_dialog_button_action_view, VipDialogClickListener(fragment, 0))
                    builder.setNegativeButton(R.string.vip_dialog_button_cancel, null)
                    builder.create().show()
                }
                // An owned product that is not subscribed offers renewal management through action
                // 1.
                vipRecharge.isOwned && !isSubscribed -> {
                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setTitle(R.string.hint_text)
                    builder.setMessage(fragment.getString(R.string.vip_dialog_text_open_renew))
                    builder.setPositiveButton(R.string.vip_dialog_button_action_open, VipDialogClickListener(fragment, 1))
                    builder.setNegativeButton(R.string.vip_dialog_button_cancel, null)
                    builder.create().show()
                }
                // Any result other than SUCCESS stops the purchase here, including a Play services
                // version that needs updating.
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(fragment.requireContext()) != ConnectionResult.SUCCESS -> {
                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setTitle(R.string.hint_text)
                    builder.setMessage(fragment.getString(R.string.vip_dialog_text_unapply_google))
                    builder.setPositiveButton(R.string.vip_dialog_button_confirm, null)
                    builder.create().show()
                }
                // Matches when currentSkuId is set and either the page is not in subscription mode
                // or the chosen productId equals renewRef. With isSubscription true, a productId
                // equal to renewRef stops here, while a different productId falls through to the
                // purchase.
                fragment.currentSkuId != null && (!fragment.isSubscription || vipRecharge.productId == fragment.renewRef) -> {
                    val builder = AlertDialog.Builder(fragment.requireContext())
                    builder.setTitle(R.string.hint_text)
                    builder.setMessage(fragment.getString(R.string.vip_dialog_text_different_account))
                    builder.setPositiveButton(R.string.vip_dialog_button_confirm, null)
                    builder.create().show()
                }
                else -> {

                    // The message is set before show() because LoadingDialog copies it into its
                    // text only when shown.
                    fragment.loadingDialog.message = fragment.getString(R.string.dialog_text_purchasing)
                    fragment.loadingDialog.show()
                    // In subscription mode with a product other than renewRef, renewRef,
                    // renewToken and the target productId go to launchSubscription.
                    if (fragment.isSubscription && vipRecharge.productId != fragment.renewRef) {
                        // If paymentClients has no entry for currentPlatform, the ?.run skips the
                        // launch.
                        fragment.paymentClients.get(fragment.currentPlatform)?.run {
                            (this as GooglePlayPayment).delegate.launchSubscription(fragment.requireActivity(), fragment.renewRef, fragment.renewToken, "", vipRecharge.productId, true)
                        }
                    } else {
                        fragment.viewModel.run {
                            // order type 3 for "annual" products, 2 otherwise
                            val type = if (vipRecharge.productId.contains("annual")) 3 else 2
                            // For example, a productId containing annual is ordered with type 3.
                            // The test is a case-sensitive substring match.
                            val order = repo.createOrder(vipRecharge.productId, fragment.currentPlatform, type)
                            // A successful order is wrapped in a ComponentResource, so success and
                            // failure reach eventSubject as the same type.
                            val mapped = order.map<ComponentResource> { ComponentResource(it) }
                            // An error becomes a ComponentResource through ShelfCallbacks(8)
                            // instead of ending the stream, so the subscribe() below, which has no
                            // error handler, still receives a value.
                            val withFallback = mapped.onErrorReturn { ShelfCallbacks(8).apply(it) as ComponentResource }
                            // subscribeOn moves the order request onto the io scheduler. No
                            // observeOn follows, so eventSubject gets the result on whatever
                            // thread the order emits on.
                            val disposable = withFallback.doOnSuccess { eventSubject.onNext(it) }.subscribeOn(Schedulers.io()).subscribe()
                            // Kept in the view model's disposables, so the clear() in onRefresh
                            // cancels a pending order request.
                            disposables.add(disposable)
                        }
                    }
                }
            }
        }
    }
}
