/*
 * Hosts the VIP purchase page: it builds a stacked list of section adapters, listens to the view
 * model's streams and drives store billing through the payment clients. The view model's page data
 * fills the adapters and records the renewal state. Order events launch a subscription flow. The
 * resulting purchase is completed through the view model, shown to the user, then acknowledged.
 * Acknowledgement reloads the page. Subscriptions live in one CompositeDisposable. It is filled in
 * onViewCreated and cleared in onDestroyView, so each view gets a fresh set of observers.
 */
package com.velverel.app.ui.vip

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.credentials.y_2
import androidx.fragment.app.viewModels
import outcome.AcknowledgeResult
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.evbetor.app.ui.discount.DiscountViewModelFactory
import com.evbetor.app.widget.DefaultStateHelper
import com.velverel.app.ui.BasePageFragment
import app.binding.UserVipBinding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_google.payment.GooglePlayPayment
import group.deny.platform_google.payment.PaymentHandler
import helper.MessageQueue
import io.reactivex.disposables.CompositeDisposable
import app.data.util.ServiceLocator
import app.model.DataModel
import app.model.PaymentOrder
import app.model.PaymentResult
import app.model.RechargeSuccessInfo
import app.model.UserVipInfo
import net.lorrefen.sxyd.app.R
import payment.PaymentClient
import payment.PaymentClientFactory
import payment.PaymentPlatforms
import outcome.ConsumeResult
import outcome.PurchaseInfo
import outcome.PurchaseResult
import purchase.SubscriptionItem
import group.deny.platform_api.payment.model.ActionStatus
import app.resource.ComponentStateLoading
import resource.ComponentStateSuccess
import app.resource.ErrorState
import io.reactivex.android.schedulers.AndroidSchedulers as SchedulerProvider
import util.StatusBarUtils
import app.vip.DiamondAdapter
import app.vip.PrivilegeAdapter
import app.vip.UserHelpAdapter
import app.vip.VipDelegateAdapter
import app.vip.VipExplainAdapter
import app.vip.VipHeaderAdapter
import app.vip.VipTitleAdapter

class UserVIPFragment : BasePageFragment(), PaymentListener {

    companion object {
        private const val ERROR_DEFAULT_PLATFORM = "googleplay"
    }

    /**
     * Set in onCreateView and read with !! everywhere else, so it is only valid between view
     * creation and onDestroy.
     */
    private var binding: UserVipBinding? = null

    internal val loadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    /**
     * Creating the view model forces paymentClients, which forces platforms, so the first access
     * resolves the whole lazy chain.
     */
    internal val viewModel by viewModels<VipSubsViewModel> {
        DiscountViewModelFactory(paymentClients, platforms, 1)
    }

    private lateinit var stateHelper: DefaultStateHelper

    private val disposables = CompositeDisposable()
    /**
     * Mirrors vipInfo.isVip from the last page load and decides whether an order is launched as a
     * replacement of the current renewal.
     */
    internal var isSubscription = false
    /**
     * Product ids from productsSubject. Purchases and restored subscriptions are handled only when
     * their sku appears here, so an empty list ignores them all.
     */
    private val skuIds = ArrayList<String>()
    internal lateinit var currentPlatform: String
    internal var renewRef: String? = null
    internal var renewToken: String? = null

    private val headerAdapter by lazy {
        VipHeaderAdapter()
    }
    private val privilegesAdapter by lazy { PrivilegeAdapter().apply { privileges = ArrayList<Any>() } }
    private val userHelperAdapter by lazy { UserHelpAdapter() }
    private val accountForVipAdapter by lazy { VipExplainAdapter() }
    internal lateinit var recommendAdapter: VipDelegateAdapter

    /**
     * Starts with item 1 selected and no items. The page load replaces both.
     */
    internal val rechargeVipItemAdapter by lazy {
        DiamondAdapter().apply {
            selectedIndex = 1
            diamonds = ArrayList<Any>()
        }
    }

    /**
     * Every created client is added as a lifecycle observer the first time this map is read, so
     * they follow the fragment's lifecycle from then on.
     */
    internal val paymentClients: Map<String, PaymentClient> by lazy {
        val clients =
            PaymentClientFactory.createClients(requireContext(), this@UserVIPFragment, platforms)
        lifecycle.apply { clients.values.forEach { addObserver(it) } }
        clients
    }

    /**
     * Example: with two platforms and Google Play services missing, "googleplay" is removed. With
     * only one platform it is kept regardless.
     */
    private val platforms: List<String> by lazy {
        val googlePlayStatus = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(requireContext())
        val platforms = PaymentPlatforms.PLATFORMS.toMutableList()
        // Without Google Play services, Google Play billing is dropped unless it is the only platform
        if (platforms.size != 1 && googlePlayStatus != ConnectionResult.SUCCESS) platforms -= "googleplay"
        platforms
    }

    private lateinit var layoutManager: VirtualLayoutManager

    override fun getPageName(): String {
        return "vip"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = UserVipBinding.bind(
            inflater.inflate(
                R.layout.user_vip_frag,
                container,
                false,
            ),
        )
        return binding!!.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDestroyView() {
        // clear() rather than dispose() keeps the container reusable, so a recreated view can add
        // its subscriptions again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtils.setFitsSystemWindows(this@UserVIPFragment.requireActivity().window, false)
        binding!!.toolbar.setNavigationOnClickListener(VipClickListener(this, 1))
        layoutManager = VirtualLayoutManager(requireContext())
        binding!!.userVipView.apply {
            this.isNestedScrollingEnabled = false
            this.layoutManager = this@UserVIPFragment.layoutManager
        }
        // The delegate adapter holds the section adapters in insertion order. Later code relies on
        // that order, such as the privileges section being inserted at index 2.
        recommendAdapter = VipDelegateAdapter(layoutManager, true)
        binding!!.userVipView.adapter = recommendAdapter
        binding!!.userVipView.addOnItemTouchListener(com.velverel.app.ui.vip.VipDelegateAdapter(this))
        userHelperAdapter.purchaseListener = VipPurchaseListener(this)

        // Pull-to-refresh and the help adapter share the same listener type bound to this
        // fragment.
        binding!!.userVipRefresh.apply {
            setScollUpChild(binding!!.userVipView)
            setOnRefreshListener(VipPurchaseListener(this@UserVIPFragment))
        }
        stateHelper = DefaultStateHelper(binding!!.userVipStatus)
        binding!!.userVipView.addOnScrollListener(VipScrollListener(this))

        recommendAdapter.apply {
            addAdapter(headerAdapter)
            addAdapter(
                VipTitleAdapter(
                    getString(R.string.diamond_vip_privilege),
                    getString(R.string.diamond_vip_privilege_explain)
                ).apply {
                    clickListener = VipClickListener(this@UserVIPFragment, 2)
                }
            )
            addAdapter(
                VipTitleAdapter(
                    getString(R.string.diamond_vip_title),
                    getString(R.string.diamond_vip_management_renewal),
                ).apply {
                    clickListener =
                        VipClickListener(this@UserVIPFragment, 0)
                }
            )
            addAdapter(rechargeVipItemAdapter)
            addAdapter(userHelperAdapter)
            addAdapter(
                VipTitleAdapter().apply {
                    visible = false
                    title = getString(R.string.diamond_vip_service_explain)
                }
            )
            addAdapter(accountForVipAdapter)
        }

        // Needs at least one platform. Event handlers read this to pick the client for billing
        // calls.
        currentPlatform = platforms[0]

        // Not moved to the main thread, so skuIds is refilled on whichever thread the subject
        // emits on.
        viewModel.productsSubject
            .hide()
            .subscribe { skus ->
                skuIds.clear()
                skuIds.addAll(skus)
            }
            .let { disposables.add(it) }

        // Loading shows the purchasing dialog. Success hands the created order to the Google Play
        // delegate. Errors dismiss the dialog and show a message.
        viewModel.eventSubject
            .hide()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { res ->
                when (val state = res.state) {
                    ComponentStateLoading -> {
                        loadingDialog.message = getString(R.string.dialog_text_purchasing)
                        loadingDialog.show()
                    }

                    ComponentStateSuccess -> {
                        // A success without an order ends the handler and leaves the dialog
                        // showing.
                        val order = res.data as PaymentOrder? ?: return@subscribe
                        loadingDialog.dismiss()
                        // A subscriber choosing a sku different from renewRef has the existing
                        // renewal reference and token passed with the order. Otherwise both are
                        // null. Example: renewRef "a" and order sku "b" passes "a" and its token;
                        // order sku "a" passes nulls.
                        if (isSubscription && order.skuId != renewRef) {
                            (paymentClients[currentPlatform] as GooglePlayPayment?)?.delegate?.launchSubscription(
                                requireActivity(),
                                renewRef,
                                renewToken,
                                order.orderId,
                                order.skuId, true
                            )
                        } else {
                            (paymentClients[currentPlatform] as GooglePlayPayment?)?.delegate?.launchSubscription(
                                requireActivity(),
                                null,
                                null,
                                order.orderId,
                                order.skuId, true
                            )
                        }
                    }

                    is ErrorState -> {
                        loadingDialog.dismiss()
                        y_2.m(
                            requireContext(),
                            StatusBarUtils.getErrorMessage(requireContext(), state.code, state.message)
                        )
                    }
                }
            }
            .let { disposables.add(it) }

        // The completed purchase is shown first, then its token is saved and acknowledged.
        // onAcknowledgeResult continues from there.
        viewModel.purchaseResultSubject
            .hide()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { res ->
                when (val state = res.state) {
                    ComponentStateLoading -> loadingDialog.show()
                    ComponentStateSuccess -> {
                        // The nullable cast lets an empty result end the handler quietly.
                        val result = res.data as PaymentResult? ?: return@subscribe
                        showPurchaseResult(result.rechargeInfo)
                        // The platform in currentPlatform decides which client acknowledges. If
                        // there is no client for it, nothing is saved or acknowledged.
                        currentPlatform.let { platform ->
                            paymentClients[platform]?.apply {
                                val purchaseToken = result.purchaseToken
                                viewModel.savePurchaseToken(purchaseToken)
                                ((this as GooglePlayPayment).delegate as PaymentHandler).acknowledge(purchaseToken)
                            }
                        }
                    }

                    is ErrorState -> {
                        loadingDialog.dismiss()
                        y_2.m(
                            requireContext(),
                            StatusBarUtils.getErrorMessage(requireContext(), state.code, state.message)
                        )
                    }
                }
            }
            .let { disposables.add(it) }

        // Drives the page-wide state view. Any state other than loading or error, including
        // success, shows the content.
        viewModel.subscriptionSubject
            .hide()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { res ->
                when (val state = res.state) {
                    ComponentStateLoading -> stateHelper.showLoading()
                    is ErrorState -> {
                        y_2.m(
                            requireContext(),
                            StatusBarUtils.getErrorMessage(requireContext(), state.code, state.message)
                        )
                        stateHelper.showError()
                    }

                    else -> stateHelper.showContent()
                }
            }
            .let { disposables.add(it) }

        // Page data stream. Its loading and finish states toggle the refresh spinner, and success
        // repopulates every data-bound section.
        viewModel.envSubject
            .hide()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { res ->
                when (val state = res.state) {
                    ComponentStateLoading -> {
                        binding!!.userVipRefresh.isRefreshing = true
                    }

                    is ErrorState -> {
                        binding!!.userVipRefresh.isRefreshing = false
                        y_2.m(
                            requireContext(),
                            StatusBarUtils.getErrorMessage(requireContext(), state.code, state.message)
                        )
                    }

                    ComponentStateSuccess -> {
                        binding!!.userVipRefresh.isRefreshing = false
                        // Without page data the spinner is already stopped and nothing else
                        // changes.
                        val info = res.data as VipPage? ?: return@subscribe
                        vipInfo = info.owner
                        isSubscription = vipInfo!!.isVip
                        renewRef = vipInfo!!.renewRef
                        renewToken = vipInfo!!.renewToken
                        // A purchase query goes to the only platform when there is one, otherwise
                        // to the "googleplay" client. A missing client skips the query.
                        viewModel.platforms.let {
                            if (it.size == 1)
                                viewModel.paymentClients[it[0]]
                            else
                                viewModel.paymentClients[ERROR_DEFAULT_PLATFORM]
                        }?.let {
                            ((it as GooglePlayPayment).delegate as PaymentHandler).queryPurchases(true)
                        }
                        headerAdapter.apply {
                            vipStatus = vipInfo
                            userInfo = ServiceLocator.currentUser()
                            notifyDataSetChanged()
                        }
                        // The loop leaves selectedIndex on the last enabled item. Example:
                        // disabled, enabled, enabled selects index 2. If every item is disabled,
                        // the previous index stays.
                        rechargeVipItemAdapter.apply {
                            val productAndPrivilegeInfo = info.productsAndPrivilege
                            diamonds = productAndPrivilegeInfo.rechargeList
                            diamonds.forEachIndexed { index, vipRecharge ->
                                if (!(vipRecharge as VipProductWrapper).vipRecharge.isDisabled) selectedIndex = index
                            }
                            notifyDataSetChanged()
                        }
                        // Removing before re-adding keeps repeated refreshes from stacking copies.
                        // Index 2 places privileges directly after the header and the first title.
                        recommendAdapter.apply {
                            removeAdapter(privilegesAdapter)
                            privilegesAdapter.privileges =
                                info.productsAndPrivilege.privilegeInfo.privileges
                            addAdapter(2, privilegesAdapter)
                        }
                        // The help adapter's flag is written only when the user is VIP.
                        if (vipInfo!!.isVip) {
                            userHelperAdapter.apply {
                                isVip = vipInfo!!.isVip
                                notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            .let { disposables.add(it) }
    }

    /**
     * Written when a restored subscription matches a known sku.
     */
    internal var currentSkuId: String? = null
    internal var vipInfo: UserVipInfo? = null

    /**
     * The broadcast is sent on every call, before either dialog. A null info means a renewal,
     * shown with a fixed renewal message. Otherwise the supplied recharge details are shown.
     */
    private fun showPurchaseResult(rechargeInfo: RechargeSuccessInfo?) {
        LocalBroadcastManager.getInstance(requireContext())
            .sendBroadcast(Intent("elritix.intent.action.VIP_RESULT"))
        loadingDialog.dismiss()
        if (rechargeInfo == null) {
            val recharge = RechargeSuccessInfo(
                DataModel(-1, getString(R.string.diamond_vip_renew_success_desc)),
                null,
                null,
                null
            )
            RechargeSuccessDialog(
                requireContext(),
                requireContext().getString(R.string.diamond_vip_renew_success)
            ).apply {
                bindData(recharge)
                show()
            }
            return
        }
        RechargeSuccessDialog(
            requireContext(),
            requireContext().getString(R.string.diamond_vip_buy_now_success)
        ).apply {
            bindData(rechargeInfo)
            show()
        }
    }

    fun onRestoreSkus(restoreSkus: List<*>) {
    }

    /**
     * Restored one-time purchases are passed to MessageQueue with this fragment.
     */
    override fun onRestorePurchases(skuIds: List<PurchaseInfo>) {
        MessageQueue.onRestored(this@UserVIPFragment, skuIds)
    }

    /**
     * Unacknowledged subscriptions for known skus are completed through the view model with no
     * order id. Acknowledged ones only update currentSkuId.
     */
    override fun onRestoreSubsSkus(restoreSubsSkus: List<SubscriptionItem>) {
        restoreSubsSkus.forEach { item ->
            if (skuIds.contains(item.sku)) {
                currentSkuId = item.sku
                if (!item.acknowledged) {
                    viewModel.completeGooglePlaySubscription(
                        requireContext().packageName,
                        item.sku,
                        item.purchaseToken,
                        null
                    )
                }
            }
        }
    }

    override fun onConsumeResult(consumeResult: ConsumeResult) {
    }

    /**
     * Reuses the renewal path of showPurchaseResult, since no recharge info is supplied here.
     */
    override fun onSubscribeSuccess() {
        showPurchaseResult(null)
    }

    /**
     * Only SUCCESS, USER_CANCEL and UNKNOWN_ERROR are handled. Every other status is ignored.
     */
    override fun onPurchasesUpdated(purchaseResult: PurchaseResult) {
        with(purchaseResult) {
            when (status) {
                ActionStatus.SUCCESS -> {
                    // Success for an unknown sku or without purchase data does nothing.
                    if (skuIds.contains(skuId)) {
                        purchase?.apply {
                            // The token is saved before completion is requested, so it is stored
                            // even if completion fails.
                            viewModel.savePurchaseToken(purchaseToken)
                            viewModel.completeGooglePlaySubscription(
                                requireContext().packageName,
                                productId,
                                purchaseToken,
                                orderId
                            )
                        }
                    }
                }

                ActionStatus.USER_CANCEL -> {
                    // The dialog is dismissed only while the fragment is attached.
                    if (!isAdded) {
                        return
                    }
                    loadingDialog.dismiss()
                }

                ActionStatus.UNKNOWN_ERROR -> {
                    loadingDialog.dismiss()
                    if (!isAdded) {
                        return
                    }
                    loadingDialog.dismiss()
                    // The error dialog uses requireContext, so it is built only after the isAdded
                    // check.
                    with(AlertDialog.Builder(requireContext())) {
                        setMessage(getString(R.string.dialog_text_error_other))
                        setPositiveButton(getString(R.string.confirm), null)
                        setTitle(getString(R.string.dialog_title_error_purchase))
                        create().show()
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Clears the view model's own subscriptions before readyEnv, so the reload starts without the
     * previous ones still running.
     */
    override fun onAcknowledgeResult(acknowledgeResult: AcknowledgeResult) {
        viewModel.apply {
            this.disposables.clear()
            readyEnv()
        }
    }
}
