/*
 * Shows a list of purchasable products for every payment platform available on the device, starts
 * purchases on them, and finishes orders once a platform reports them. One payment client is built
 * per platform, with this fragment as its listener, and the same client map is handed to the view
 * model. The view model pushes state through RxJava subjects, which are observed on the main
 * thread to drive the list, page states, dialogs and purchase launches. Platform callbacks arrive
 * through PaymentListener and feed purchases back into the view model, and each purchase batch is
 * counted by pendingCount until every result arrives. Clients and view model are lazy and need a
 * context, so they are first touched only after the fragment is attached.
 */
package com.evbetor.app.ui.payment

import app.analytics.AnalyticsHelper
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentStateEmpty
import app.resource.ComponentStateLoading
import app.resource.ErrorState
import payment.PaymentClientFactory
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.evbetor.app.ui.bookdetail.BookDetailItemDecoration
import com.evbetor.app.widget.DefaultStateHelper
import com.evbetor.app.util.ToastUtil
import com.velverel.app.BasePageFragment
import payment.PaymentPlatforms
import app.binding.ProductListBinding
import com.velverel.app.ui.vip.LoadingDialog
import dialog.PaymentResultDialog
import group.deny.platform_api.payment.PaymentListener
import d4.BillingReporter
import io.reactivex.disposables.CompositeDisposable
import app.model.PaymentChannel
import com.elritix.domain.model.PurchaseProduct
import net.lorrefen.sxyd.app.R
import payment.PaymentClient
import outcome.AcknowledgeResult
import outcome.ConsumeResult
import outcome.PurchaseInfo as Purchase
import outcome.PurchaseResult
import model.PurchaseOrder as CompleteOrder
import navigation.deeplink.DeepLinkRouter
import io.reactivex.android.schedulers.AndroidSchedulers
import util.StatusBarUtils
import java.util.concurrent.atomic.AtomicInteger

/**
 * 盈利主流程
 *
 * 流程启动入口：
 * [com.evbetor.app.ui.payment.PaymentViewModel.refresh] 刷新商品列表
 *
 * 回调：
 * [PaymentFragment.onRestorePurchases] 恢复购买商品列表
 * [PaymentFragment.onPurchaseResult] 购买回调
 */
class PaymentFragment : BasePageFragment(), PaymentListener {

    /**
     * Reports this screen to the base page fragment under the name "pay".
     */
    override fun getPageName(): String {
        return "pay"
    }

    /**
     * Set in onCreateView; the next two are set in onViewCreated, so touching any of them earlier
     * throws.
     */
    private lateinit var mBinding: ProductListBinding
    private lateinit var mStateHelper: DefaultStateHelper
    private lateinit var controller: PaymentController

    /**
     * Set to true only by the restore button, so a restore round with no results shows the "no
     * content" dialog only when the user asked for it; reset after every completed round.
     */
    private var showRestoreError = false

    /**
     * Starts as the first platform, then follows the first channel of each non-empty channel list
     * and any restore selection; it picks the client for startPurchase and whether the restore
     * button shows.
     */
    lateinit var currPlatform: String
    /**
     * Counts onRestorePurchases callbacks in the current round; the round ends when it equals
     * platforms.size.
     */
    private var restoreCounter = 0

    /**
     * Chosen by matching the restored channel code against productList; stays null when nothing
     * matches.
     */
    var selectedProduct: PaymentChannel? = null
    /**
     * Replaced in full by each non-empty channel emission.
     */
    val productList = ArrayList<PaymentChannel>() //初始商品列表

    /**
     * Grows with every successful product list emission and is searched by sku id to find price
     * and currency for purchase analytics.
     */
    private val totalProductList by lazy { arrayListOf<PurchaseProduct>() }

    /**
     * Drops "googleplay" when Play services are unavailable, but only if more than one platform is
     * configured, so a single-platform list never ends up empty. Example: ["googleplay", "huawei"]
     * without Play services gives ["huawei"], while ["googleplay"] stays as it is.
     */
    private val platforms: MutableList<String> by lazy {
        val hasGms = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext()) == ConnectionResult.SUCCESS
        val list = PaymentPlatforms.PLATFORMS.toMutableList()
        if (list.size != 1 && !hasGms) {
            list.remove("googleplay")
        }
        list
    }

    /**
     * Read from the arguments and false when absent; when true, confirming the payment result
     * dialog finishes the activity.
     */
    private val autoBack by lazy {
        arguments?.getBoolean(AutoBack) ?: false
    }
    /**
     * Defaults to "0" and is passed to the view model factory, the deep link router and purchase
     * analytics.
     */
    val source by lazy {
        arguments?.getString(Source) ?: "0"
    }

    /**
     * Separate from loadingDialog; only the restore subject shows or dismisses this one.
     */
    private val paymentLoadingDialog by lazy {
        LoadingDialog(requireContext())
    }

    /**
     * Keyed by platform name; each client is registered as a lifecycle observer, and its callbacks
     * come back to this fragment through PaymentListener.
     */
    private val paymentClients: Map<String, PaymentClient> by lazy {
        PaymentClientFactory.createClients(requireContext(), this, platforms).onEach { lifecycle.addObserver(it.value) }
    }

    /**
     * Its factory gets the same client map, platform list and source, so first access here also
     * builds the clients.
     */
    val viewModel: PaymentViewModel by lazy {
        ViewModelProvider(
            this,
            PaymentViewModelFactory(paymentClients, platforms, source)
        )[PaymentViewModel::class.java]
    }

    // Dialog for purchase progress
    val loadingDialog by lazy { LoadingDialog(requireContext()) }
    /**
     * Incremented once per bill sent for completion and decremented once per result or error. Only
     * the decrement that reaches zero dismisses the loading dialog; on success it also shows the
     * result dialog. Example: two bills set it to 2, the first result drops it to 1 with the
     * dialog still up, and the second drops it to 0.
     */
    private val pendingCount = AtomicInteger(0)
    val pendingOrders = mutableMapOf<String, Any>()

    // list for restore purchase list
    private val restoreBuffer = mutableListOf<Purchase>()
    private val restoredPurchases = mutableListOf<Purchase>()
    /**
     * Holds every subscription made in onViewCreated.
     */
    private val disposables = CompositeDisposable()

    /**
     * Huawei-style clients need activity results. Because the call returns Unit, the
     * "google_huawei" client is used only when there is no "huawei" client.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        paymentClients["huawei"]?.onActivityResult(requestCode, resultCode, data)
            ?: paymentClients["google_huawei"]?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // root itself.
        mBinding = ProductListBinding.bind(inflater.inflate(R.layout.purchase_list_frag, container, false))
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Same fallback as onActivityResult: "google_huawei" is resumed only when no "huawei"
        // client exists.
        paymentClients["huawei"]?.onResume()
            ?: paymentClients["google_huawei"]?.onResume()
    }

    /**
     * 启动流程、监听二次校验回调
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Item clicks are routed through PaymentItemClickListener, which holds this fragment.
        controller = PaymentController().apply {
            setOnEpoxyItemClickedListener(PaymentItemClickListener(this@PaymentFragment))
        }

        mBinding.productList.apply {
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            adapter = controller.adapter
            addItemDecoration(BookDetailItemDecoration(1))
        }

        mStateHelper = DefaultStateHelper(mBinding.productPageState)
        mStateHelper.apply {
            // The error state's retry action reloads through viewModel.refresh.
            setErrorContent(getString(R.string.error_get_purchase_list)) {
                viewModel.refresh()
            }
        }

        // Starts a restore round by asking every client for its inventory; each client answers
        // through onRestorePurchases.
        mBinding.purchaseActionRestore.setOnClickListener {
            showRestoreError = true
            restoreBuffer.clear()
            paymentClients.values.forEach { it.browseInventory() }
        }

        mBinding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        mBinding.productListRefresh.setOnRefreshListener {
            viewModel.refresh()
        }

        // Initial platform until the channel or restore subjects emit; platforms is never emptied
        // by the filter above.
        currPlatform = platforms[0]

        // observers
        disposables.add(
            viewModel.restoreSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { resource ->
                    if (resource.state == ComponentStateLoading) {
                        // Any non-loading state dismisses the dialog, so errors also close it.
                        paymentLoadingDialog.show()
                    } else {
                        paymentLoadingDialog.dismiss()
                    }
                    if (resource.state == CommentStatus) {
                        // data pairs a platform name with a channel code; the restore button shows
                        // only for "googleplay" and "huawei".
                        resource.data?.also { data ->
                            currPlatform = data.first
                            controller.updateCurrentChannel(data.second)
                            selectedProduct = productList.firstOrNull { it.channelCode == data.second }
                            mBinding.purchaseActionRestore.setVisibility(
                                if (currPlatform == "googleplay" || currPlatform == "huawei") {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                            )
                        }
                    }
                }
                .subscribe()
        )

        disposables.add(
            viewModel.channelsSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { channels ->
                    mBinding.productListRefresh.isRefreshing = false
                    // An empty list only stops the refresh spinner, and the previous channels and
                    // platform stay.
                    if (channels.isNotEmpty()) {
                        currPlatform = channels[0].platform
                        productList.clear()
                        productList.addAll(channels)
                        mBinding.purchaseActionRestore.setVisibility(
                            if (currPlatform == "googleplay" || currPlatform == "huawei") {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        )
                    }
                }
                .subscribe()
        )

        disposables.add(
            viewModel.productListSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { resource ->
                    mBinding.productListRefresh.isRefreshing = false
                    // Maps each resource state to a page state; success with null or empty data
                    // shows the empty page instead of content.
                    val state = resource.state
                    when (state) {
                        ComponentStateLoading -> mStateHelper.showLoading()
                        CommentStatus -> {
                            val skus = resource.data
                            if (!skus.isNullOrEmpty()) {
                                mStateHelper.showContent()
                                totalProductList.addAll(skus.map { it.product })
                                // The controller gets both the channel list and the fetched skus
                                // to build the rows.
                                controller.setProducts(productList, skus)
                            } else mStateHelper.showEmpty()
                        }
                        is ErrorState -> {
                            mStateHelper.setErrorText(
                                StatusBarUtils.getErrorMessage(
                                    requireContext(),
                                    state.code,
                                    state.message
                                )
                            )
                            mStateHelper.showError()
                        }
                        ComponentStateEmpty -> mStateHelper.showEmpty()
                    }
                }
                .subscribe()
        )

        disposables.add(
            viewModel.paymentOrderSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { resource ->
                    val state = resource.state
                    // For a successful order the dialog is dismissed only when data is non-null.
                    if (state == ComponentStateLoading) {
                        loadingDialog.message = getString(R.string.dialog_text_purchasing)
                        loadingDialog.show()
                    } else if (state == CommentStatus) {
                        resource.data?.let { order ->
                            loadingDialog.dismiss()
                            // Store platforms launch a native purchase with the product and order
                            // ids; any other platform opens the order's pay URL through the deep
                            // link router.
                            when (currPlatform) {
                                "huawei", "googleplay" -> paymentClients[currPlatform]?.startPurchase(
                                    this, order.productId, order.orderId
                                )
                                else -> DeepLinkRouter.openUriString(
                                    requireContext(), order.payUrl, source
                                )
                            }
                        }
                    } else if (state is ErrorState) {
                        loadingDialog.dismiss()
                        ToastUtil.show(
                            requireContext(), StatusBarUtils.getErrorMessage(
                                requireContext(), state.code, state.message
                            )
                        )
                    }
                }
                .subscribe()
        )

        disposables.add(
            viewModel.paymentResultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { resource ->
                    val state = resource.state
                    if (state == ComponentStateLoading) {
                        loadingDialog.message = getString(R.string.dialog_text_purchasing)
                        loadingDialog.show()
                    } else if (state == CommentStatus) {
                        resource.data?.let { result ->
                            paymentClients[result.channel]?.let { client ->
                                if (result.code != 200) {
                                    ToastUtil.show(requireContext(), result.message)
                                }
                                requireActivity().setResult(Activity.RESULT_OK)
                                client.consumePurchase(result.sku, result.purchaseToken)
                                // The broadcast and result dialog come once per batch, on the last
                                // pending result, and show that result's message.
                                if (pendingCount.decrementAndGet() == 0) {
                                    loadingDialog.dismiss()
                                    LocalBroadcastManager.getInstance(requireContext())
                                        .sendBroadcast(Intent(INTENT_ACTION_PAY_RESULT))
                                    val backAfterPay = autoBack
                                    PaymentResultDialog.create(requireContext()).apply {
                                        setDescription(result.message)
                                        onConfirm = {
                                            if (backAfterPay) requireActivity().finish()
                                        }
                                        show()
                                    }
                                }
                                // Price is divided by 100 for analytics. Example: a price of 499
                                // is logged as 4.99 in the product's currency.
                                if (result.code == 200) {
                                    totalProductList.firstOrNull { it.id == result.sku }?.let { product ->
                                        AnalyticsHelper.logPurchase(product.price / 100f, product.currency, source)
                                    }
                                }
                            }
                        }
                    } else if (state is ErrorState) {
                        // 9130 / 9131: purchase is still pending
                        if (state.code != 9130 && state.code != 9131) {
                            ToastUtil.show(
                                requireContext(), StatusBarUtils.getErrorMessage(
                                    requireContext(), state.code, state.message
                                )
                            )
                        } else {
                            ToastUtil.show(requireContext(), getString(R.string.google_dialog_text_error_pending))
                        }
                        // Errors count toward the batch too, so a failed bill does not leave the
                        // loading dialog open forever.
                        if (pendingCount.decrementAndGet() == 0) {
                            loadingDialog.dismiss()
                        }
                    }
                }
                .subscribe()
        )

        disposables.add(
            viewModel.purchaseCompleteSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // An empty list is ignored, with no dialog and no count change.
                    if (it.isNotEmpty()) {
                        loadingDialog.message = getString(R.string.dialog_text_finish_purchase)
                        loadingDialog.setCanceledOnTouchOutside(false)
                        loadingDialog.show()
                        it.forEach { bill ->
                            pendingCount.getAndIncrement() // prepare for callback
                            viewModel.completeOrderSubject.onNext(
                                CompleteOrder(
                                    requireContext().packageName, bill.productId, bill.purchaseToken, bill.orderId,
                                    bill.channel
                                )
                            )
                        }
                    }
                }
                .subscribe()
        )

        // Each emission replaces the controller's activity banner.
        disposables.add(
            viewModel.actOperationSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { controller.setActBanner(it) }
        )
    }

    /**
     * SkuDetail 购买回调
     */
    override fun onPurchasesUpdated(purchaseResult: PurchaseResult) {
        val status = purchaseResult.status
        val billData = purchaseResult.purchase
        val skuId = purchaseResult.skuId
        // Results whose sku is not among the controller's current skus are dropped without any
        // feedback.
        val wrapper = controller.skus?.firstOrNull { it.skuDetail.id == skuId }
        wrapper?.also {
            // branches follow the declaration order of ActionStatus
            when (status.ordinal) {
                // Ordinal 0 forwards the purchase as a one-element list when one is present.
                0 -> {
                    if (billData != null) {
                        viewModel.purchasesSubject.onNext(listOf(billData))
                    }
                }
                // Ordinal 4 submits the sku and platform only while attached and with a non-empty
                // sku, falling back to "googleplay" when no client matches currPlatform.
                4 -> {
                    if (isAdded && skuId.length > 0)
                        viewModel.submitSkuChannel(
                            skuId,
                            paymentClients[currPlatform]?.platform ?: "googleplay"
                        )
                }
                1 -> {
                }
                // Ordinal 3 shows the "owned" toast and reloads the list; ordinal 1 does nothing,
                // and every other ordinal shows the error dialog.
                3 -> {
                    Toast.makeText(requireContext(), getString(R.string.payment_owned), Toast.LENGTH_SHORT).show()
                    viewModel.refresh()
                }
                else -> {
                    showError(skuId, purchaseResult.message)
                }
            }
        }
    }

    /**
     * 二次校驗回調
     */
    override fun onConsumeResult(consumeResult: ConsumeResult) {
        // The consume outcome is not acted on, whether or not the fragment is attached.
        if (!isAdded) return
    }

    /**
     * 恢復購買
     */
    override fun onRestorePurchases(restoreSkus: List<Purchase>) {
        // Each platform reports once per round. Example: with two platforms, the first callback
        // only buffers its results (counter 1), and the second reaches 2, merges its results and
        // processes the whole set.
        if (++restoreCounter == platforms.size) {
            restoreBuffer.addAll(restoreSkus)
            restoredPurchases.addAll(restoreBuffer)
            if (restoreBuffer.isEmpty()) {
                if (showRestoreError) {
                    AlertDialog.Builder(requireContext()).apply {
                        setMessage(R.string.dialog_text_error_no_content)
                        setPositiveButton(getString(R.string.confirm), null)
                        setTitle(R.string.menu_restore_purchase)
                    }.create().show()
                }
            } else { // 已拥有的商品
                // Copied into a new list before emitting because restoreBuffer is cleared right
                // after.
                val purchases = ArrayList<Purchase>()
                purchases.addAll(restoreBuffer.toList())
                viewModel.purchasesSubject.onNext(purchases)
            }
            // 迭代完成
            showRestoreError = false
            restoreBuffer.clear()
            restoreCounter = 0
        } else {
            restoreBuffer.addAll(restoreSkus)
        }
    }

    /**
     * Reported whether or not the query succeeded.
     */
    override fun onQuerySkuDetails(skuDetails: List<*>?, success: Boolean) {
        BillingReporter.reportSkuDetails(requireContext(), skuDetails)
    }

    /**
     * Acknowledge results and cancellations are accepted with no action.
     */
    override fun onAcknowledgeResult(acknowledgeResult: AcknowledgeResult) {
    }

    fun onPurchaseCanceled() {
    }

    /**
     * Pending purchases are only reported, not added to any list here.
     */
    override fun onPendingPurchases(purchases: List<*>?) {
        BillingReporter.reportPendingPurchases(purchases)
    }

    /**
     * Skipped when detached, since requireContext would throw; a null message falls back to a
     * generic error text.
     */
    fun showError(skuId: String, message: String?) {
        if (!isAdded) return

        loadingDialog.dismiss()
        AlertDialog.Builder(requireContext()).apply {
            setMessage(message ?: getString(R.string.dialog_text_error_other))
            setPositiveButton(getString(R.string.confirm), null)
            setTitle(getString(R.string.dialog_title_error_purchase))
        }.create().show()
    }

    /**
     * Source and AutoBack are argument keys read by the lazy fields above;
     * INTENT_ACTION_PAY_RESULT is sent through LocalBroadcastManager when the last pending result
     * of a batch succeeds.
     */
    companion object {
        const val Source = "source"
        const val AutoBack = "auto_back"
        const val INTENT_ACTION_PAY_RESULT = "elritix.intent.action.PAY_RESULT"
    }
}
