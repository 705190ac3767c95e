/*
 * Builds the welfare screen. It shows a list of benefit tasks under a header, and the header holds
 * a seven-column sign-in grid, a sign-in button and an optional banner; a strip of recommended
 * books sits alongside. The view, adapters and subscriptions are built only once and the same view
 * is returned each time the fragment's view is recreated. WelfarePresenter's streams are observed
 * on the main thread and drive every UI update: sign list, benefits, receive results,
 * recommendations, sign results and user. User actions call the repositories directly and push
 * their outcome back into the presenter's subjects, so results come back through the same
 * handlers. Leaving for login, sharing or another page sets pendingReload, and onResume then
 * re-runs presenter.attach().
 */
package com.evbetor.app.ui.welfare

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dalnetec.ts.app.ui.web.ActWebActivity
import com.jakewharton.rxbinding2.support.v4.widget.RxSwipeRefreshLayout
import app.resource.Resource
import app.data.util.ServiceLocator
import com.evbetor.app.ui.MainActivity
import com.evbetor.app.ui.authorization.LoginActivity
import com.evbetor.app.ui.reader.endpage.RecommendBookAdapter
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.util.ShareHelper
import com.evbetor.app.util.ToastUtil
import com.evbetor.app.widget.StatusLayout
import com.elritix.domain.model.BenefitItem
import com.elritix.domain.model.BenefitsData
import com.elritix.domain.model.LotteryRecommend
import com.elritix.domain.model.ReceiveResult
import com.elritix.domain.model.SignList
import app.model.UserInfo
import group.deny.app.reader.ReaderActivity
import group.deny.app.sdk.SdkInitializer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.sxyd.app.R
import com.bumptech.glide.RequestManager
import elritix.io.component.widget.AspectRatioLayout
import elritix.io.component.widget.GridFlowLayout

/**
 * Welfare center
 */
class WelfareFragment : Fragment(), MainActivity.ScrollToTopListener {
    /**
     * ButterKnife binds these fields in the first onCreateView; they are lateinit, so using them
     * before that throws.
     */
    @BindView
    lateinit var mViewToolbar: Toolbar

    @BindView
    lateinit var mToolbarTitle: TextView

    @BindView
    lateinit var mViewList: RecyclerView

    @BindView
    lateinit var mViewRefresh: SwipeRefreshLayout

    @BindView
    lateinit var mViewStatus: StatusLayout

    @BindView
    lateinit var mRecommendBookContainer: View

    @BindView
    lateinit var mRecommendBookList: GridFlowLayout

    /**
     * Feeds the sign-in grid inside the list header. It is created with the fragment, so it
     * outlives any single view.
     */
    private val signAdapter = WelfareSignAdapter()
    /**
     * Holds the benefit rows and owns the header view; the handlers below find the header's
     * widgets through its headerLayout.
     */
    lateinit var benefitsAdapter: WelfareBenefitsAdapter
    private lateinit var recommendAdapter: RecommendBookAdapter

    /**
     * Created in onAttach so it exists before onCreateView adds the view subscriptions to it.
     */
    private lateinit var disposables: CompositeDisposable
    /**
     * The cached inflated layout; once non-null, onCreateView skips all setup and returns this
     * same view.
     */
    private var rootView: View? = null
    /**
     * Set before leaving for a screen that may change benefit state; onResume consumes it to
     * reload exactly once.
     */
    var pendingReload = false

    private lateinit var signRuleDialog: WelfareSignRuleDialog
    lateinit var presenter: WelfarePresenter

    /**
     * Creates the dialog and the presenter and calls presenter.attach() before any view exists, so
     * this call comes before onCreateView subscribes to the presenter's streams.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        disposables = CompositeDisposable()
        signRuleDialog = WelfareSignRuleDialog(requireContext())
        presenter = WelfarePresenter(
            ServiceLocator.benefitsRepository(),
            ServiceLocator.recommendRepository(),
            ServiceLocator.userRepository()
        )
        presenter.attach()
    }

    /**
     * All setup runs only on the first call. Later calls return the cached view, so listeners and
     * subscriptions are never added twice.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ts_welfare_frag, container, false)
            ButterKnife.bind(this, rootView!!)

            mToolbarTitle.text = getString(R.string.benefits_toolbar_title)
            mViewToolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
            mViewToolbar.setNavigationOnClickListener(::onBackClick)

            benefitsAdapter = WelfareBenefitsAdapter()
            benefitsAdapter.setHasStableIds(true)
            benefitsAdapter.setNewData(ArrayList())
            mViewList.isNestedScrollingEnabled = false
            mViewList.adapter = benefitsAdapter
            mViewList.layoutManager = LinearLayoutManager(context)

            mViewRefresh.setColorSchemeResources(
                R.color.colorAccent,
                R.color.colorPrimaryDark
            )

            recommendAdapter = RecommendBookAdapter(requireContext())
            // Stays hidden until showRecommendBooks receives its first list.
            mRecommendBookContainer.visibility = View.GONE

            mViewList.a(object : OnItemChildClickListener() {
                override fun onSimpleItemChildClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    when (view.id) {
                        // Only the action button reacts. A user id of zero or less counts as
                        // logged out and goes to login first; otherwise the tapped benefit's
                        // status string picks the behaviour.
                        R.id.item_benefits_action -> {
                            if (ServiceLocator.currentUserId() <= 0) {
                                goToLogin()
                                return
                            }
                            val benefit = benefitsAdapter.data[position] as BenefitItem
                            when (benefit.status) {
                                "cancel" -> {
                                    ToastUtil.show(requireContext(), getString(R.string.benefit_cancel))
                                    // A cancelled benefit shows a toast, then presenter.attach()
                                    // is re-run, which is the same call pull-to-refresh uses.
                                    presenter.attach()
                                }
                                "receive" -> {
                                    // The receive outcome, success or error, is wrapped in a
                                    // Resource and pushed into mReceiveBenefits, where
                                    // onReceiveResult handles it on the main thread. The presenter
                                    // holds this subscription, not the fragment.
                                    SdkInitializer.onBenefitReceive()
                                    val benefitId = benefit.id.toString()
                                    val disposable = presenter.benefitsRepository.receiveBenefit(Integer.parseInt(benefitId))
                                        .map { Resource.success(it) }
                                        .onErrorReturn { Resource.error(it.message) }
                                        .subscribe({ presenter.mReceiveBenefits.onNext(it) }, Throwable::printStackTrace)
                                    presenter.addDisposable(disposable)
                                }
                                "already_received" -> {
                                }
                                "hang_in_the_air" -> {
                                    // For a task not yet done, pendingReload is set before
                                    // leaving, so the task's status is refreshed on return.
                                    pendingReload = true
                                    if (CommonUtils.equal("share", benefit.action)) {
                                        ShareHelper.share(
                                            requireContext(), getString(R.string.share), getString(R.string.share_app_message)
                                        )
                                    } else {
                                        // Any other action string becomes an intent action
                                        // restricted to this app's package with the default
                                        // category, so only this app's activities can match it.
                                        // The home action also clears activities above home and
                                        // asks for the bookshelf tab.
                                        val intent = Intent(benefit.action)
                                        intent.setPackage(requireContext().getPackageName())
                                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                                        if (CommonUtils.equal(benefit.action, "open.page.HOME")) {
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            intent.putExtra("tab", "bookshelf")
                                        }
                                        startActivity(intent)
                                    }
                                }
                            }
                        }
                    }
                }
            })

            // The click index maps straight to the recommended books list, because
            // showRecommendBooks adds one view per book in list order.
            mRecommendBookList.setItemClickListener(::onRecommendBookClick)

            // This guard keeps the list to a single header.
            if (benefitsAdapter.headerLayoutCount == 0) {
                // Add header
                with(
                    LayoutInflater.from(requireContext()).inflate(
                        R.layout.ts_item_welfare_header,
                        mViewList.getParent() as ViewGroup, false
                    )
                ) {
                    // The sign group stays hidden until showSignList fills it.
                    findViewById<View>(R.id.item_benefits_sign_group).visibility = View.GONE
                    findViewById<View>(R.id.welfare_sign_in_rule).setOnClickListener(::showSignRule)
                    findViewById<View>(R.id.welfare_sign_in).setOnClickListener(::onSignInClick)

                    val signList = findViewById<RecyclerView>(R.id.welfare_sign_in_list)
                    signList.isNestedScrollingEnabled = false
                    // Seven columns, so every seven sign items fill one row.
                    signList.layoutManager = GridLayoutManager(requireContext(), 7)
                    signList.adapter = signAdapter
                    benefitsAdapter.addHeaderView(this)
                }
            }

            // Pull-to-refresh re-runs presenter.attach() through reloadOnRefresh.
            disposables.a(RxSwipeRefreshLayout.refreshes(mViewRefresh).subscribe(::reloadOnRefresh))
            disposables.a(
                presenter.mSignList.hide().observeOn(AndroidSchedulers.mainThread()).subscribe(::showSignList)
            )
            // doOnNext runs before observeOn. So each benefits emission, whatever its status, also
            // starts a lottery recommendation request on the thread that emitted it.
            disposables.a(
                presenter.mBenefitsList.hide()
                    .doOnNext(::requestLottery)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::onBenefitsResult)
            )
            disposables.a(
                presenter.mReceiveBenefits.hide().observeOn(AndroidSchedulers.mainThread()).subscribe(::onReceiveResult)
            )
            disposables.a(
                presenter.mRecommendBooks.hide().observeOn(AndroidSchedulers.mainThread()).subscribe(::showRecommendBooks)
            )
            // Sign-in outcomes go to onLotteryResult.
            disposables.a(
                presenter.mSignResult.hide().observeOn(AndroidSchedulers.mainThread()).subscribe(::onLotteryResult)
            )
            disposables.a(
                presenter.user.hide().observeOn(AndroidSchedulers.mainThread()).subscribe(::updateSignButton)
            )
        }
        return rootView
    }

    /**
     * The cached rootView is removed from its old container so the next onCreateView can hand it
     * to a new one. The refresh spinner is stopped so a reused view does not show it still
     * running.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (rootView?.getParent() as? ViewGroup)?.removeView(rootView)
        mViewRefresh.isRefreshing = false
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.a()
    }

    /**
     * The presenter's lifetime matches onAttach and onDetach.
     */
    override fun onDetach() {
        super.onDetach()
        presenter.detach()
    }

    /**
     * The emitted refresh value is ignored.
     */
    private fun reloadOnRefresh(o: Any) {
        presenter.attach()
    }

    private fun onBackClick(view: View) = android.support.v4.app.a_2.b(requireActivity())

    private fun showSignRule(view: View) = signRuleDialog.show()

    /**
     * A logged-out user goes to login. Otherwise the sign-in result is wrapped as success or error
     * and sent into mSignResult, where onLotteryResult handles it.
     */
    private fun onSignInClick(view: View) {
        if (ServiceLocator.currentUserId() <= 0) {
            goToLogin()
            return
        }
        val disposable = presenter.userRepository.signIn()
            .map { Resource.success(it) }
            .onErrorReturn { Resource.error(it.message) }
            .subscribe({ presenter.mSignResult.onNext(it) }, Throwable::printStackTrace)
        presenter.addDisposable(disposable)
    }

    /**
     * Reveals the header's sign group, then loads the sign background: the server image if one is
     * given, else a bundled drawable. After that it writes the consecutive-day hint and fills the
     * grid.
     */
    private fun showSignList(signList: SignList) {
        mViewStatus.setStatus(3)

        val headerLayout = benefitsAdapter.headerLayout
        headerLayout.findViewById<View>(R.id.item_benefits_sign_group).visibility = View.VISIBLE
        val signBackground = headerLayout.findViewById<AppCompatImageView>(R.id.item_benefits_sign_bg)
        (if (!signList.background.isNullOrEmpty()) {
            (Glide.with(requireContext()) as RequestManager).load(signList.background)
        } else {
            (Glide.with(requireContext()) as RequestManager).load(R.drawable.bg_welfare_sign_active)
        })
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(signBackground)

        // The day count shown is the index of the first item whose status is "unsign", which is
        // the number of items before it. For example, statuses signed, signed, unsign give 2.
        var isAllSigned = true
        for (i in 0 until signList.items.size) {
            if (signList.items[i].status != "unsign") {
                continue
            }
            isAllSigned = false

            val continuousDays = SpannableStringBuilder(
                String.format(
                    getString(R.string.welfare_sign_continuous_day_hint),
                    i
                )
            )
            // Both spans cover the fixed character range 3 to 4 of the formatted hint, colouring
            // that character and enlarging it 1.3 times.
            continuousDays.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF4800")),
                3, 4,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            continuousDays.setSpan(
                RelativeSizeSpan(1.3f),
                3, 4,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            headerLayout.findViewById<TextView>(R.id.welfare_sign_in_days).text = continuousDays
            break
        }

        // When no item is "unsign", the whole item count is shown instead, so seven signed items
        // show 7 and an empty list shows 0.
        if (isAllSigned) {
            val continuousDays = SpannableStringBuilder(
                String.format(
                    getString(R.string.welfare_sign_continuous_day_hint),
                    signList.items.size
                )
            )
            continuousDays.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF4800")),
                3, 4,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            continuousDays.setSpan(
                RelativeSizeSpan(1.3f),
                3, 4,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            headerLayout.findViewById<TextView>(R.id.welfare_sign_in_days).text = continuousDays
        }
        signAdapter.setNewData(signList.items)
    }

    /**
     * Rebuilds the book strip from scratch on each emission. Old views are removed, then one
     * holder per book is created through recommendAdapter, and its name and cover are set by hand.
     */
    private fun showRecommendBooks(list: LotteryRecommend) {
        mRecommendBookContainer.visibility = View.VISIBLE
        mRecommendBookList.removeAllViews()
        for (book in list.books) {
            val holder = recommendAdapter.createHolder(mRecommendBookList)
            mRecommendBookList.addView(holder.itemView)

            val itemView = holder.itemView
            val name = itemView.findViewById<TextView>(R.id.store_item_book_name)
            name.text = book.name
            val cover = itemView.findViewById<ImageView>(R.id.store_item_book_cover)
            (Glide.with(recommendAdapter.context) as RequestManager)
                .load(book.cover?.url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(cover)
        }
    }

    /**
     * Reads the book from the latest recommendation value. If there is no value or its book list
     * is null, nothing opens.
     */
    private fun onRecommendBookClick(view0: View?, view1: View?, i: Int) {
        val book = presenter.mRecommendBooks.value?.books?.get(i)
        if (book != null) {
            ReaderActivity.start(requireContext(), book.id, -1, true)
        }
    }

    /**
     * A banner tap opens the new-user web page for the current user id. pendingReload makes the
     * return trip refresh the list.
     */
    private fun openNewUserPage(view: View) {
        pendingReload = true
        ActWebActivity.openForUser(
            context,
            "https://web.example/v1/welfare/newuser",
            presenter.userId().toString()
        )
    }

    /**
     * Sets pendingReload so the benefits reload when the user comes back from login.
     */
    fun goToLogin() {
        pendingReload = true
        LoginActivity.start(requireContext())
    }

    /**
     * Does nothing while no header is attached. A checked-in user gets a disabled button with the
     * checked-in text and background; otherwise the button is enabled with the check-in text.
     */
    private fun updateSignButton(t: UserInfo) {
        val headerLayout = benefitsAdapter.headerLayout
        if (headerLayout != null) {
            val signButton = headerLayout.findViewById<TextView>(R.id.welfare_sign_in)
            signButton.text = if (t.checkedIn) {
                getString(R.string.status_text_checked_in)
            } else {
                getString(R.string.status_text_check_in)
            }
            signButton.isEnabled = !t.checkedIn
            signButton.setBackgroundResource(if (t.checkedIn) R.drawable.bg_welfare_signed_button else R.drawable.bg_welfare_sign_button)
        }
    }

    /**
     * Requests the "lottery" recommendation list; on success it is pushed into mRecommendBooks,
     * which showRecommendBooks observes. The presenter holds this subscription.
     */
    private fun requestLottery(resource: Resource<*>) {
        val disposable = presenter.recommendRepository.recommendBooks("lottery")
            .doOnSuccess { presenter.mRecommendBooks.onNext(it) }
            .subscribe({ }, Throwable::printStackTrace)
        presenter.addDisposable(disposable)
    }

    /**
     * SUCCESS with a non-empty list replaces the rows and marks loading complete, while an empty
     * or null list only ends load-more. ERROR shows a toast and marks load-more failed, COMPLETE
     * ends load-more, and LOADING does nothing.
     */
    private fun onBenefitsResult(resource: Resource<BenefitsData>) {
        when (resource.status) {
            Resource.Status.SUCCESS -> {
                val data = resource.data
                if (data != null) {
                    val dataList = data.benefits
                    if (dataList.isNullOrEmpty()) {
                        benefitsAdapter.loadMoreEnd()
                    } else {
                        mViewStatus.setStatus(3)
                        benefitsAdapter.setNewData(dataList)
                        benefitsAdapter.loadMoreComplete()
                    }

                    mViewRefresh.isRefreshing = false

                    // Update header
                    val headerLayout = benefitsAdapter.headerLayout
                    // The title group is revealed after the first successful load.
                    headerLayout.findViewById<View>(R.id.item_benefits_header_title_group).visibility = View.VISIBLE
                    val mHeaderLayout = headerLayout.findViewById<AspectRatioLayout>(R.id.item_benefits_header_layout)
                    val banner = data.banner
                    // With no banner, the whole header image area is hidden.
                    if (banner == null) {
                        mHeaderLayout.visibility = View.GONE
                    } else {
                        mHeaderLayout.visibility = View.VISIBLE

                        val uri = Uri.parse(banner.image)
                        // The aspect ratio comes from the image URL's w and h query parameters and
                        // defaults to 750 by 240. For example, w=1080&h=360 gives 1080:360, which
                        // is 3:1.
                        val width = uri.getQueryParameter("w")?.toFloat() ?: 750f
                        val height = uri.getQueryParameter("h")?.toFloat() ?: 240f
                        mHeaderLayout.setAspectRatio(width, height)

                        val headerImage = headerLayout.findViewById<ImageView>(R.id.item_benefits_header_image)
                        (Glide.with(requireContext()) as RequestManager)
                            .load(banner.image)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(headerImage)
                        headerImage.setOnClickListener(::openNewUserPage)
                    }
                }
            }
            Resource.Status.LOADING -> {
            }
            Resource.Status.ERROR -> {
                ToastUtil.show(context, resource.message)
                benefitsAdapter.loadMoreFail()
                mViewRefresh.isRefreshing = false
            }
            Resource.Status.COMPLETE -> {
                mViewRefresh.isRefreshing = false
                benefitsAdapter.loadMoreEnd()
            }
        }
    }

    /**
     * Only a successful, non-null receive shows the success toast and re-runs presenter.attach(),
     * so the list shows the benefit's new state.
     */
    private fun onReceiveResult(resource: Resource<ReceiveResult>) {
        when (resource.status) {
            Resource.Status.SUCCESS -> {
                if (resource.data != null) {
                    ToastUtil.show(requireContext(), getString(R.string.benefits_success))
                    presenter.attach()
                }
            }
            Resource.Status.ERROR -> ToastUtil.show(context, resource.message)
            else -> {
            }
        }
    }

    /**
     * Handles sign-in outcomes. A true result also shows the lottery toast, and any non-null
     * result then asks the presenter to refresh sign info; statuses other than SUCCESS and ERROR
     * are ignored.
     */
    private fun onLotteryResult(resource: Resource<Boolean>) {
        when (resource.status) {
            Resource.Status.SUCCESS -> {
                val won = resource.data
                if (won != null) {
                    if (won) {
                        ToastUtil.show(requireContext(), getString(R.string.lottery_success))
                    }
                    presenter.refreshSignInfo()
                }
            }
            Resource.Status.ERROR -> ToastUtil.show(context, resource.message)
        }
    }

    /**
     * Consumes the flag set before leaving the screen, so one return triggers one reload.
     */
    override fun onResume() {
        super.onResume()
        // Reload to get update
        if (pendingReload) {
            presenter.attach()
            pendingReload = false
        }
    }

    override fun scrollToTop() {
        mViewList.d(0)
    }

    companion object {
        fun newInstance(): Fragment = WelfareFragment()
    }
}
