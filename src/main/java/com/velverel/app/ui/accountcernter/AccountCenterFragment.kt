/*
 * Runs an account page: it fills a header, balances and a banner from view model streams, routes
 * each menu row to a click handler and reacts to pay and VIP result broadcasts. On attach it
 * starts a user info sync, requests discount info and passes the current user's name, id and app
 * version to the Unicorn SDK; onCreate requests the VIP action, and each resume asks the user,
 * badge, discount and VIP sources to refresh. onViewCreated subscribes on the main thread to view
 * model subjects and view clicks, and collects the disposables in one CompositeDisposable that
 * onDestroyView clears before it drops the binding. Both receivers are registered in
 * onViewCreated; the VIP one is released in onDestroyView and the pay one in onDetach.
 */
package com.velverel.app.ui.accountcernter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import com.jakewharton.rxbinding3.view.clicks
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evbetor.app.ui.Refreshable
import com.evbetor.app.ui.MainViewModel
import com.evbetor.app.ui.authorization.LoginActivity
import com.evbetor.app.util.CommonUtils
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFUserInfo
import com.velverel.app.ui.BasePageFragment
import com.velverel.app.ui.accountcenter.AccountCenterViewModel
import com.velverel.app.ui.accountcenter.DiscountInfoViewModel as DiscountInfoPresenter
import app.binding.AccountCenterBinding
import app.data.util.ServiceLocator
import app.util.AppUtils
import app.analytics.AnalyticsHelper
import banner.BannerItem as ActionItem
import io.reactivex.android.schedulers.AndroidSchedulers
import util.StatusBarUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import net.lorrefen.sxyd.app.R
import org.json.JSONObject

class AccountCenterFragment : BasePageFragment(), Refreshable {

    /**
     * Assigned in onViewCreated from the activity's view models, so it is shared with the host
     * activity; onResume reads it, which relies on onViewCreated having run first.
     */
    lateinit var mMainViewModel: MainViewModel

    /**
     * Holds every Rx subscription made in onViewCreated; clear() disposes them but keeps the
     * container usable for the next view.
     */
    val disposables = CompositeDisposable()
    /**
     * Non-null only between onCreateView and onDestroyView; the many binding!! reads in
     * subscribers depend on those subscriptions being disposed before this is nulled.
     */
    var binding: AccountCenterBinding? = null

    /**
     * Each of these three view models is built by its named initializer on first access, not at
     * construction.
     */
    val mViewModel: AccountCenterViewModel by lazy(AccountViewModelInitializer)
    val mDiscountViewModel: DiscountInfoPresenter by lazy(DiscountViewModelInitializer)
    val mVipViewModel: VipInfoCacheViewModel by lazy(VipViewModelInitializer)

    override fun getPageName(): String = "mine"

    /**
     * A positive id counts as logged in; zero or negative opens LoginActivity instead, and the
     * function is not run or kept for later.
     */
    fun runIfLoggedIn(function: () -> Unit) {
        val uid = ServiceLocator.currentUserId()
        if (uid > 0) {
            function.invoke()
        } else {
            LoginActivity.start(requireContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppUtils.scheduleUserInfoSync(true)
        mDiscountViewModel.requestDiscountInfo()

        val user = ServiceLocator.currentUser()
        // Logs out first so that the SDK drops any earlier identity; when no user is present it is
        // left with no user info at all.
        Unicorn.logout()
        if (user != null) {
            val unicornUserInfo = YSFUserInfo().apply {
                // The nickname goes through JSONObject.quote, so quotes or backslashes in it keep
                // the JSON valid; the id and version are placed inside literal quotes as they are.
                // trimIndent strips the shared leading whitespace.
                data = """
            [{"key":"real_name", "value": ${JSONObject.quote(user.nickname)}},
            {"index": 0, "key":"UID", "label": "用户ID", "value": "${user.id}"},
            {"index": 1, "key":"version", "label": "应用版本", "value": "${
                    CommonUtils.getVersionName(
                        context
                    )
                }"}]
        """.trimIndent()
                userId = ServiceLocator.currentUserId().toString()
            }
            Unicorn.setUserInfo(unicornUserInfo)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mVipViewModel.requestAction()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = AccountCenterBinding.bind(
            inflater.inflate(
                R.layout.cqsc_account_center_frag,
                container,
                false
            )
        )

        StatusBarUtils.setLightStatusBar(requireActivity().window, true)
        return binding?.root
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(vipResultReceiver)
        super.onDestroyView()
        // Clearing comes before binding is set to null, so no subscriber can run against a null
        // binding afterwards.
        disposables.clear()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        mViewModel.b()
        mDiscountViewModel.b()
        mVipViewModel.b()
        // Unlike the VIP receiver, the pay receiver outlives the view and is released only here.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(payResultReceiver)
    }

    override fun onResume() {
        super.onResume()
        // The discount model gets 1 here, while a pay result sends 100 on the same signal.
        mViewModel.syncUserIfNeeded()
        mMainViewModel.requestUserBadge()
        mDiscountViewModel.updateSignal.onNext(1)
        mVipViewModel.refreshVipInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Placeholders for a logged-out user: login prompt, blank id, coin and premium formatted
        // with "0", and the check-in text; for a logged-in user these views are left to
        // UserSetUpHandler.
        if (ServiceLocator.currentUserId() <= 0) {
            binding!!.accountCenterHeader.accountCenterHeaderNick.visibility = View.VISIBLE
            binding!!.accountCenterHeader.accountCenterHeaderNick.text = getString(R.string.click_to_login)
            binding!!.accountCenterHeader.accountCenterHeaderId.text = ""
            binding!!.accountCenterCoin.text = getString(R.string.account_center_user_coin_unit).format("0")
            binding!!.accountCenterPremium.text =
                getString(R.string.account_center_user_premium_unit).format("0")
            binding!!.accountCenterHeader.sign.text = getString(R.string.status_text_check_in)
        }
        mMainViewModel = requireActivity().viewModels<MainViewModel>().value

        // hide() exposes each subject as a plain Observable, so these subscribers cannot push
        // values back into it.
        val user = mViewModel.userSubject.hide()
        val userDispose =
            user.observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer(UserSetUpHandler(this)), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        disposables.add(userDispose)

        val pendingAction = mMainViewModel.pendingSubject.hide()
        val pendingActionUserDispose = pendingAction
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer(UserNotificationObserver(this)), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        disposables.add(pendingActionUserDispose)

        val discountInfo = mDiscountViewModel.discountInfoSubject.hide()
        val discountInfoUserDispose =
            discountInfo.observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer(DiscountInfoObserver(this)),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION
            )

        disposables.add(discountInfoUserDispose)

        val action = mViewModel.actSubject.hide()
        val actDispose =
            action.observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                if (response.count > 0 && response.items.isNotEmpty()) {
                    binding!!.mineBanner.setData(response.items.map { ActionItem(it) })
                    binding!!.mineBanner.visibility = View.VISIBLE
                    response.items.forEach {
                        // Logs one show event per item, with the fixed tag "19" and the item id.
                        AnalyticsHelper.logBannerShow("19", it.id.toString())
                    }
                } else {
                    binding!!.mineBanner.visibility = View.GONE
                }
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        disposables.add(actDispose)

        val vipInfo = mVipViewModel.vipInfoSubject.hide()
        val vipInfoUserDispose =
            vipInfo.observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer(VipInfoObserver(this)),
                Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION
            )

        disposables.add(vipInfoUserDispose)

        // click
        binding!!.mineBanner.setOnItemClickListener(BannerClickHandler(this, 0))
        // Uses a plain listener rather than clicks(), so nothing for this view goes into
        // disposables.
        binding!!.accountCenterHeader.vipCard.setOnClickListener(AccountCenterClickListener(this))

        // A clicks() observable installs its listener when subscribed and removes it when
        // disposed, so clearing disposables detaches every handler below.
        val openCard = binding!!.accountCenterHeader.discountCardAct.clicks()
            .subscribe(Consumer(VipClickHandler(this)), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        disposables.add(openCard)
        val userPayAct = binding!!.userPayAct.clicks()
            .subscribe(Consumer(RechargeClickHandler(this)), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)

        val feedback = binding!!.accountCenterFeedback.clicks()
            .subscribe(Consumer(FeedbackClickHandler(this)), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        val accountCenterUser = binding!!.accountCenterHeader.container.clicks()
            .subscribe(Consumer(HeaderClickHandler(this)), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)

        val lottery = binding!!.accountCenterHeader.lottery.clicks()
            .subscribe(Consumer(LotteryClickHandler(this)), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        val readHistory = binding!!.accountCenterBookHistory.clicks()
            .subscribe(Consumer(ReadHistoryClickHandler(this)), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)

        val share = binding!!.accountCenterShare.clicks()
            .subscribe(Consumer(ShareClickHandler(this)), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)

        val message = binding!!.accountCenterMessageGroup.clicks()
            .subscribe(Consumer(MessageClickHandler(this)), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        val settings = binding!!.accountCenterUserSetting.clicks()
            .subscribe(Consumer(SettingClickHandler(this)), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)

        val payLog = binding!!.accountCenterPayLog.clicks()
            .subscribe(Consumer(PaymentLogClickHandler(this)), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        val rewardLog = binding!!.accountCenterRewardLog.clicks()
            .subscribe(Consumer(RewardLogClickHandler(this)), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        val premiumLog = binding!!.accountCenterPremiumLog.clicks()
            .subscribe(Consumer(PremiumLogClickHandler(this)), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        val subscribeLog = binding!!.accountCenterSubscribeLog.clicks()
            .subscribe(Consumer(SubscribeLogHandler(this)), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)

        val sxCost = binding!!.accountCenterCostGroup.clicks()
            .subscribe(Consumer(CoinsClickHandler(this)), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        // The voucher group and the coupon row share CouponClickHandler; only this one passes
        // true.
        val sxVoupon = binding!!.accountCenterVoucherGroup.clicks()
            .subscribe(Consumer(CouponClickHandler(this, true)), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)

        val onLine = binding!!.accountCenterServiceOnline.clicks().subscribe(
            Consumer(OnlineServiceClickHandler(this)),
            Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION
        )

        val couponGroup = binding!!.accountCenterCoupon.clicks()
            .subscribe(Consumer(CouponClickHandler(this)), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        val actCenter = binding!!.accountCenterActCenter.clicks()
            .subscribe(Consumer(ActCenterClickHandler(this)), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)

        val discount = binding!!.groupAccountCenterDiscount.clicks()
            .subscribe(Consumer(DiscountClickHandler(this)), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        // openCard was added on its own above; these are the remaining click subscriptions.
        disposables.addAll(
            userPayAct,
            feedback,
            accountCenterUser,
            lottery,
            message,
            settings,
            rewardLog,
            premiumLog,
            subscribeLog,
            payLog,
            share,
            readHistory,
            sxCost,
            sxVoupon,
            onLine,
            couponGroup,
            actCenter,
            discount
        )

        // on result
        val filter = IntentFilter("elritix.intent.action.PAY_RESULT")
        // Registration happens on every onViewCreated, each time a view is created.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(payResultReceiver, filter)

        val filterVip = IntentFilter("elritix.intent.action.VIP_RESULT")
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(vipResultReceiver, filterVip)
    }

    /**
     * Ignores the intent's contents; any VIP result broadcast just triggers a VIP info refresh.
     */
    val vipResultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            mVipViewModel.refreshVipInfo()
        }
    }
    /**
     * After a payment result the discount model is signalled with 100 and the user is resynced, so
     * balances shown through the user stream can update.
     */
    val payResultReceiver = PayResultReceiver {
        mDiscountViewModel.updateSignal.onNext(100)
        mViewModel.syncUserIfNeeded()
    }

    override fun refresh() {
        // Scrolls back to the origin by the negative of the current offsets: at scrollY 840 and
        // scrollX 0 it scrolls by (0, -840). It reads binding!!, so calling it while no view
        // exists throws.
        binding!!.accountCenterScrollView.smoothScrollBy(0 - binding!!.accountCenterScrollView.scrollX, 0 - binding!!.accountCenterScrollView.scrollY)
    }
}
