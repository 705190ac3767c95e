/*
 * Shows one bookstore section as a stacked list of sub-adapters and sends taps on its items to
 * book pages, deep links, in-app pages or web pages. onAttach reads the section argument and
 * starts the view model's home request. onViewCreated builds a VirtualLayoutManager and a
 * StoreDelegateAdapter inside a load-more wrapper, then subscribes on the main thread to two
 * view-model subjects. Home data rebuilds the whole chain of sub-adapters. Recommendation batches
 * are appended to one shared adapter and drive the hasMore and pageNumber paging state. Both
 * subscriptions sit in disposables, which are cleared when the view is destroyed.
 */
package com.velverel.app.ui.bookstore

import app.analytics.AnalyticsHelper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.vlayout.VirtualLayoutManager
import com.evbetor.app.data.PreferenceManager
import com.evbetor.app.ui.MainActivity
import com.evbetor.app.ui.MainViewModel
import com.evbetor.app.ui.authorization.LoginActivity
import com.evbetor.app.view.manager.openBookDetail
import z7.UrlConstants
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.widget.DefaultStateHelper
import com.velverel.app.BaseBindingFragment
import com.velverel.app.ui.bookstore.adapter.Event
import com.velverel.app.ui.widget.SelectSectionDialog

import app.binding.BookStoreRecommendBinding as FragmentBookStoreBinding

import app.home.store.HorizontalBookSection as AudioBooksAdapter
import app.home.store.BannerAdapter
import app.home.store.PromoTitleSection as CardHeaderAdapter
import app.home.store.RecommendBookAdapter as CommonBooksAdapter
import app.home.store.NestedBookListAdapter as EndingBooksAdapter
import app.home.store.TitleSection as GuessHeaderAdapter
import app.home.store.BookListAdapter as MoreRecommendAdapter
import app.home.store.NavigationAdapter
import app.home.store.MixedBookSection as NewBooksAdapter
import app.home.store.ItemClickListener as OnStoreEventListener
import app.home.store.BookGridSection as ScheduleBooksAdapter
import app.home.store.PromoTitleSection as ScheduleHeaderAdapter
import app.home.store.StoreDelegateAdapter

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import loadmore.LoadMoreAdapter
import loadmore.LoadMoreWrapper

import androidx.credentials.y_2
import navigation.deeplink.DeepLinkRouter

import app.data.util.ServiceLocator as DataRepositoryProvider

import com.evbetor.app.domain.ResourceState

import io.reactivex.android.schedulers.AndroidSchedulers

class NewBookStoreFragment : BaseBindingFragment<FragmentBookStoreBinding>(), OnStoreEventListener,
    MainActivity.ScrollableTab {

    /**
     * Batch size used by the paging check: a first batch shorter than this ends paging.
     */
    val pageSize = 12

    /**
     * Passed to the view model as its page index and appended as the section query parameter on
     * navigation links. Defaults to 1 and is replaced from the arguments in onAttach.
     */
    var section = 1

    lateinit var mLayoutManager: VirtualLayoutManager

    lateinit var mStateHelper: DefaultStateHelper

    lateinit var mAdapter: StoreDelegateAdapter

    /**
     * One instance lives across home reloads. Each rebuild re-adds it as the last section, so
     * recommendations already loaded survive a refresh.
     */
    lateinit var mMoreAdapter: MoreRecommendAdapter

    lateinit var mLoadMoreAdapter: LoadMoreWrapper

    /**
     * Scoped to the host activity through ViewModelProvider. It is refreshed on each resume and
     * disposed on detach, together with this fragment's own model.
     */
    private val mMainModel: MainViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
    }

    // 1 while within the install day and the six days after it, else 0
    private val newUser: Int by lazy {
        val installStartST = CommonUtils.getFirstInstallTime(requireContext())
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        // Formatting only the date of install time plus one day drops the time of day, so parsing
        // it back gives the start of the next day in the default time zone.
        val nextDayStr = sdf.format(Date(installStartST + 1 * 24 * 60 * 60 * 1000))
        // If parsing fails the start becomes 0, so the cut-off lands just under six days after the
        // epoch and the result is 0.
        val nextDayStartST = try {
            sdf.parse(nextDayStr).time
        } catch (e: ParseException) {
            e.printStackTrace()
            0L
        }
        // Worked case: an install at 10:00 on day D gives a next-day start at midnight of D+1.
        // endST is one millisecond earlier, and installStartST + newUserEndST reduces to endST
        // plus six days, the last millisecond of D+6.
        val endST = nextDayStartST - 1//last millisecond of the install day
        val newUserEndST = endST - installStartST + 6 * 24 * 60 * 60 * 1000//+6days
        if (System.currentTimeMillis() < installStartST + newUserEndST) 1 else 0
    }

    /**
     * Created lazily on first access in onAttach, after super.onAttach, so reading newUser can
     * already call requireContext.
     */
    val mViewModel: BookStoreViewModel by lazy {
        BookStoreViewModel(
            DataRepositoryProvider.provideStoreRepository(),
            DataRepositoryProvider.provideUserRepository(),
            newUser
        )
    }

    /**
     * Only cleared in this class, in onDestroy.
     */
    var presenter: BookStorePresenter? = null

    /** The store home holding this page, which reloads its channels once a section is chosen. */
    var homeDelegate: BookStoreDelegate? = null

    /**
     * Counts recommendation batches. It starts at 1, rises with each non-empty batch, and is used
     * only to tell the first batch apart in the paging check.
     */
    private var pageNumber = 1

    /**
     * Gates the load-more listener. Reset to true on each resume and recomputed from every
     * recommendation batch.
     */
    var hasMore = true

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBookStoreBinding =
        FragmentBookStoreBinding.bind(inflater.inflate(2131493089, container, false))

    override fun getPageName(): String = "store"

    /**
     * The first match in the order genre, ranking, done, free, new_book picks the event. A link
     * containing none of these logs nothing.
     */
    private fun reportAnalytics(section: Int, link: String) {
        when {
            link.contains("genre") -> AnalyticsHelper.logPageGenre(section)
            link.contains("ranking") -> AnalyticsHelper.logPageRank(section)
            link.contains("done") -> AnalyticsHelper.logPageFinish(section)
            link.contains("free") -> AnalyticsHelper.logPageFree(section)
            link.contains("new_book") -> AnalyticsHelper.logPageNewBook(section)
        }
    }

    /**
     * Does nothing while the fragment is not visible, so a hidden page keeps its scroll position.
     */
    override fun scrollToTop() {
        if (isVisible) {
            binding!!.bookStoreRecommends.smoothScrollToPosition(0)
        }
    }

    /**
     * pos is a flat position in the delegate adapter. getAdapterAt resolves the sub-adapter that
     * holds it, and findOffsetPosition gives the index inside that sub-adapter. component, when
     * present, is an index chosen inside a nested item such as a banner or collection row.
     */
    override fun onItemClick(type: Event, pos: Int, component: Int?) {
        when (type) {
            Event.MORE -> {
                AnalyticsHelper.logHomeRecommendMore()
                val sectionAdapter = mAdapter.getAdapterAt(pos)
                // An empty more action falls back to built URIs: the free page when the section is
                // available, otherwise a more page keyed by the card id.
                if (sectionAdapter.getMoreAction().isEmpty()) {
                    if (sectionAdapter.isAvailable()) {
                        val context = requireContext()
                        val uri = Uri.Builder()
                            .scheme(context.getString(2131886870))
                            .authority(context.getString(2131886869))
                            .path("free")
                            .build()
                        val intent = Intent("elritix.intent.action.NAVIGATION", uri)
                        intent.addCategory("android.intent.category.DEFAULT")
                        intent.setPackage(context.packageName)
                        // The intent is limited to this app's package and started only when an
                        // activity resolves it, so an unmatched path is dropped instead of
                        // throwing ActivityNotFoundException.
                        val list = context.packageManager
                            .queryIntentActivities(intent, 0)

                        if (!list.isEmpty()) {
                            context.startActivity(intent)
                        }
                    } else {
                        val h = sectionAdapter.getCardId()
                        val uri = Uri.Builder()
                            .scheme(getString(2131886870))
                            .authority(getString(2131886869))
                            .path("/more/" + h)
                            .build()

                        // The built uri is opened only if it matches the elritix scheme; otherwise
                        // the tap does nothing.
                        if (y_2.i(uri.toString())) {
                            DeepLinkRouter.openUri(
                                requireContext(),
                                uri,
                                ""
                            )
                        }
                    }
                } else {
                    // A non-empty more action is opened as a link string directly, without the
                    // scheme check used in the card-id branch.
                    val url = sectionAdapter.getMoreAction()
                    DeepLinkRouter.openUriString(requireContext(), url, "")
                }
            }
            Event.BOOK -> {
                AnalyticsHelper.logHomeRecommendClick()
                val sectionAdapter = mAdapter.getAdapterAt(pos)
                // The offset inside the section picks the book, and only its id is passed on to
                // the detail screen.
                val item = sectionAdapter.getBookItem(mAdapter.findOffsetPosition(pos))
                val id = item.id
                val type = sectionAdapter.getCardId()
                openBookDetail(id, requireContext())
            }
            Event.BOOK_COLLECTION -> {
                AnalyticsHelper.logHomeRecommendClick()
                val sectionAdapter = mAdapter.getAdapterAt(pos)
                // With no component index the tap is ignored. Otherwise the book comes from that
                // index in the collection, not from the flat position.
                component?.let {
                    val item = sectionAdapter.getBookItem(it)
                    val id = item.id
                    val type = sectionAdapter.getCardId()
                    openBookDetail(id, requireContext())
                }
            }
            Event.BOOK_GUESS -> {
                AnalyticsHelper.logHomeGuessClick()
                val sectionAdapter = mAdapter.getAdapterAt(pos)
                // Same lookup as a plain book tap, but logged as a guess click.
                val item = sectionAdapter.getBookItem(mAdapter.findOffsetPosition(pos))
                val id = item.id
                val type = sectionAdapter.getCardId()
                openBookDetail(id, requireContext())
            }
            Event.BANNER -> {
                val sectionAdapter = mAdapter.getAdapterAt(pos)
                mAdapter.findOffsetPosition(pos)
                component?.let { index ->
                    AnalyticsHelper.mFbLogger.logEvent("home_banner"); AnalyticsHelper.mAnalytics.logEvent("home_banner")
                    // Banner events are expected to come from a BannerAdapter. A different
                    // sub-adapter at pos would make this cast throw ClassCastException.
                    val k = sectionAdapter as BannerAdapter
                    val t = k.banners[index]
                    // Types are matched case-insensitively. Any type other than BOOK is treated as
                    // a link: opened only if it matches the elritix scheme, with login shown when
                    // openUrl returns false.
                    when (t.banner.type.uppercase()) {
                        "BOOK" -> openBookDetail(t.banner.bookId, requireContext())
                        "LINK" -> {
                            val url = t.banner.link
                            if (y_2.i(url)) {
                                if (!DeepLinkRouter.openUriString(requireContext(), url, ""))
                                    LoginActivity.start(context)
                            }
                        }
                        else -> {
                            val url = t.banner.link
                            if (y_2.i(url)) {
                                if (!DeepLinkRouter.openUriString(requireContext(), url, ""))
                                    LoginActivity.start(context)
                            }
                        }
                    }

                }
            }
            Event.NAVIGATOR -> {
                AnalyticsHelper.mFbLogger.logEvent("home_nav_click"); AnalyticsHelper.mAnalytics.logEvent("home_nav_click")
                val sectionAdapter = mAdapter.getAdapterAt(pos)
                val item = sectionAdapter.getNavigationItem(mAdapter.findOffsetPosition(pos))
                // Targets are tried in order: a non-empty link, then a non-blank page path, then
                // the web URL.
                if (!TextUtils.isEmpty(item.link)) {
                    reportAnalytics(section, item.link)
                    var uri = Uri.parse(item.link).buildUpon().build()
                    // The section is appended only when the text section appears nowhere in the
                    // URI, so a link that already has it keeps its own value. For example, ?id=5
                    // with section 2 becomes ?id=5&section=2.
                    if (!uri.toString().contains("section")) {
                        uri = uri
                            .buildUpon()
                            .appendQueryParameter("section", section.toString())
                            .build()
                    }
                    // A false result from the router sends the user to login.
                    if (!DeepLinkRouter.openUri(requireContext(), uri, "")) {
                        LoginActivity.start(context)
                    }

                } else if (item.pagePath.isNotBlank()) {
                    reportAnalytics(section, item.pagePath)
                    // A page path becomes an in-app URI with the same scheme and authority as the
                    // more links, always carrying section. It is launched only if an activity in
                    // this package resolves it.
                    val uri = Uri.Builder()
                        .scheme(requireContext().getString(2131886870))
                        .authority(requireContext().getString(2131886869))
                        .path(item.pagePath)
                        .appendQueryParameter("section", section.toString())
                        .build()
                    val intent = Intent("elritix.intent.action.NAVIGATION", uri)
                    intent.addCategory("android.intent.category.DEFAULT")
                    intent.setPackage(requireContext().packageName)
                    val list = requireContext().packageManager
                        .queryIntentActivities(intent, 0)

                    if (!list.isEmpty()) {
                        startActivity(intent)
                    }
                }
                else {
                    // Reached when the link is empty and the page path is blank.
                    UrlConstants.openWebPage(requireContext(), item.webUrl, "")
                }
            }
            else -> {

            }
        }
    }



    override fun onAttach(context: Context) {
        super.onAttach(context)
        
        if (arguments != null) {
            // The argument is read before the view model is first touched, so both its page index
            // and its first home request use this section. Without arguments, section stays 1.
            section = requireArguments().getInt("section", 1)
        }

        mViewModel.pageIndex = section
        // Loading starts before any view exists. Results reach the screen only through the
        // subjects subscribed in onViewCreated.
        mViewModel.requestHomeData(false)

    }

    override fun onDestroy() {
        super.onDestroy()
        presenter = null
    }

    override fun onDestroyView() {
        // Clearing before super ends both subscriptions, so no later emission reaches a binding
        // that is going away. The view models live on until detach.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Both models are disposed on detach, the counterpart of onAttach, where loading starts.
        mViewModel.dispose()
        mMainModel.dispose()
    }

    override fun onResume() {
        super.onResume()
        mMainModel.refresh()
        // Each resume turns paging back on, whatever the last batch decided.
        hasMore = true
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        if (requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).showNavigationBar()
        }

        mLayoutManager = VirtualLayoutManager(requireContext())
        mMoreAdapter = MoreRecommendAdapter(ArrayList(), this)
        mAdapter = StoreDelegateAdapter(mLayoutManager, true)
        val loadMoreAdapter = LoadMoreAdapter(mAdapter)
        val loadMoreWrapper = LoadMoreWrapper(loadMoreAdapter)
        loadMoreAdapter.loadingLayoutId = 2131492950
        loadMoreAdapter.noMoreLayoutId = 2131492952
        loadMoreAdapter.failedLayoutId = 2131492951
        // Load-more starts disabled. It is switched on only once a recommendation batch leaves
        // hasMore true.
        loadMoreWrapper.setLoadMoreEnabled(false)
        loadMoreAdapter.showNoMoreEnabled = true
        mLoadMoreAdapter = loadMoreWrapper

        binding!!.bookStoreRecommends.layoutManager = mLayoutManager
        binding!!.bookStoreRecommends.adapter = mAdapter
        // the list shows the load-more wrapper around the store adapter
        val recyclerView = binding!!.bookStoreRecommends
        val wrappedAdapter = mLoadMoreAdapter.adapter
        // The adapter set just above is replaced by the wrapper's adapter, which copies the inner
        // adapter's stable-ids setting.
        wrappedAdapter.setHasStableIds(wrappedAdapter.innerAdapter.hasStableIds())
        recyclerView.adapter = wrappedAdapter
        binding!!.bookStoreRefresh.setScollUpChild(binding!!.bookStoreRecommends)

        val helper = DefaultStateHelper(binding!!.homeListStatus)
        helper.setEmptyContent(2131231348, getString(2131887219))
        // Tapping the error view repeats the home request.
        helper.setErrorContent(getString(2131887221), View.OnClickListener {
            mViewModel.requestHomeData(false)
        })
        mStateHelper = helper

        binding!!.bookStoreRefresh.setOnRefreshListener(BookStoreRefreshListener(this))
        mLoadMoreAdapter.adapter.loadMoreListener = {
            if (hasMore) {
                // Passes the number of recommendations already held, and only while hasMore is
                // true.
                mViewModel.requestMoreRecommends(mMoreAdapter.books.size)
            }
        }
        binding!!.bookStoreRecommends.addOnScrollListener(StoreScrollListener(this))

        val homePage = mViewModel.homeDataSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource ->
                when (resource.state) {
                    // A success with null data only shows content and stops the refresh indicator,
                    // leaving the previous sections in place.
                    ResourceState.Success -> {
                        mStateHelper.showContent()
                        binding!!.bookStoreRefresh.isRefreshing = false
                        resource.data?.let { homeBook ->
                            mAdapter.clear()

                            // Sections are rebuilt in a fixed order: banners, navigation, one
                            // header and body pair per recommend card, then the guess header and
                            // the shared recommendation adapter.
                            val list = ArrayList<BannerItem>()
                            homeBook.bannerCardList.forEach {
                                list.add(BannerItem(it))
                            }
                            mAdapter.addAdapter(BannerAdapter(list, this))

                            mAdapter.addAdapter(NavigationAdapter(homeBook.h5CardList, this))

                            // Card type picks the body: 20 and 111 get the schedule grid, 130
                            // audio, 4 and 103 new books, 2 and 102 ending books, and any other
                            // type the common list. Every header is PromoTitleSection under two
                            // aliases, and only the first card gets true as its flag.
                            homeBook.recommendCardList.onEachIndexed { index, l4 ->
                                when (l4.type) {
                                    20, 111 -> {
                                        mAdapter.addAdapter(ScheduleHeaderAdapter(l4, this, index == 0))
                                        mAdapter.addAdapter(ScheduleBooksAdapter(l4, this))
                                    }
                                    130 -> {
                                        mAdapter.addAdapter(CardHeaderAdapter(l4, this, index == 0))
                                        mAdapter.addAdapter(AudioBooksAdapter(l4, this))
                                    }
                                    4, 103 -> {
                                        mAdapter.addAdapter(CardHeaderAdapter(l4, this, index == 0))
                                        mAdapter.addAdapter(NewBooksAdapter(l4, this))
                                    }
                                    2, 102 -> {
                                        mAdapter.addAdapter(CardHeaderAdapter(l4, this, index == 0))
                                        mAdapter.addAdapter(EndingBooksAdapter(l4, this))
                                    }
                                    else -> {
                                        mAdapter.addAdapter(CardHeaderAdapter(l4, this, index == 0))
                                        mAdapter.addAdapter(CommonBooksAdapter(l4, this))
                                    }
                                }
                            }

                            mAdapter.addAdapter(GuessHeaderAdapter(getString(2131887229), this))
                            mAdapter.addAdapter(mMoreAdapter)

                            // One full notify after all sub-adapters are added, instead of one per
                            // addition.
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                    ResourceState.Loading -> {
                        mStateHelper.showLoading()
                    }
                    is ResourceState.Error -> {
                        // An error keeps the old sections but covers them with the error state.
                        binding!!.bookStoreRefresh.isRefreshing = false
                        mStateHelper.showError()
                    }
                }
            }
            .subscribe()

        val moreRecommends = mViewModel.recommendSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Any batch, including an empty one, stops the pull-to-refresh indicator.
                binding!!.bookStoreRefresh.isRefreshing = false
            }
            .doOnNext { l ->
                mMoreAdapter.books.addAll(l)

                // Worked cases with pageSize 12: a first batch of 7 stops paging. A first batch of
                // 12, or a later non-empty batch of any size, advances pageNumber and keeps
                // paging. An empty batch stops it.
                if (l.size < pageSize && pageNumber == 1) {
                    hasMore = false
                } else if (l.isNotEmpty()) {
                    pageNumber++
                    hasMore = true
                } else {
                    hasMore = false
                }

                // The wrapper's footer follows hasMore, and the shared adapter is redrawn after
                // its list has grown.
                mLoadMoreAdapter.setLoadMoreEnabled(hasMore)
                mMoreAdapter.notifyDataSetChanged()
            }
            .subscribe()

        // Held in disposables so that onDestroyView clears both.
        disposables.addAll(homePage, moreRecommends)

        // The section chooser is offered only on section 1, while the first-visit flag is still
        // true and no preferred section above zero is stored. Any exception in this block is
        // swallowed.
        if (section == 1) {
            synchronized(this) {
                try {
                    val preferences = PreferenceManager.mPreferences2
                    if (preferences.getBoolean("first_into_recommend", true) && DataRepositoryProvider.getPreferredSection() <= 0) {
                        val dialog = SelectSectionDialog()
                        if (!requireActivity().isFinishing || !isDetached) {
                            dialog.show(childFragmentManager, "SelectSectionDialog")
                        }
                        // The navigator is assigned right after show. Because show commits its
                        // transaction asynchronously, it is in place before the dialog appears.
                        dialog.bookStoreNavigator = BookStoreAnalyticsListener(this)
                    }
                } catch (ex: Exception) {
                }
            }
        }

    }
}
