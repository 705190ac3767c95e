/*
 * Renders a discount-membership page and runs in-app purchases from it. Card data from
 * DiscountUserViewModel builds a vlayout RecyclerView by appending section adapters, and it also
 * builds the rule and savings-detail dialogs that onClick opens. Payment clients report back
 * through the PaymentListener callbacks, which push purchases into DiscountBillViewModel. The
 * fragment then watches that view model's subjects for SKU, order, purchase-start and
 * purchase-result states. Loads start in onAttach, subscriptions are made in onViewCreated and
 * cleared in onDestroyView, and orderId, pendingPurchaseCount and the one loading dialog are
 * shared by those streams.
 */
package com.evbetor.app.ui.discount.user

import app.discount.user.DiscountBannerAdapter
import app.discount.user.DiscountBookAdapter
import app.discount.user.DiscountPrivilegeAdapter
import app.discount.user.DiscountRankAdapter
import app.discount.user.DiscountTitleAdapter
import app.discount.user.DiscountUserHeaderAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.credentials.y_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.velverel.app.ui.vip.VipScrollListener
import outcome.AcknowledgeResult
import payment.PaymentClientFactory
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentStateLoading
import app.resource.ErrorState
import app.resource.ReaderEventType
import com.evbetor.app.ui.authorization.LoginHistoryAdapter
import com.evbetor.app.ui.discount.DiscountBillViewModel
import com.evbetor.app.ui.discount.DiscountListDialog
import com.evbetor.app.ui.discount.DiscountViewModelFactory
import com.evbetor.app.ui.discount.FuelRuleDialog
import com.velverel.app.ui.vip.RechargeSuccessDialog
import com.evbetor.app.ui.discount.VirtualLayoutDelegateAdapter
import com.evbetor.app.widget.StatusLayout
import com.velverel.app.ui.accountcenter.DiscountInfoViewModel as DiscountInfoPresenter
import app.model.PaymentOrder
import app.model.PaymentResult
import com.velverel.app.ui.vip.LoadingDialog
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.model.ActionStatus
import group.deny.platform_google.payment.GooglePlayPayment
import io.reactivex.disposables.CompositeDisposable
import kotterknife.bindView
import app.data.util.ServiceLocator
import net.lorrefen.sxyd.app.R
import payment.PaymentClient
import payment.PaymentPlatforms
import outcome.ConsumeResult
import outcome.PurchaseInfo
import outcome.PurchaseResult
import product.Product as SkuInfo
import io.reactivex.android.schedulers.AndroidSchedulers as SchedulerProvider
import util.StatusBarUtils
import java.util.concurrent.atomic.AtomicInteger

/**
 * Serves as the click listener for the rule and details entries and as the PaymentListener every
 * payment client is created with, so purchase callbacks land here.
 */
class DiscountUserFragment :
    Fragment(),
    View.OnClickListener,
    PaymentListener {

    private val mToolbar: Toolbar by bindView(R.id.toolbar)
    private val mViewList: RecyclerView by bindView(R.id.discount_user_list)
    /**
     * Stays 0 unless the theme sets windowTranslucentStatus; onViewCreated uses it as the top
     * padding of the root layout.
     */
    private var statusBarHeight = 0
    private val mViewStatus: StatusLayout by bindView(R.id.discount_user_status)
    private val mClayout: ConstraintLayout by bindView(R.id.clayout)
    lateinit var mLayoutManager: VirtualLayoutManager
    lateinit var mRecommendAdapter: VirtualLayoutDelegateAdapter
    /**
     * Both dialogs stay null until their data arrives, so an early click on either entry does
     * nothing through the safe call in onClick.
     */
    private var discountDialog: DiscountListDialog? = null
    private var ruleDialog: FuelRuleDialog? = null
    /**
     * First set to the card id on a successful load, then replaced by the id of any created
     * payment order; PayPlatformCallback sends the current value when querying a SKU.
     */
    var orderId = ""

    /**
     * Copies the platform list and drops "googleplay" only when the list has more than one entry
     * and Play services do not report SUCCESS. For example, [googleplay, huawei] without services
     * becomes [huawei], while a single-entry list is kept unchanged.
     */
    private val platforms by lazy {
        val services =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        val platforms = PaymentPlatforms.PLATFORMS.toMutableList()
        if (platforms.size != 1 && services != ConnectionResult.SUCCESS) {
            platforms.remove("googleplay")
        }
        platforms
    }

    /**
     * Creates one client per remaining platform with this fragment as listener, then registers
     * each client as an observer of the fragment lifecycle. The first access needs an attached
     * fragment because of requireContext.
     */
    private val paymentClients: Map<String, PaymentClient> by lazy {
        val result = PaymentClientFactory.createClients(requireContext(), this, platforms)
        result.values.forEach(lifecycle::addObserver)
        result
    }

    /**
     * Scoped to this fragment through ViewModelProvider, with a factory that receives the same
     * clients and platform list built above.
     */
    private val viewModel: DiscountBillViewModel by lazy {
        ViewModelProvider(this, DiscountViewModelFactory(paymentClients, platforms))[DiscountBillViewModel::class.java]
    }
    /**
     * Counts purchases still being finished: each item of a purchaseStateSubject list adds one and
     * each successful PaymentResult subtracts one. With two purchases the count goes 2, then 1
     * with no dialog, then 0, which shows the success dialog.
     */
    private val pendingPurchaseCount = AtomicInteger(0)
    /**
     * Keyed by productId, so a later SKU with the same id replaces the earlier one.
     */
    private val skuDetailsMap = mutableMapOf<String, SkuInfo>()
    /**
     * Cleared, not disposed, in onDestroyView, so the same container can take the new
     * subscriptions if the view is created again.
     */
    private val disposables = CompositeDisposable()
    /**
     * One dialog instance is shared by the SKU query, order creation and purchase-finishing
     * streams, so any of them can dismiss what another showed.
     */
    private val loading by lazy {
        LoadingDialog(requireContext())
    }
    /**
     * False when there are no arguments or no "auto_back" key.
     */
    private val mAutoBack by lazy {
        arguments?.getBoolean("auto_back", false) ?: false
    }

    // region user info and pay list
    private val mViewModel by lazy {
        // Built directly rather than through ViewModelProvider, so it lives with this fragment
        // instance; onAttach starts its reload and onDetach calls its b().
        DiscountUserViewModel(ServiceLocator.userRepository())
    }
    private val mDiscountViewModel by lazy {
        DiscountInfoPresenter()
    }

    /** The status view, for the click handlers outside this class (DiscountUserClickListener). */
    internal val viewStatus: StatusLayout
        get() = mViewStatus

    /** The page's own view model (user info, discount detail, reload), for the click handlers. */
    internal val userViewModel: DiscountUserViewModel
        get() = mViewModel

    /** Whether a finished purchase goes back; read through value, as DiscountUserDismissListener does. */
    internal val autoBack: Lazy<Boolean> = lazy { mAutoBack }

    private val mHeaderAdapter by lazy {
        DiscountUserHeaderAdapter()
    }

    private val mBannerAdapter by lazy {
        DiscountBannerAdapter()
    }

    /**
     * Starts with an empty list so the adapter can be bound before any card arrives; the rank and
     * book adapters below do the same.
     */
    private val mPrivilegesAdapter by lazy {
        DiscountPrivilegeAdapter().apply {
            items = ArrayList()
        }
    }

    private val mRankAdapter by lazy {
        DiscountRankAdapter().apply {
            ranks = ArrayList()
        }
    }

    internal val mRecommendBookAdapter by lazy {
        DiscountBookAdapter().apply {
            books = ArrayList()
        }
    }
    // endregion

    override fun onBillingSetupFinished() {
    }

    /**
     * Only a SUCCESS carrying a non-null purchase reaches the view model, as a one-element list.
     * PRODUCT_OWNED and UNKNOWN_ERROR both show the same alert, and every other status is ignored.
     */
    override fun onPurchasesUpdated(purchaseResult: PurchaseResult) {
        when (purchaseResult.status) {
            ActionStatus.SUCCESS -> {
                purchaseResult.purchase?.let {
                    viewModel.purchaseSubject.onNext(listOf(it))
                }
            }
            ActionStatus.PRODUCT_OWNED -> {
                val error = getString(R.string.dialog_text_error_purchased)
                AlertDialog.Builder(requireContext())
                    .setMessage(error)
                    .setPositiveButton(getString(R.string.confirm), null)
                    .setTitle(getString(R.string.dialog_title_error_purchase))
                    .create()
                    .show()
            }
            ActionStatus.UNKNOWN_ERROR -> {
                val error = getString(R.string.dialog_text_error_purchased)
                AlertDialog.Builder(requireContext())
                    .setMessage(error)
                    .setPositiveButton(getString(R.string.confirm), null)
                    .setTitle(getString(R.string.dialog_title_error_purchase))
                    .create()
                    .show()
            }
            else -> {}
        }
    }

    override fun onQuerySkuDetails(skuDetails: List<*>?, success: Boolean) {}

    override fun onAcknowledgeResult(acknowledgeResult: AcknowledgeResult) {
    }

    override fun onPendingPurchases(purchases: List<*>?) {
    }

    override fun onConsumeResult(consumeResult: ConsumeResult) {
        when (consumeResult.status) {
            ActionStatus.SUCCESS -> {}
            else -> {}
        }
    }

    /**
     * Restored purchases go into the same subject as new ones, so they take the same completion
     * path.
     */
    override fun onRestorePurchases(result: List<PurchaseInfo>) {
        viewModel.purchaseSubject.onNext(result)
    }

    /**
     * Both loads start at attach time, before the view exists; their results come back on the
     * subjects that onViewCreated subscribes to.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mViewModel.reloadSubject.onNext(0)
        mDiscountViewModel.requestDiscountInfo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A Huawei client takes precedence; when neither client exists, the activity result is
        // dropped.
        val payClient = paymentClients["huawei"] ?: paymentClients["googleplay"]
        if (payClient != null) {
            payClient.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.discount_user_frag, container, false)
    }

    override fun onDestroyView() {
        // Clears the subscriptions before the view is torn down, so no stream touches the views or
        // dialogs of a destroyed view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        mViewModel.b()
        mDiscountViewModel.b()
    }

    /**
     * Opens the dialogs built by the data streams; the rule id comes from the privileges title
     * adapter, which gets this fragment as its ruleClickListener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.discount_title_user_rule -> ruleDialog?.show()
            R.id.discount_user_check_details -> discountDialog?.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val webPlatform = platforms[0]
        StatusBarUtils.setFitsSystemWindows(requireActivity().window, false)
        // Reads windowTranslucentStatus from the theme and uses the status bar height only when it
        // is true. The TypedArray is recycled before the result is returned.
        statusBarHeight = requireContext().obtainStyledAttributes(
            intArrayOf(android.R.attr.windowTranslucentStatus)
        ).run {
            val result = if (getBoolean(0, false)) {
                StatusBarUtils.getStatusBarHeight()
            } else {
                0
            }
            recycle()
            result
        }
        mClayout.setPadding(0, statusBarHeight, 0, 0)
        mToolbar.setNavigationOnClickListener {
            activity?.finish()
        }
        // recommend list
        mLayoutManager = VirtualLayoutManager(requireContext())
        // Turned off so the list does not pass nested scroll events to a parent while
        // VipScrollListener watches its scrolling.
        mViewList.isNestedScrollingEnabled = false
        mViewList.layoutManager = mLayoutManager
        mRecommendAdapter = VirtualLayoutDelegateAdapter(mLayoutManager, true)
        mViewList.adapter = mRecommendAdapter

        // Gives the header adapter a reference back to this fragment.
        mHeaderAdapter.fragment = this
        mViewList.addOnItemTouchListener(DiscountRecommendBinder(this))
        mViewList.addOnScrollListener(VipScrollListener(this))

        // The retry button on the error state starts the same reload as onAttach.
        mViewStatus.setErrorListener {
            mViewModel.reloadSubject.onNext(0)
        }

        // On success, appends sections in a fixed order: header, privileges title and list,
        // banner, rank title and list, recommended-book title and list, then a trailing empty
        // title. Each optional section is added only when its data is non-empty.
        val productInfo = mViewModel.dataSubject.hide()
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext {
                when (it) {
                    is DiscountUserSuccess -> {
                        val card = it.item
                        orderId = card.id
                        mViewStatus.setStatus(3)
                        // A new rule dialog is built for each successful load and stored in
                        // ruleDialog, so the rule click shows the latest rules text.
                        FuelRuleDialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen).apply {
                            setCancelable(true)
                            val rootView = layoutInflater.inflate(R.layout.dialog_discount_rule, null)
                            contentView = rootView
                            val title = rootView.findViewById<TextView>(R.id.rule_desc)
                            val backTextView = rootView.findViewById<ImageView>(R.id.img_close)
                            ruleText = rootView.findViewById(R.id.rule_title)
                            backTextView.setOnClickListener {
                                dismiss()
                            }
                            ruleDialog = this
                            title.text = card.ruleDesc
                        }
                        mHeaderAdapter.card = card
                        mHeaderAdapter.notifyDataSetChanged()
                        mRecommendAdapter.addAdapter(mHeaderAdapter)
                        // The privileges title adapter gets this fragment as ruleClickListener, so
                        // its rule entry reaches onClick.
                        card.privileges.let { privileges ->
                            if (!privileges.isNullOrEmpty()) {
                                val group = DiscountTitleAdapter(
                                    getString(R.string.discount_product_user_privilege),
                                    0L,
                                    true
                                )
                                group.ruleClickListener = this@DiscountUserFragment
                                mPrivilegesAdapter.items = privileges
                                mPrivilegesAdapter.notifyDataSetChanged()
                                mRecommendAdapter.addAdapter(group)
                                mRecommendAdapter.addAdapter(mPrivilegesAdapter)
                            }
                        }
                        card.banner.let { banner ->
                            if (!banner.image.isNullOrEmpty()) {
                                mBannerAdapter.bannerData = banner
                                mBannerAdapter.notifyDataSetChanged()
                                mRecommendAdapter.addAdapter(mBannerAdapter)
                            }
                        }
                        card.ranks.let { rank ->
                            if (!rank.isNullOrEmpty()) {
                                // More than seven ranks are cut to subList(0, 6), which holds
                                // indices 0 to 5. Eight ranks therefore show six, while seven or
                                // fewer show all.
                                if (rank.size > 7) {
                                    mRankAdapter.ranks = rank.subList(0, 6)
                                    mRankAdapter.notifyDataSetChanged()
                                } else {
                                    mRankAdapter.ranks = rank
                                    mRankAdapter.notifyDataSetChanged()
                                }
                                mRecommendAdapter.addAdapter(
                                    DiscountTitleAdapter(
                                        getString(R.string.discount_product_user_rank_hint),
                                        0L,
                                        false
                                    )
                                )
                                mRecommendAdapter.addAdapter(mRankAdapter)
                            }
                        }
                        card.recommend.let { book ->
                            if (book.books.isNotEmpty()) {
                                mRecommendBookAdapter.books = book.books
                                mRecommendBookAdapter.notifyDataSetChanged()
                                mRecommendAdapter.addAdapter(
                                    DiscountTitleAdapter(book.title, book.sectionId, false)
                                )
                                mRecommendAdapter.addAdapter(mRecommendBookAdapter)
                            }
                        }
                        // A title adapter with empty text and id 0 always closes the list, even
                        // when every optional section was skipped.
                        mRecommendAdapter.addAdapter(DiscountTitleAdapter("", 0L, false))
                        mRecommendAdapter.notifyDataSetChanged()
                    }
                    // An Empty emission leaves the status view and the list as they are.
                    UserDiscountResultState.Empty -> {
                    }
                    UserDiscountResultState.Loaded -> mViewStatus.setStatus(2)
                    is DiscountUserError -> {
                        mViewStatus.setStatus(2)
                        // Passes the message that getErrorMessage builds from the error code and
                        // text to y_2.m.
                        y_2.m(
                            requireContext(),
                            StatusBarUtils.getErrorMessage(requireContext(), it.code, it.message)
                        )
                    }
                }
            }
            .subscribe()

        val user = mViewModel.userInfoSubject.hide()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe {
                // Only the header changes when user info arrives; the other sections wait for
                // dataSubject.
                mHeaderAdapter.user = it
                mHeaderAdapter.notifyDataSetChanged()
            }

        val detail = mViewModel.reductionSubject.hide()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe {
                // A new detail dialog is built for each emission and stored in discountDialog, so
                // the details click shows the latest savings. Its records go into a
                // LoginHistoryAdapter that holds this dialog.
                DiscountListDialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
                    .apply {
                        val adapter = LoginHistoryAdapter(this)
                        this.adapter = adapter
                        setCancelable(true)
                        val rootView = layoutInflater.inflate(R.layout.dialog_discount_detail, null)
                        contentView = rootView
                        val chapterText = rootView.findViewById<TextView>(R.id.discount_product_subscribe_chapter)
                        val saveText = rootView.findViewById<TextView>(R.id.discount_product_save_coin)
                        val totalSaveText = rootView.findViewById<TextView>(R.id.discount_product_save_coin_total)
                        recyclerView = rootView.findViewById(R.id.dialog_discount_detail_list)
                        closeButton = rootView.findViewById(R.id.dialog_discount_detail_close)
                        refreshLayout = rootView.findViewById(R.id.dialog_discount_detail_list_out)
                        titleText = rootView.findViewById(R.id.dialog_discount_detail_title)
                        subtitleText = rootView.findViewById(R.id.discount_product_subscribe_chapter_text)
                        descText = rootView.findViewById(R.id.save_group_text)
                        tipText = rootView.findViewById(R.id.calculate_hint)
                        actionText = rootView.findViewById(R.id.calculate_hint_sub)
                        footerText = rootView.findViewById(R.id.discount_product_save_coin_left)
                        discountDialog = this
                        // Fills the chapter count and saved coins into their format strings, then
                        // passes each string through y_2.n before setting the text.
                        chapterText.text = y_2.n(
                            String.format(
                                context.getString(R.string.discount_product_detail_subscribe_chapter),
                                it.chapterCount
                            )
                        )
                        saveText.text = y_2.n(
                            String.format(context.getString(R.string.discount_product_detail_save_coin), it.savedCoins)
                        )
                        totalSaveText.text = y_2.n(
                            String.format(context.getString(R.string.discount_product_detail_save_coin), it.savedCoins)
                        )
                        adapter.setNewData(it.records)
                    }
            }

        val discountInfo = mDiscountViewModel.discountInfoSubject.hide()
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext {
                // Membership data from the discount-info presenter refreshes only the header.
                mHeaderAdapter.membership = it
                mHeaderAdapter.notifyDataSetChanged()
            }
            .subscribe()
        disposables.addAll(productInfo, user, detail, discountInfo)
        // region pay skuDetails
        val skuDetails = viewModel.skuSubject.hide()
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext {
                // Every SKU emission dismisses the loading dialog. Only a success carrying
                // non-null data is stored; any other state shows the purchase-error title.
                loading.dismiss()
                if (it.state == CommentStatus) {
                    val skuDetails = it.data as SkuInfo?
                    if (skuDetails != null) {
                        skuDetailsMap.put(skuDetails.productId, skuDetails)
                    }
                } else {
                    y_2.m(requireContext(), getString(R.string.dialog_title_error_purchase))
                }
            }
            .subscribe()
        disposables.add(skuDetails)
        // endregion
        // region platform order
        val paymentOrder = viewModel.paymentOrder.hide()
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext {
                // A loading state shows the shared dialog. Only a success with a non-null order
                // dismisses it and replaces orderId, and an error dismisses it and reports the
                // code and message.
                when (val state = it.state) {
                    ComponentStateLoading -> loading.show()
                    CommentStatus -> {
                        val order = it.data as PaymentOrder?
                        if (order != null) {
                            loading.dismiss()
                            orderId = order.id
                        }
                    }
                    is ErrorState -> {
                        loading.dismiss()
                        y_2.m(
                            requireContext(),
                            StatusBarUtils.getErrorMessage(requireContext(), state.code, state.message)
                        )
                    }
                }
            }
            .subscribe()
        disposables.add(paymentOrder)
        // endregion
        // region pay result
        val hwBillResult = viewModel.purchaseEventSubject.hide()
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext {
                // ReaderEventType only closes the loading dialog. A success with a non-null result
                // shows the message when the code is not 200, then still sets RESULT_OK, consumes
                // the purchase on its platform's client and lowers the pending count.
                when (val state = it.state) {
                    is ReaderEventType -> loading.dismiss()
                    is CommentStatus -> {
                        val result = it.data as PaymentResult?
                        if (result != null) {
                            if (result.code != 200) {
                                y_2.m(requireContext(), result.message)
                            }
                            requireActivity().setResult(Activity.RESULT_OK)
                            paymentClients[result.platform]?.consumePurchase(result.sku, result.token)
                            // The success dialog and the broadcast wait until the last pending
                            // purchase reports back.
                            if (pendingPurchaseCount.decrementAndGet() == 0) {
                                loading.dismiss()
                                // A local broadcast, so receivers registered with
                                // LocalBroadcastManager inside this app hear that payment
                                // finished.
                                LocalBroadcastManager.getInstance(requireContext().applicationContext)
                                    .sendBroadcast(Intent("elritix.intent.action.PAY_RESULT"))
                                RechargeSuccessDialog(
                                    requireContext(),
                                    y_2.n(requireContext().getString(R.string.account_discount_renew_succeeded))
                                ).apply {
                                    // Sends 1 on the presenter's updateSignal when the success
                                    // dialog is built.
                                    mDiscountViewModel.updateSignal.onNext(1)
                                    // Finishes the activity when the dialog closes, but only when
                                    // auto_back was passed as true.
                                    setOnDismissListener {
                                        if (mAutoBack) {
                                            activity?.finish()
                                        }
                                    }
                                    setOwnerActivity(requireActivity())
                                    bindData(result.detail)
                                }.show()
                            }
                        }
                    }
                    is ErrorState -> {
                        // Errors show a message but neither lower the pending count nor dismiss
                        // the loading dialog here.
                        y_2.m(
                            requireContext(),
                            StatusBarUtils.getErrorMessage(requireContext(), state.code, state.message)
                        )
                    }
                }
            }
            .subscribe()
        disposables.add(hwBillResult)
        // endregion
        // region purchase complete
        val purchaseComplete = viewModel.purchaseStateSubject.hide()
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext {
                // An empty list is ignored. Otherwise the finishing message is shown in a dialog
                // that a touch outside cannot dismiss, and the pending count rises by one for each
                // purchase.
                if (it.isNotEmpty()) {
                    loading.message = getString(R.string.dialog_text_finish_purchase)
                    loading.setCanceledOnTouchOutside(false)
                    loading.show()
                    it.forEach { _ ->
                        pendingPurchaseCount.getAndIncrement()
                    }
                }
            }
            .subscribe()
        disposables.add(purchaseComplete)
        // endregion
    }

    // region inner classes
    private class PayPlatformCallback(private val fragment: DiscountUserFragment) : (String) -> Unit {
        /**
         * Queries a SKU only for a platform that has a client, sending the order id current at
         * call time.
         */
        override fun invoke(platform: String) {
            // User pick a payment platform
            if (fragment.paymentClients[platform] != null) {
                fragment.viewModel.queryPlatformSku(fragment.orderId, platform)
            }
        }
    }

    /**
     * Holds the fragment and closes its shared loading dialog when invoked.
     */
    private class PayDismissCallback(private val fragment: DiscountUserFragment) : () -> Unit {
        override fun invoke() {
            fragment.loading.dismiss()
        }
    }
    // endregion
}
