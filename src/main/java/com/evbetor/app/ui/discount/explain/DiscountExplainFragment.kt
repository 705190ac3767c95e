/*
 * Shows a discount card offer and runs its purchase. DiscountExplainViewModel loads the product
 * through retrySubject, and productInfo fills the price, privileges, rule and rotating saving
 * hints. A tap on the price asks the purchase view model for a server order, and paymentOrder
 * hands that order to the PaymentClient for its channel. Store callbacks push purchases into
 * purchaseSubject; purchaseStateSubject raises pendingPurchaseCount, and each purchaseEventSubject
 * result lowers it. The last result consumes the purchase, broadcasts the pay-result action and
 * shows the success dialog. Shared state is productId, isRenewal, skuDetailsMap and the lazy
 * clients, which need an attached context before first use.
 */
package com.evbetor.app.ui.discount.explain

import app.analytics.AnalyticsHelper
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.core.widget.b_2
import androidx.credentials.y_2
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import outcome.AcknowledgeResult

import com.facebook.internal.e_2
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.velverel.app.ui.vip.RechargeSuccessDialog as DiscountSuccessDialog
import com.evbetor.app.ui.discount.DiscountBillViewModel as DiscountViewModel
import com.evbetor.app.ui.discount.DiscountViewModelFactory
import com.evbetor.app.widget.StatusLayout
import com.evbetor.app.widget.TextSwitcherAnimator
import com.velverel.app.ui.BaseFragment
import com.velverel.app.ui.accountcenter.DiscountInfoViewModel

import payment.PaymentPlatforms as PaymentConfig
import app.data.util.ServiceLocator
import decoration.GridSpacingDecoration
import app.resource.ComponentResource
import app.resource.ComponentStateEmpty as Empty
import app.resource.ErrorState as Failure
import app.resource.ComponentStateLoading as Loading
import resource.ComponentStateSuccess as Success

import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.model.ActionStatus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger

import kotterknife.bindView

import app.model.PaymentResult as BillResult
import app.model.DiscountProduct
import app.model.PaymentOrder
import model.DiscountInfo as UserDiscount

import net.lorrefen.sxyd.app.R

import payment.PaymentClient
import payment.PaymentClientFactory
import outcome.ConsumeResult
import outcome.PurchaseInfo as Purchase
import outcome.PurchaseResult
import product.Product as SkuDetail

import com.velverel.app.ui.vip.LoadingDialog

import util.StatusBarUtils as AppUtils

class DiscountExplainFragment : BaseFragment(), PaymentListener {
    /**
     * The views are bound lazily from the fragment's view, so they can only be read between
     * onViewCreated and onDestroyView.
     */
    private val mNestView: NestedScrollView by bindView(R.id.nestView)
    private val mToolbar: Toolbar by bindView(R.id.toolbar)
    private val mViewPrivilegesList: RecyclerView by bindView(R.id.privileges_list)
    private val mTextSwitcher: TextSwitcher by bindView(R.id.discount_explain_switcher)
    private val mViewRuleGroup: View by bindView(R.id.discount_explain_rule_title_group)
    private val mViewRuleGroupRule: TextView by bindView(R.id.discount_explain_rule)
    private val mViewStatus: StatusLayout by bindView(R.id.discount_explain_status)
    private val mViewPrice: TextView by bindView(R.id.discount_explain_price)
    private val mClayout: ConstraintLayout by bindView(R.id.clayout)

    /**
     * Holds every subscription made in onViewCreated; onDestroyView clears it, so no handler
     * touches views after they are gone.
     */
    private val disposables = CompositeDisposable()

    private val privilegesAdapter = DiscountExplainPrivilegesAdapter()

    /**
     * Product-info view model; retrySubject triggers a load, and results come back on
     * resultSubject.
     */
    private val mViewModel by lazy { DiscountExplainViewModel(ServiceLocator.purchaseRepository()) }

    /**
     * Set from the loaded product and overwritten by each created order; hwBillResult reads it to
     * pick the success text.
     */
    private var productId = ""
    /**
     * Purchases still waiting for a server result: raised once per purchase in purchaseComplete,
     * lowered once per result in hwBillResult.
     */
    private val pendingPurchaseCount = AtomicInteger(0)
    /**
     * True only when the last discount info had status 1 and code 0; it picks the renew text over
     * the purchase text.
     */
    private var isRenewal = false
    private val mDiscountViewModel by lazy { DiscountInfoViewModel() }

    /**
     * The configured platforms stay as they are when there is only one, or when Play services
     * report SUCCESS. Otherwise "googleplay" is removed. For example, with two platforms and no
     * Play services, only the other one is left.
     */
    private val platforms: List<String> by lazy {
        val googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        val tmp = PaymentConfig.PLATFORMS.toMutableList()
        if (tmp.size == 1 || googlePlayServicesAvailable == ConnectionResult.SUCCESS) {
            tmp
        } else {
            tmp.remove("googleplay")
            tmp
        }
    }
    
    /**
     * Creates one client per platform, with this fragment as the listener, and adds each client as
     * an observer of the fragment's lifecycle. requireContext makes first access fail before
     * attach.
     */
    private val paymentClients: Map<String, PaymentClient> by lazy {
        val context: Context = requireContext()
        val ret = PaymentClientFactory.createClients(context, this, platforms)
        ret.values.forEach { lifecycle.addObserver(it) }
        return@lazy ret
    }
    
    /**
     * Scoped to this fragment. Its first access also builds paymentClients, because the factory
     * needs them; the subscriptions in onViewCreated cause that access.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, DiscountViewModelFactory(paymentClients, platforms))[DiscountViewModel::class.java]
    }

    /**
     * Product id to store details, filled by purchaseProduct; insertion order is kept.
     * onConsumeResult reads the price from here for analytics.
     */
    private val skuDetailsMap: MutableMap<String, SkuDetail> = LinkedHashMap()

    /**
     * One shared dialog for order creation and purchase completion; it is shown and dismissed from
     * several handlers.
     */
    private val loading by lazy { LoadingDialog(requireContext()) }

    /**
     * Read from the AUTO_BACK argument; it is false when there are no arguments or the key is
     * missing.
     */
    private val mAutoBack by lazy {
        arguments?.getBoolean(AUTO_BACK, false) ?: false
    }

    /** The status view, for the click handlers outside this class (DiscountExplainClickListener). */
    internal fun getStatusLayout(): StatusLayout = mViewStatus

    /** The header under the toolbar, for DiscountExplainHandler's scroll colouring. */
    internal val clayout: ConstraintLayout
        get() = mClayout

    /** Whether a finished purchase goes back; read through value, as DiscountExplainDismissListener does. */
    internal val autoBack: Lazy<Boolean> = lazy { mAutoBack }

    /** The product view model (retrySubject) as a Lazy; handlers reach it as viewModel (see below). */
    internal val explainViewModel: Lazy<DiscountExplainViewModel> = lazy { mViewModel }

    override fun getPageName(): String = "discount"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Asks for the product as soon as the fragment attaches, before the view and its
        // resultSubject subscription exist; a tap on the error view asks again.
        mViewModel.retrySubject.onNext(0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.discount_explain_frag, container, false)
    }

    override fun onDestroyView() {
        // Clears the subscriptions and unregisters the receiver that onViewCreated registered, so
        // a recreated view registers them only once.
        disposables.clear()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(payResultReceiver)
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        mViewModel.b()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The platform is fixed when the view is created; every tap on the price orders through
        // the first remaining platform.
        val platform = platforms[0]

        var top = 0
        // With a translucent status bar, the header is padded down by the bar's height so it sits
        // below it; otherwise the padding stays 0.
        val array = requireContext().obtainStyledAttributes(intArrayOf(android.R.attr.windowTranslucentStatus))
        if (array.getBoolean(0, false)) {
            top = AppUtils.getStatusBarHeight()
        }
        array.recycle()
        mClayout.setPadding(0, top, 0, 0)

        mToolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        // The price is the buy button: a server order for the card, then the store's purchase flow.
        mViewPrice.setOnClickListener {
            viewModel.createOrder(productId, platform)
        }

        // setFactory makes the switcher's two views, so it is skipped when the layout already
        // holds two children. Each view is MATCH_PARENT wide and WRAP_CONTENT tall.
        if (mTextSwitcher.childCount < 2) {
            mTextSwitcher.setFactory {
                val textView = TextView(requireContext())
                textView.layoutParams = FrameLayout.LayoutParams(-1, -2)
                textView
            }
        }

        // Nested scrolling is off so the list scrolls with the outer NestedScrollView instead of
        // on its own.
        mViewPrivilegesList.setNestedScrollingEnabled(false)
        mViewPrivilegesList.setLayoutManager(LinearLayoutManager(requireContext()))
        val divider = GridSpacingDecoration.DecorationBuilder()
        divider.edgeSpacing = 16
        mViewPrivilegesList.addItemDecoration(GridSpacingDecoration(divider))
        mViewPrivilegesList.setAdapter(privilegesAdapter)

        mNestView.setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                })
        mViewStatus.setErrorListener(View.OnClickListener {
            mViewModel.retrySubject.onNext(0)
        })

        // All streams except the last are observed on the main thread because they update views or
        // dialogs. discountInfo only sets a field, so it runs on whichever thread emits.
        disposables.addAll(
                mViewModel.resultSubject.hide()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { productInfo(it) }
                        .subscribe(),
                viewModel.skuSubject.hide()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(::purchaseProduct)
                        .subscribe(),
                viewModel.paymentOrder.hide()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { paymentOrder(it) }
                        .subscribe(),
                viewModel.purchaseEventSubject.hide()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { hwBillResult(it) }
                        .subscribe(),
                viewModel.purchaseStateSubject.hide()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { purchaseComplete(it) }
                        .subscribe(),
                mDiscountViewModel.discountInfoSubject.hide()
                        .doOnNext { discountInfo(it) }
                        .subscribe()
        )
        
        // Listens for the same action that hwBillResult broadcasts once every pending purchase has
        // a result.
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(payResultReceiver, IntentFilter("elritix.intent.action.PAY_RESULT"))
    }

    /**
     * Registered in onViewCreated and unregistered in onDestroyView.
     */
    private val payResultReceiver = e_2(this, 5)

    /**
     * The answer arrives on discountInfoSubject and updates isRenewal through discountInfo.
     */
    internal fun refreshDiscountInfo() {
        mDiscountViewModel.requestDiscountInfo()
    }

    /**
     * Success fills the page and sets status 3. Empty sets 0, Loaded sets 2, and an error sets 2
     * and shows the message built from its code and text. Any other state changes nothing.
     */
    private fun productInfo(state: ExplainState) {
        if (state is ExplainSuccess) {
            val product: DiscountProduct = state.item
            productId = product.productId
            mViewStatus.setStatus(3)
            val switcher = mTextSwitcher
            val hints = product.userSaves.map { save ->
                val format = getString(R.string.discount_product_user_save_hint)
                val saved = save.saved
                val text = String.format(format, save.nickname, saved)
                val builder = SpannableStringBuilder(text)
                // Colours the tail of the hint: the saved number's digits plus three more
                // characters. For example, with a 30-character text and saved = 12, the span
                // covers characters 25 to 30.
                builder.setSpan(ForegroundColorSpan(Color.parseColor("#EB5567")),
                        text.length - (saved.toString().length + 3), text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                builder
            }

            // Rotates the saving hints: each new text slides in from below while the old one slides out upwards
            val animator = TextSwitcherAnimator()
            val handler = Handler()
            animator.handler = handler
            // The same runnable is the animator's switch listener and the first delayed post, so
            // each switch can schedule the next one.
            val runnable = b_2(animator, 15)
            animator.switchListener = runnable
            animator.textSwitcher = switcher
            animator.pendingViews = ArrayList(hints)
            // Removing before adding keeps the animator registered once when a later product
            // result arrives.
            switcher.removeOnAttachStateChangeListener(animator)
            switcher.addOnAttachStateChangeListener(animator)
            animator.currentIndex = 0
            if (hints.isNotEmpty()) {
                switcher.setText(hints[0])
                // Before layout the height is 0, so the switcher is measured unconstrained to get
                // a slide distance.
                var height = switcher.height
                if (height <= 0) {
                    switcher.measure(0, 0)
                    height = switcher.measuredHeight
                }
                val inSet = AnimationSet(true)
                animator.inAnimation = inSet
                val outSet = AnimationSet(true)
                animator.outAnimation = outSet
                inSet.addAnimation(AlphaAnimation(0.0f, 1.0f))
                // Both translations use absolute pixels: the new text moves from one switcher
                // height below to its place, and the old one moves up by the same height, each
                // over 1000 ms while fading.
                inSet.addAnimation(TranslateAnimation(0, 0.0f, 0, 0.0f, 0, height.toFloat(), 0, 0.0f))
                inSet.duration = 1000L
                outSet.addAnimation(AlphaAnimation(1.0f, 0.0f))
                outSet.addAnimation(TranslateAnimation(0, 0.0f, 0, 0.0f, 0, 0.0f, 0, -height.toFloat()))
                outSet.duration = 1000L
                switcher.inAnimation = inSet
                switcher.outAnimation = outSet
                // Any earlier post is removed first, so only one rotation runs; the first switch
                // comes 2000 ms after the first hint is shown.
                handler.removeCallbacks(runnable)
                handler.postDelayed(runnable, 2000)
            }

            privilegesAdapter.setNewData(product.privileges)
            // The price is in cents. For example, 500 with "USD" becomes the text "US$5.0"; any
            // other currency code shows the "CNY" label.
            val price = product.price / 100.0f
            val currency = if ("USD" == product.currency) "US$" else "CNY"
            mViewPrice.text = SpannableString(currency + price)
            val premium = product.premium.toString()
            // The header is inflated and added only once; later results only update its premium
            // text.
            if (privilegesAdapter.headerLayoutCount == 0) {
                val header = LayoutInflater.from(requireContext())
                        .inflate(R.layout.item_privileges_header, mViewPrivilegesList.parent as ViewGroup, false)
                header.findViewById<TextView>(R.id.item_privilege_header_premium).text = premium
                privilegesAdapter.addHeaderView(header)
            } else {
                privilegesAdapter.headerLayout.findViewById<TextView>(R.id.item_privilege_header_premium).text = premium
            }
            mViewRuleGroup.visibility = View.VISIBLE
            mViewRuleGroupRule.text = product.rule
        } else if (state == ExplainResultState.Empty) {
            mViewStatus.setStatus(0)
        } else if (state == ExplainResultState.Loaded) {
            mViewStatus.setStatus(2)
        } else if (state is DiscountExplainError) {
            mViewStatus.setStatus(2)
            val message = AppUtils.getErrorMessage(requireContext(), state.code, state.message)
            y_2.m(requireContext(), message)
        }
    }

    /**
     * Every result closes the loading dialog. Success caches the store details by product id, and
     * a null detail is skipped.
     */
    private fun purchaseProduct(resource: ComponentResource) {
        loading.dismiss()
        if (resource.status == Success) {
            val skuDetails = resource.data as SkuDetail?
            if (skuDetails != null) {
                skuDetailsMap[skuDetails.productId] = skuDetails
            }
        } else {
            y_2.m(requireContext(), getString(R.string.dialog_title_error_purchase))
        }
    }

    /**
     * Loading shows the dialog. A non-null order logs an add-to-cart event and starts the store
     * purchase on the client for the order's channel; if there is no client for that channel,
     * nothing starts. A failure shows the error message.
     */
    private fun paymentOrder(resource: ComponentResource) {
        val status = resource.status
        if (status == Loading) {
            loading.show()
        } else if (status == Success) {
            val order = resource.data as PaymentOrder?
            if (order != null) {
                AnalyticsHelper.mFbLogger.logEvent(
                        "fb_mobile_add_to_cart",
                        bundleOf("fb_content_type" to "product", "fb_content_id" to "0", "fb_currency" to "USD"))
                loading.dismiss()
                productId = order.productId
                paymentClients[order.channel]?.startPurchase(this, productId, order.orderId)
            }
        } else if (status is Failure) {
            loading.dismiss()
            val message = AppUtils.getErrorMessage(requireContext(), status.code, status.message)
            y_2.m(requireContext(), message)
        }
    }

    /**
     * Empty only closes the dialog. Success with a non-null result shows the server message when
     * the code is not 200, yet still sets RESULT_OK and consumes the purchase. A failure shows its
     * message.
     */
    private fun hwBillResult(resource: ComponentResource) {
        val status = resource.status
        if (status is Empty) {
            loading.dismiss()
        } else if (status is Success) {
            val result = resource.data as BillResult?
            if (result != null) {
                if (result.code != 200) {
                    y_2.m(requireContext(), result.message)
                }
                requireActivity().setResult(Activity.RESULT_OK)
                paymentClients[result.platform]?.consumePurchase(result.sku, result.purchaseToken)
                // The dialog appears only for the last result. For example, with two counted
                // purchases, the first result lowers the count to 1 and the second to 0, which
                // broadcasts and shows the dialog.
                if (pendingPurchaseCount.decrementAndGet() == 0) {
                    loading.dismiss()
                    LocalBroadcastManager.getInstance(requireContext().applicationContext)
                            .sendBroadcast(Intent("elritix.intent.action.PAY_RESULT"))
                    val dialog: DiscountSuccessDialog
                    // Discount products also signal a discount info update and pick the renew or
                    // purchase text from isRenewal; any other product gets the renew text.
                    if (productId.contains("discount")) {
                        mDiscountViewModel.updateSignal.onNext(1)
                        if (isRenewal) {
                            val context = requireContext()
                            dialog = DiscountSuccessDialog(context,
                                    y_2.n(context.getString(R.string.account_discount_renew_succeeded)))
                        } else {
                            val context = requireContext()
                            dialog = DiscountSuccessDialog(context,
                                    y_2.n(context.getString(R.string.account_discount_purchase_succeeded)))
                        }
                    } else {
                        val context = requireContext()
                        dialog = DiscountSuccessDialog(context,
                                y_2.n(context.getString(R.string.account_discount_renew_succeeded)))
                    }
                    // When autoBack is set, closing the success dialog leaves the page.
                    dialog.setOnDismissListener {
                        if (mAutoBack) {
                            requireActivity().onBackPressed()
                        }
                    }
                    dialog.setOwnerActivity(requireActivity())
                    dialog.bindData(result.detail)
                    dialog.show()
                }
            }
        } else if (status is Failure) {
            val message = AppUtils.getErrorMessage(requireContext(), status.code, status.message)
            y_2.m(requireContext(), message)
        }
    }

    /**
     * Shows the completion dialog, which does not close on outside touch, and adds one pending
     * purchase for each item; an empty list changes nothing.
     */
    private fun purchaseComplete(purchases: List<Purchase>) {
        if (purchases.isNotEmpty()) {
            loading.message = getString(R.string.dialog_text_finish_purchase)
            loading.setCanceledOnTouchOutside(false)
            loading.show()
            for (purchase in purchases) {
                pendingPurchaseCount.getAndIncrement()
            }
        }
    }

    private fun discountInfo(userDiscount: UserDiscount) {
        isRenewal = userDiscount.status == 1 && userDiscount.code == 0
    }

    override fun onQuerySkuDetails(skuDetails: List<*>?, success: Boolean) {

    }

    /**
     * Restored purchases go down the same path as a successful purchase update.
     */
    override fun onRestorePurchases(purchases: List<Purchase>) {
        viewModel.purchaseSubject.onNext(purchases)
    }

    override fun onPendingPurchases(purchases: List<*>?) {
    }

    /**
     * Logs revenue only when consumption succeeded and store details were cached for the sku. The
     * micros become units: 4990000 gives 4.99.
     */
    override fun onConsumeResult(consumeResult: ConsumeResult) {
        if (consumeResult.status == ActionStatus.SUCCESS) {
            skuDetailsMap[consumeResult.skuId]?.also {
                val currency = it.currency
                val value = it.priceMicros / 1000000.0f
                AnalyticsHelper.logPurchase(value, currency, "0")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only one client gets the result: "huawei" if present, otherwise "googleplay".
        val client = paymentClients["huawei"] ?: paymentClients["googleplay"]
        client?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBillingSetupFinished() {

    }

    override fun onAcknowledgeResult(acknowledgeResult: AcknowledgeResult) {

    }
    
    /**
     * A success without a purchase is ignored. Owned and unknown-error results show the same error
     * dialog, and any other status does nothing.
     */
    override fun onPurchasesUpdated(purchaseResult: PurchaseResult) {
        when (purchaseResult.status) {
            ActionStatus.SUCCESS -> {
                purchaseResult.purchase?.also {
                    viewModel.purchaseSubject.onNext(listOf(it))
                }
            }
            ActionStatus.PRODUCT_OWNED -> {
                val message = getString(R.string.dialog_text_error_purchased)
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage(message)
                builder.setPositiveButton(getString(R.string.confirm), null)
                builder.setTitle(getString(R.string.dialog_title_error_purchase))
                builder.create().show()
            }
            ActionStatus.UNKNOWN_ERROR -> {
                val message = getString(R.string.dialog_text_error_purchased)
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage(message)
                builder.setPositiveButton(getString(R.string.confirm), null)
                builder.setTitle(getString(R.string.dialog_title_error_purchase))
                builder.create().show()
            }
            else -> {}
        }
    }
    
    companion object {
        /**
         * Argument key read by mAutoBack; the value defaults to false when absent.
         */
        const val AUTO_BACK = "auto_back"
    }

}

/**
 * The product view model as the handlers outside the fragment name it (viewModel.value.retrySubject);
 * inside the fragment, viewModel stays the purchase view model.
 */
internal val DiscountExplainFragment.viewModel: Lazy<DiscountExplainViewModel>
    get() = explainViewModel
