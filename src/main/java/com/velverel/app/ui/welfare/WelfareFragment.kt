/*
 * Builds the welfare page from the subjects of a WelfareViewModel: a list with a sign-in header,
 * daily and regular missions, an activity banner and a recommended-books footer. In onAttach the
 * fragment creates the view model, requests the benefit list and adds an ad delegate as a child
 * fragment. In onViewCreated it builds the header once and subscribes to each subject on the main
 * thread, keeping every disposable in one composite that onDestroyView clears. Sign, receive and
 * benefit results dismiss the shared loading dialog and then request a fresh sign list or benefit
 * list, so the view model's requests and these subscriptions form a loop. The ad callbacks store
 * the latest reward config, which is later handed to the sign success dialog.
 */
package com.velverel.app.ui.welfare

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.credentials.y_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import banner.BannerItem
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evbetor.app.ads.AdCallback
import com.evbetor.app.ads.AdsDelegateFragment
import com.evbetor.app.ads.UserEarnedRewardDialog
import com.evbetor.app.data.PreferenceManager
import com.evbetor.app.ui.Refreshable
import com.evbetor.app.ui.reader.endpage.EndPageImageLoader
import com.evbetor.app.widget.banner.ElritixBannerView
import com.velverel.app.BaseBindingFragment
import com.velverel.app.ui.vip.LoadingDialog
import common.BookItemHolder
import com.bumptech.glide.request.RequestOptions
import androidx.work.g0_2
import app.model.RechargeSuccessInfo
import app.data.util.ServiceLocator
import app.binding.BenefitsListBinding
import group.deny.app.analytics.ItemSensorData
import io.reactivex.disposables.CompositeDisposable
import app.model.AdConfig
import model.ShelfSign
import model.WelfareBenefits
import app.model.WelfareSign
import net.lorrefen.sxyd.app.R
import app.resource.ReaderEventType as CompleteState
import app.resource.ErrorState
import app.resource.ComponentStateLoading as LoadingState
import resource.ComponentStateSuccess as SuccessState
import io.reactivex.android.schedulers.AndroidSchedulers as SchedulerProvider
import app.analytics.AnalyticsHelper
import util.StatusBarUtils
import elritix.io.component.widget.GridFlowLayout

class WelfareFragment : BaseBindingFragment<BenefitsListBinding>(),
    Refreshable,
    WelfareView,
    AdCallback {


    /**
     * Cleared rather than disposed in onDestroyView, so the same composite still accepts new
     * subscriptions when the view is created again.
     */
    private val subscriptions by lazy { CompositeDisposable() }

    /**
     * Shared by the sign, receive and benefit handlers, each of which dismisses it when a result
     * arrives; onDestroyView also dismisses it so it does not outlive the view.
     */
    val loadingDialog by lazy { LoadingDialog(requireContext()) }

    /**
     * Held as a Lazy rather than a delegate, so callers reach the dialog through ruleDialog.value
     * and it is only built and inflated on first use.
     */
    val ruleDialog = lazy {
        SignRuleDialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen).apply {
            setCancelable(true)
            rootView = layoutInflater.inflate(R.layout.dialog_sign_rule, null)
            closeView = rootView.findViewById(R.id.dialog_rule_close)
        }
    }

    /**
     * Receives the days of each sign list emission and fills the seven-column grid inside the list
     * header.
     */
    private val signAdapter = WelfareSignAdapter()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BenefitsListBinding {
        return BenefitsListBinding.bind(
            inflater.inflate(R.layout.welfare_frag, container, false)
        )
    }

    /**
     * The header and footer are attached to this adapter only once; later emissions only replace
     * its data.
     */
    private val adapter by lazy { WelfareAdapter() }

    /**
     * Lazy, so one delegate instance is reused; it is set up for the single check_in page with
     * vip_state false and is committed as a child fragment in onAttach.
     */
    val adsFragment = lazy {
        val pages = arrayListOf("check_in")
        AdsDelegateFragment().apply {
            arguments = bundleOf(
                "pages" to pages,
                "vip_state" to false
            )
        }
    }
    lateinit var mViewModel: WelfareViewModel
    val viewModel get() = mViewModel
    /**
     * Set elsewhere; onResume reloads the benefit list once when it is true and then clears it.
     */
    var needRefresh: Boolean = false

    /**
     * Latest sign list; SignSuccessDialog needs it, so a sign result that arrives before any sign
     * list gets the lottery_success string instead of the dialog.
     */
    var signData: WelfareSign? = null
    /**
     * Null until onRewardReceived stores a config; passed to SignSuccessDialog as it stands at
     * sign time.
     */
    var adsConfig: AdConfig? = null
    var recommendContainer: View? = null
    var recommendBooks: GridFlowLayout? = null
    var endPageHelper: EndPageImageLoader? = null
    /**
     * Refreshed on every recommendation emission, even when the footer already exists.
     */
    var recommendId: String? = null

    /**
     * The same page name is passed to the book exposure tracker in the recommendation handler.
     */
    override fun getPageName(): String = "lottery"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model is built from the service locator repositories before any view exists,
        // and the first benefit list request starts at once.
        mViewModel = WelfareViewModel(
            ServiceLocator.benefitRepository(),
            ServiceLocator.recommendRepository(),
            ServiceLocator.userRepository()
        )
        mViewModel.requestBenefitList()
        adsFragment.value.hostFragment = this
        childFragmentManager.beginTransaction().add(adsFragment.value, "AdsDelegateFragment")
            .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        if (loadingDialog.isShowing) loadingDialog.dismiss()

        subscriptions.clear()
    }

    override fun onDetach() {
        super.onDetach()

        // Runs only at detach, after onDestroyView has already cleared the view subscriptions.
        mViewModel.b()
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            mViewModel.requestBenefitList()
            needRefresh = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding is asserted non-null here and in every subscription, so these must only run
        // while the view exists.
        binding!!.toolbar.title = getString(R.string.benefits_toolbar_title)
        binding!!.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        binding!!.toolbar.setNavigationOnClickListener(WelfareClickListener(this, 2))

        // The empty list is a placeholder until the first successful benefit response replaces it.
        adapter.setHasStableIds(true)
        adapter.setNewData(arrayListOf())
        binding!!.benefitsListView.isNestedScrollingEnabled = false
        binding!!.benefitsListView.adapter = adapter
        binding!!.benefitsListView.layoutManager = LinearLayoutManager(context)
        binding!!.benefitsListRefresh.setColorSchemeResources(
            R.color.colorAccent,
            R.color.colorPrimaryDark
        )
        // Swipe refresh is disabled, yet the success, error and completion branches still reset
        // isRefreshing.
        binding!!.benefitsListRefresh.isEnabled = false
        // Used only by the recommendation footer, which inflates book items with this helper's
        // context.
        endPageHelper =
            EndPageImageLoader(requireContext(), 0)
        binding!!.toolbarRight.setOnClickListener(WelfareClickListener(this, 3))
        adapter.onItemClickListener = WelfareItemClickHandler(this)

        // The adapter lives as long as the fragment, so this guard keeps a later onViewCreated
        // from adding a second header.
        if (adapter.headerLayoutCount == 0) {
            val inflater = LayoutInflater.from(requireContext())
            val parent = binding!!.benefitsListView.parent as ViewGroup
            val itemView = inflater.inflate(R.layout.welfare_item_header, parent, false)
            // The sign group stays hidden until the first sign list arrives; the rule link is
            // INVISIBLE, so it keeps its space in the layout.
            itemView.findViewById<View>(R.id.item_benefits_sign_group).visibility = View.GONE
            itemView.findViewById<View>(R.id.welfare_sign_in_rule).visibility = View.INVISIBLE
            itemView.findViewById<View>(R.id.welfare_sign_in)
                .setOnClickListener(WelfareClickListener(this, 0))
            val mBenefitListView = itemView.findViewById<RecyclerView>(R.id.welfare_sign_in_list)
            mBenefitListView.isNestedScrollingEnabled = false
            // Seven columns, so seven sign days fill one row; for example, 14 days fill two rows.
            mBenefitListView.layoutManager = GridLayoutManager(requireContext(), 7)
            mBenefitListView.adapter = signAdapter
            adapter.addHeaderView(itemView)
        }

        // sign list subscription
        subscriptions.add(mViewModel.signListSubject
            .hide()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe {
                signData = it
                var signCount = 0
                // The stored count and the day computed below can differ: for signed, signed,
                // unsign both are 2, but for signed, unsign, signed the count is 2 and the day is
                // 1.
                it.days.forEach { day -> if (day.status == "signed") signCount += 1 }
                PreferenceManager.mPreferences.edit().putInt(
                    "sigin_days",
                    signCount
                ).apply()

                binding!!.benefitsListStatus.setStatus(3)
                val headerView: View = adapter.headerLayout
                headerView.findViewById<View>(R.id.item_benefits_sign_group).visibility = View.VISIBLE

                val bg = headerView.findViewById<AppCompatImageView>(R.id.item_benefits_sign_bg)
                // An empty background string falls back to the bundled drawable.
                if (it.background.isEmpty()) {
                    Glide.with(requireContext()).load(R.drawable.sx_bg_welfare_sign_active)
                        .apply(RequestOptions()).into(bg)
                } else {
                    Glide.with(requireContext()).load(it.background)
                        .apply(RequestOptions()).into(bg)
                }

                // index of the first unsigned day, or the whole list when every day is signed
                var day = it.days.size
                for (i in 0 until it.days.size) {
                    if (it.days[i].status == "unsign") {
                        day = i
                        break
                    }
                }

                // The day index fills the hint; with seven days all signed it is 7.
                val text = String.format(getString(R.string.welfare_sign_continuous_day_hint), day)
                val ssb = SpannableStringBuilder(text)
                val color = Color.parseColor("#FF4800")
                // Both spans cover only the character at index 3 of the formatted text, so the
                // text must be at least four characters long or setSpan throws.
                ssb.setSpan(ForegroundColorSpan(color), 3, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                ssb.setSpan(RelativeSizeSpan(1.3f), 3, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                headerView.findViewById<TextView>(R.id.welfare_sign_in_days).text = ssb

                signAdapter.setNewData(it.days)
            })

        // benefits response subscription
        subscriptions.add(mViewModel.benefitListSubject
            .hide()
            .doOnNext {
                // doOnNext sits before observeOn, so every benefit list emission, whatever its
                // state, starts a recommendation request on the emitting thread. The result is
                // pushed into recommendSubject, and the disposable is kept by the view model
                // rather than by subscriptions, so clearing the view does not cancel it.
                val disposable = mViewModel.recommendRepository
                    .getRecommend().map { g0_2.W(it) }
                    .doOnSuccess { recommend -> mViewModel.recommendSubject.onNext(recommend) }
                    .subscribe({ }, Throwable::printStackTrace)
                mViewModel.addDisposable(disposable)
            }
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { r ->
                when {
                    // Only a success with data rebuilds the list; a success with null data matches
                    // no branch and leaves the list as it is.
                    r.state == SuccessState && r.data != null -> {
                        val info = r.data as WelfareBenefits
                        val benefits = ArrayList<MultiItemEntity>()

                        // Example: two day missions and three missions give seven entries, two
                        // titles plus five items. With no day missions the first title is skipped,
                        // but the missions title is always added, even for an empty mission list.
                        if (info.dayMissions.isNotEmpty()) {
                            val title = getString(R.string.benefits_mission_day_hint)
                            benefits.add(WelfareTitleItem(title))
                            info.dayMissions.forEachIndexed { _, item ->
                                benefits.add(WelfareDayItem().apply { benefit = item })
                            }
                        }

                        val title = getString(R.string.mission_benefits)
                        benefits.add(WelfareTitleItem(title))
                        info.missions.forEachIndexed { _, item ->
                            benefits.add(WelfareMissionItem().apply { benefit = item })
                        }
                        adapter.setNewData(benefits)
                        binding!!.benefitsListRefresh.isRefreshing = false
                    }
                    // Builds the error text from the code and message, ends loading, switches the
                    // status view and wires the go-to-book-city button in its error view.
                    r.state is ErrorState -> {
                        val message = (r.state as ErrorState)
                        val error = StatusBarUtils.getErrorMessage(
                            requireContext(),
                            message.code,
                            message.message
                        )
                        y_2.m(requireContext(), error)
                        adapter.loadMoreFail()
                        binding!!.benefitsListRefresh.isRefreshing = false
                        binding!!.benefitsListStatus.setStatus(2)
                        val gotoBookCity =
                            binding!!.benefitsListStatus.errorView.findViewById<View>(R.id.goBookCity)
                        gotoBookCity.setOnClickListener(WelfareClickListener(this, 1))
                    }
                    r.state == LoadingState -> {
                        binding!!.benefitsListStatus.setStatus(0)
                    }
                    // Completion only stops the spinner and marks loading as ended; the items
                    // already shown stay.
                    r.state == CompleteState -> {
                        binding!!.benefitsListRefresh.isRefreshing = false
                        adapter.loadMoreEnd()
                    }
                }
            }
        )

        subscriptions.add(mViewModel.recommendSubject
            .hide()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe {
                recommendId = it.typeId.toString()
                // The footer is built only while none exists; later emissions update recommendId
                // but leave the shown books as they are.
                if (adapter.footerLayoutCount == 0) {
                    val view = View.inflate(requireContext(), R.layout.welfare_item_3, null)
                    recommendContainer =
                        view.findViewById(R.id.welfare_recommend_book_container)
                    recommendBooks = view.findViewById(R.id.welfare_recommend_books)
                    recommendContainer?.visibility = View.VISIBLE
                    recommendBooks?.removeAllViews()
                    // Each book gets an item view inflated into the grid; binding and exposure
                    // tracking run only when endPageHelper produced a holder.
                    for (i in 0 until it.books.size) {
                        val book = it.books[i]
                        val books = recommendBooks
                        if (books != null) {
                            // inflate the book item the same way the end page helper does
                            val holder = endPageHelper?.let { helper ->
                                val itemView = LayoutInflater.from(helper.context)
                                    .inflate(R.layout.store_item_book_1, books, false)
                                val coverView = itemView.findViewById<View>(R.id.store_item_book_cover)
                                BookItemHolder(itemView, coverView)
                            }
                            recommendBooks?.addView(holder?.itemView as View?)
                            if (holder != null) {
                                endPageHelper?.let { helper ->
                                    val itemView = holder.itemView as View
                                    itemView.findViewById<TextView>(R.id.store_item_book_name).text =
                                        book.name
                                    val cover =
                                        itemView.findViewById<AppCompatImageView>(R.id.store_item_book_cover)
                                    Glide.with(helper.context).load(book.cover?.url)
                                        .error(R.drawable.sx_default_cover)
                                        .placeholder(R.drawable.place_holder_cover)
                                        .apply(RequestOptions())
                                        .into(cover)
                                    val vipTag = itemView.findViewById<View>(R.id.store_item_vip_tag)
                                    // The VIP tag is shown only when vip equals 1.
                                    vipTag.visibility = if (book.vip == 1) View.VISIBLE else View.GONE
                                }
                                // The loop index is passed twice and the recommendation type id
                                // once; the other fields are fixed.
                                val sensorData = ItemSensorData(
                                    book.id.toString(),
                                    i,
                                    i,
                                    0,
                                    it.typeId.toString(),
                                    null,
                                    null
                                )
                                // Exposure is tracked on the cover view under the same page name
                                // that getPageName returns.
                                AnalyticsHelper.trackBookExposure(
                                    holder.coverView as View,
                                    "lottery",
                                    sensorData
                                )
                            }
                        }
                    }

                    // The footer is added after all books are bound, and one click handler is set
                    // on the whole grid rather than on each item.
                    adapter.addFooterView(view)
                    recommendBooks?.setItemClickListener(WelfareItemClickHandler(this))
                }
            }
        )
        subscriptions.add(mViewModel.signSubject
            .hide()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { r ->
                if (loadingDialog.isShowing) loadingDialog.dismiss()

                when {
                    r.state == SuccessState -> {
                        if (signData != null) {
                            val successInfo = r.data!! as RechargeSuccessInfo
                            // adsConfig may still be null here if no reward has been received.
                            SignSuccessDialog(successInfo, signData!!, adsConfig)
                                .apply {
                                    welfareFragment = this@WelfareFragment
                                }
                                .show(childFragmentManager, "SignSuccessDialog")
                        } else {
                            y_2.m(
                                requireContext(),
                                getString(R.string.lottery_success)
                            )
                        }
                    }
                    r.state is ErrorState -> {
                        val message = (r.state as ErrorState)
                        val error = StatusBarUtils.getErrorMessage(
                            requireContext(),
                            message.code,
                            message.message
                        )
                        y_2.m(requireContext(), error)
                    }
                }
                // Runs after every emission, whatever its state, so the sign list and the header
                // reload after each sign attempt.
                mViewModel.requestSignList()
            })

        subscriptions.add(mViewModel.userInfoSubject
            .hide()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { userInfo ->
                val headerView = adapter.headerLayout
                if (headerView != null) {
                    // A checked-in user gets a disabled button with the signed text and
                    // background; otherwise the button stays enabled for signing.
                    val view = headerView.findViewById<TextView>(R.id.welfare_sign_in)

                    view.text = getString(
                        if (userInfo.checkedIn) R.string.status_text_checked_in
                        else R.string.welfare_fuel_sign
                    )
                    view.isEnabled = !userInfo.checkedIn
                    view.setBackgroundResource(
                        if (userInfo.checkedIn) R.drawable.bg_welfare_signed_button
                        else R.drawable.sx_bg_welfare_sign_button
                    )
                }
            })

        subscriptions.add(mViewModel.receiveSubject
            .hide()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { r ->
                if (loadingDialog.isShowing) loadingDialog.dismiss()

                when {
                    // Reloads only when the success carries data; the reload's own emissions then
                    // rebuild the list.
                    r.state == SuccessState -> {
                        if (r.data != null) {
                            y_2.m(
                                requireContext(),
                                getString(R.string.benefits_success)
                            )
                            mViewModel.requestBenefitList()
                        }
                    }
                    r.state is ErrorState -> {
                        val message = r.state as ErrorState
                        val error = StatusBarUtils.getErrorMessage(
                            requireContext(),
                            message.code,
                            message.message
                        )
                        y_2.m(requireContext(), error)
                    }
                }
            })

        subscriptions.add(mViewModel.benefitSubject
            .hide()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { r ->
                if (loadingDialog.isShowing) loadingDialog.dismiss()

                when {
                    r.state == SuccessState -> {
                        if (r.data != null) {
                            // Like the receive handler, but it first sets a boolean preference
                            // flag to true.
                            PreferenceManager.mPreferences
                                .edit()
                                .putBoolean("google_welfare", true)
                                .apply()
                            y_2.m(
                                requireContext(),
                                getString(R.string.benefits_success)
                            )
                            mViewModel.requestBenefitList()
                        }
                    }
                    r.state is ErrorState -> {
                        val message = r.state as ErrorState
                        val error = StatusBarUtils.getErrorMessage(
                            requireContext(),
                            message.code,
                            message.message
                        )
                        y_2.m(requireContext(), error)
                    }
                }
            })

        subscriptions.add(mViewModel.actOperationSubject
            .hide()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe { actOperationList ->
                val headerView: View = adapter.headerLayout
                val banner = headerView.findViewById<ElritixBannerView>(R.id.benefits_banner)
                val acts = actOperationList.items
                // The banner shows only when the reported count is positive and the item list is
                // non-empty; each shown item is logged once.
                if (actOperationList.count > 0 && acts.isNotEmpty()) {
                    val bannerItems = ArrayList<BannerItem>()
                    for (act in acts) {
                        bannerItems.add(BannerItem(act))
                    }
                    banner.setData(bannerItems)
                    banner.visibility = View.VISIBLE
                    for (act in acts) {
                        AnalyticsHelper.logBannerShow(20.toString(), act.id.toString())
                    }
                } else {
                    banner.visibility = View.GONE
                }
                // The click handler is set even when the banner is hidden.
                banner.setOnItemClickListener(WelfareItemClickHandler(this))
            })

    }

    override fun refresh() {
        // Only scrolls to the top; no data is reloaded.
        binding!!.benefitsListView.smoothScrollToPosition(0)
    }

    override fun onSlotLoaded(slot: Int) {
        // Each loaded slot opens a new reward dialog for that slot.
        UserEarnedRewardDialog(requireContext(), slot).show()
    }


    override fun onRewardReceived(adsConfigs: Pair<*, *>?) {
        // Keeps the second value of the pair; a null pair or a null second value clears adsConfig,
        // and a value of any other type throws ClassCastException.
        adsConfig = adsConfigs?.second as AdConfig?
    }

    /**
     * The remaining ad callbacks ignore their events.
     */
    override fun onParamsReady(adsItems: LinkedHashMap<*, *>?) {
    }

    override fun onAdError(page: String?) {
    }

    override fun onAdClosed(page: String?) {
    }

    override fun onPairUpdated(adsConfig: Pair<*, *>?) {
    }
}
