/*
 * Shows one store channel as a list of stacked recommendation sections followed by an endless
 * "more" list, all in one RecyclerView. The view model's elements stream delivers the whole page.
 * Each emission rebuilds the delegate adapter as title and section pairs, then appends the shared
 * more-title and more-list adapters. The moreElements stream appends further pages to the more
 * list, and pageNumber and hasMore decide whether the load-more footer and the scroll listener ask
 * for another page. Clicks from every section adapter return through onItemClick, which finds the
 * sub-adapter by offset and routes to book detail, deep links or navigation intents while logging
 * analytics.
 */
package com.velverel.app.ui.exclusive

import group.deny.app.analytics.ItemSensorPage
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.evbetor.app.ui.MainActivity
import com.evbetor.app.ui.Refreshable
import com.evbetor.app.ui.authorization.LoginActivity
import com.evbetor.app.widget.DefaultStateHelper
import com.velverel.app.BaseBindingFragment
import com.velverel.app.ui.bookstore.adapter.Event
import app.data.util.ServiceLocator
import com.evbetor.app.view.manager.openBookDetail
import app.binding.BookStoreRecommendBinding as HomeBookStoreFragBinding
import group.deny.app.analytics.SensorsAnalytics
import java.util.Locale
import loadmore.LoadMoreAdapter
import loadmore.LoadMoreWrapper
import navigation.deeplink.DeepLinkRouter
import net.lorrefen.sxyd.app.R
import app.resource.ErrorState as Failure
import app.resource.ComponentStateLoading as Loading
import resource.ComponentStateSuccess as Success
import io.reactivex.android.schedulers.AndroidSchedulers
import app.home.store.BannerAdapter as BannerSectionAdapter
import app.home.store.MixedBookSection as GridSectionAdapter
import app.home.store.BookGridSection as HighlightSectionAdapter
import app.home.store.NestedBookListAdapter as ListSectionAdapter
import app.home.store.BookListAdapter as MoreRecommendAdapter
import app.home.store.TitleSection as MoreTitleAdapter
import app.home.store.HorizontalBookSection as NavigatorSectionAdapter
import app.home.store.ItemClickListener as OnStoreItemClickListener
import app.home.store.PromoTitleSection as SectionTitleAdapter
import app.home.store.RecommendBookAdapter as StandardSectionAdapter
import app.home.store.StoreDelegateAdapter
import app.model.RecommendData
import app.home.store.BaseStoreAdapter as StoreSectionAdapter
import com.evbetor.app.ui.authorization.email.MultiTypeHandler
import app.analytics.AnalyticsHelper

/**
 * Acts as the click listener for every section adapter it creates, so all item events come back to
 * onItemClick with the offset of the adapter that raised them.
 */
class ExclusiveFragment : BaseBindingFragment<HomeBookStoreFragBinding>(), OnStoreItemClickListener, Refreshable, ItemSensorPage {
    /**
     * Switches the status area between loading, content and error; the retry action set in
     * onViewCreated refreshes the view model.
     */
    internal lateinit var mStateHelper: DefaultStateHelper
    private lateinit var mAdapter: StoreDelegateAdapter
    private lateinit var mMoreAdapter: MoreRecommendAdapter
    private lateinit var mLoadMoreAdapter: LoadMoreWrapper
    private lateinit var mLayoutManager: VirtualLayoutManager
    private lateinit var mMoreTitleAdapter: MoreTitleAdapter
    /**
     * Sum over sections of the size of each section's first non-empty list. It is reset on every
     * elements emission, including Loading and Failure, and the scroll listener compares it with
     * the first visible position.
     */
    private var loadedItemCount = 0
    private var pendingLoadMoreAdapter: LoadMoreWrapper? = null
    /**
     * Serves twice: as the size below which a first page counts as the last one, and as how many
     * rows from the end scrolling starts fetching the next page.
     */
    private val pageSize = 10
    /**
     * Built on first access with channelId, so the arguments must be set before anything touches
     * the view model.
     */
    private val mViewModel by lazy { // channelId: 频道ID, channelName: 频道name
        ExclusiveViewModel(ServiceLocator.provideStoreRepository(), channelId)
    }
    /**
     * Falls back to an empty id when the argument is missing.
     */
    private val channelId by lazy {
        arguments?.getString("channel_id") ?: ""
    }
    /**
     * A channel_name of "comics" gives "channel_comics"; a missing name gives "channel_".
     */
    private val channelName by lazy {
        "channel_${arguments?.getString("channel_name") ?: ""}"
    }
    /**
     * Starts at 1 and only advances when a more page arrives with books and is not a short first
     * page.
     */
    var pageNumber = 1
    /**
     * Gates the scroll-triggered fetch; it is cleared before each request and set again by page
     * results, onResume or the idle-scroll check.
     */
    private var hasMore = true

    companion object {

        /**
         * Case-insensitive and first match wins, so "genre_ranking" only fires logPageGenre; a
         * section matching none of these fires nothing.
         */
        private fun trackSectionClick(type: Int, section: String) {
            when {
                section.contains("genre", true) -> AnalyticsHelper.logPageGenre(type)
                section.contains("ranking", true) -> AnalyticsHelper.logPageRank(type)
                section.contains("done", true) -> AnalyticsHelper.logPageFinish(type)
                section.contains("free", true) -> AnalyticsHelper.logPageFree(type)
                section.contains("new_book", true) -> AnalyticsHelper.logPageNewBook(type)
            }
        }
    }

    /**
     * Reported as the page name for item-click analytics as well.
     */
    override fun getPageName(): String {
        return channelName
    }

    /** The channel's view model, for the retry and refresh listeners. */
    fun getViewModel(): ExclusiveViewModel = mViewModel
    
    /**
     * Inflates without attaching to the container and wraps the view in the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomeBookStoreFragBinding {
        return HomeBookStoreFragBinding.bind(inflater.inflate(R.layout.home_book_store_frag, container, false))
    }

    /**
     * Must run after onViewCreated has built the adapters, because both handlers write to the
     * lateinit adapter fields; emissions are handled on the main thread.
     */
    private fun ensureSubscribe() {
        val homePage = mViewModel.elements.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { resource ->
                loadedItemCount = 0
                // Success rebuilds the sections, Loading only shows the loader, and Failure stops
                // the spinner and shows the error view.
                when (resource.status) {
                    Success -> {
                        mStateHelper.showContent()
                        // Stops the pull-to-refresh spinner whether the load came from a pull, a
                        // retry or the first subscription.
                        binding!!.bookStoreRefresh.isRefreshing = false
                        @Suppress("UNCHECKED_CAST")
                        val sections = resource.data as List<RecommendData>?
                        if (sections != null) {
                            // Clearing first keeps a refresh from stacking the new sections under
                            // the old ones; the more-title and more-list adapters are re-added
                            // below as the same instances.
                            mAdapter.clear()
                            sections.forEachIndexed { index, section ->
                                val sectionAdapter: StoreSectionAdapter = when (section.type) {
                                    // Section types not listed here fall back to the standard
                                    // adapter.
                                    111 -> HighlightSectionAdapter(section, this)
                                    130 -> NavigatorSectionAdapter(section, this)
                                    101 -> StandardSectionAdapter(section, this)
                                    102 -> ListSectionAdapter(section, this)
                                    103 -> GridSectionAdapter(section, this)
                                    else -> StandardSectionAdapter(section, this)
                                }
                                sectionAdapter.analyticsListener = MultiTypeHandler(this, 5)
                                sectionAdapter.spanIndex = index
                                // Counts books in all earlier sections; with sections of 3, 4 and
                                // 5 books the offsets are 0, 3 and 7.
                                sectionAdapter.spanOffset = sections.subList(0, index).sumOf { it.books.size }
                                sectionAdapter.pageName = section.id.toString()
                                if (section.type == 130) {
                                    // Every section is preceded by its title adapter; the flag is
                                    // true only for the first section.
                                    mAdapter.addAdapter(SectionTitleAdapter(section, this, index == 0))
                                } else {
                                    mAdapter.addAdapter(SectionTitleAdapter(section, this, index == 0))
                                }
                                mAdapter.addAdapter(sectionAdapter)
                                // Count the items of the first non-empty list of the section
                                if (section.books.isNotEmpty()) {
                                    // A section with no books but 6 navigators adds 6; a section
                                    // with all four lists empty adds nothing.
                                    loadedItemCount += section.books.size
                                } else if (section.navigators.isNotEmpty()) {
                                    loadedItemCount += section.navigators.size
                                } else if (section.banners.isNotEmpty()) {
                                    loadedItemCount += section.banners.size
                                } else if (section.collections.isNotEmpty()) {
                                    loadedItemCount += section.collections.size
                                }
                            }
                            // The more block always follows the last section, so its index is the
                            // section count and its offset is the counted item total.
                            mAdapter.addAdapter(mMoreTitleAdapter)
                            mMoreAdapter.analyticsListener = MultiTypeHandler(this, 5)
                            mMoreAdapter.spanIndex = if (sections.isNotEmpty()) sections.size else 0
                            mMoreAdapter.spanOffset = loadedItemCount
                            mMoreAdapter.pageName = "10000"
                            mAdapter.addAdapter(mMoreAdapter)
                            // A full refresh is used because the whole list of sub-adapters was
                            // replaced.
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                    Loading -> {
                        mStateHelper.showLoading()
                    }
                    is Failure -> {
                        binding!!.bookStoreRefresh.isRefreshing = false
                        mStateHelper.showError()
                    }
                }
            }
            .subscribe()
        // Each emission is one page of the more list.
        val moreRecommends = mViewModel.moreElements.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Also stops the spinner when the more list was the only thing reloaded.
                binding!!.bookStoreRefresh.isRefreshing = false
            }
            .doOnNext { recommends ->
                // The server's title replaces the default one when it sends one.
                if (recommends.title.isNotBlank()) mMoreTitleAdapter.title = recommends.title
                // Pages are appended to the existing book list; this handler never replaces it.
                mMoreAdapter.books.addAll(recommends.books)
                val size = recommends.books.size
                // A first page of 7 books ends paging with pageNumber still 1; a first page of 10
                // moves to page 2. A later page of 3 still advances, and only an empty later page
                // ends paging.
                if (size < pageSize && pageNumber == 1) {
                    hasMore = false
                } else if (size > 0) {
                    pageNumber++
                    hasMore = true
                } else {
                    hasMore = false
                }
                // Enables the loading footer while more pages are expected, otherwise lets the
                // wrapper show its no-more state.
                mLoadMoreAdapter.setLoadMoreEnabled(hasMore)
                mMoreAdapter.notifyDataSetChanged()
            }
            .subscribe()
        // Both subscriptions go into disposables, which onDestroyView clears.
        disposables.addAll(
            homePage,
            moreRecommends
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        pendingLoadMoreAdapter = null
    }

    override fun onDestroyView() {
        // Cleared before the base teardown so neither stream handler reaches binding!! while the
        // view is being destroyed.
        disposables.clear()

        super.onDestroyView()
    }

    /**
     * offset is the global position of the clicked row; getAdapterAt resolves its sub-adapter and
     * findOffsetPosition the position inside it. position is only read for collection and banner
     * rows, and unlisted events are ignored.
     */
    override fun onItemClick(type: Event, offset: Int, position: Int?) {
        when (type) {
            Event.BOOK -> {
                AnalyticsHelper.logHomeRecommendClick()
                val adapterData = mAdapter.getAdapterAt(offset)
                val item = adapterData.getBookItem(mAdapter.findOffsetPosition(offset))

                openBookDetail(item.id, requireContext())
                // The lookup may find nothing, in which case the click is tracked with zero
                // indices and null ids.
                val lastRefresh = mAdapter.findItemById(offset, item.id)
                SensorsAnalytics.trackItemClick(
                    lastRefresh?.indexInGroup ?: 0,
                    lastRefresh?.indexInPage ?: 0,
                    lastRefresh?.recommendId,
                    getPageName(),
                    null,
                    item.id.toString(),
                    null,
                    lastRefresh?.traceId
                )
            }
            Event.MORE -> {
                AnalyticsHelper.logHomeRecommendMore()
                val adapterData = mAdapter.getAdapterAt(offset)
                val more = adapterData.getMoreAction()
                // With no more action, available cards open the "free" route through the
                // navigation intent, and other cards open the /more route for their card id.
                if (more.isEmpty()) {
                    if (adapterData.isAvailable()) {

                        val context = requireContext()
                        val uri = Uri.Builder().scheme(context.getString(R.string.navigation_uri_scheme))
                            .authority(context.getString(R.string.navigation_uri_host)).path("free").build()
                        val intent = Intent("elritix.intent.action.NAVIGATION", uri)
                        intent.addCategory("android.intent.category.DEFAULT")
                        intent.`package` = context.packageName
                        // Only starts the activity when something in this app answers the intent,
                        // so a missing handler is skipped instead of throwing.
                        val list = context.packageManager.queryIntentActivities(intent, 0)
                        if (list.isNotEmpty()) {
                            context.startActivity(intent)
                        }
                    } else {

                        // Without a more link the path is built from the section id, e.g. id 42
                        // gives "/more/42".
                        var m = adapterData.getCardId()
                        val uri = Uri.Builder().scheme(getString(R.string.navigation_uri_scheme))
                            .authority(getString(R.string.navigation_uri_host)).path("/more/$m").build()
                        if (androidx.credentials.y_2.i(uri.toString())) {
                            DeepLinkRouter.openUriDefault(requireContext(), uri)
                        }
                    }
                } else {
                    // A non-empty more action is opened as a URI string as-is.
                    DeepLinkRouter.openUriStringDefault(requireContext(), adapterData.getMoreAction())
                }
            }
            Event.BOOK_COLLECTION -> {
                AnalyticsHelper.logHomeRecommendClick()
                val adapterData = mAdapter.getAdapterAt(offset)
                // Without a position inside the collection nothing is opened, though the click was
                // already logged.
                if (position != null) {
                    val item = adapterData.getBookItem(position)

                    openBookDetail(item.id, requireContext())
                }
            }
            Event.BOOK_GUESS -> {
                AnalyticsHelper.logHomeGuessClick()
                val adapterData = mAdapter.getAdapterAt(offset)
                val item = adapterData.getBookItem(mAdapter.findOffsetPosition(offset))

                openBookDetail(item.id, requireContext())
                val lastRefresh = mAdapter.findItemById(offset, item.id)
                SensorsAnalytics.trackItemClick(
                    lastRefresh?.indexInGroup ?: 0,
                    lastRefresh?.indexInPage ?: 0,
                    lastRefresh?.recommendId,
                    getPageName(),
                    null,
                    item.id.toString(),
                    null,
                    lastRefresh?.traceId
                )
            }
            Event.NAVIGATOR -> {
                AnalyticsHelper.mFbLogger.logEvent("home_nav_click")
                AnalyticsHelper.mAnalytics.logEvent("home_nav_click")
                val adapterData = mAdapter.getAdapterAt(offset)
                val item = adapterData.getNavigationItem(mAdapter.findOffsetPosition(offset))
                // A link takes precedence over an action, and the url is only used when both are
                // empty.
                if (!TextUtils.isEmpty(item.link)) {

                    trackSectionClick(ServiceLocator.getPreferredSection(), item.link)
                    var uri = Uri.parse(item.link).buildUpon().build()
                    // The section parameter is appended only when the URI text has no "section"
                    // anywhere, case-insensitive; if the preferred section is 2, a link ending
                    // "/rank" gains "?section=2".
                    if (uri.toString().contains("section", true) == false) {
                        uri = uri.buildUpon().appendQueryParameter(
                            "section",
                            ServiceLocator.getPreferredSection().toString()
                        ).build()
                    }
                    // When the router reports it could not open the URI, the login screen is
                    // started.
                    if (!DeepLinkRouter.openUri(requireContext(), uri, "")) {
                        LoginActivity.start(context)
                    }
                } else if (item.action.isNotBlank()) {

                    trackSectionClick(ServiceLocator.getPreferredSection(), item.action)
                    // The action becomes the path of an app navigation URI, and the preferred
                    // section is always appended.
                    val uri = Uri.Builder().scheme(requireContext().getString(R.string.navigation_uri_scheme))
                        .authority(requireContext().getString(R.string.navigation_uri_host)).path(item.action)
                        .appendQueryParameter(
                            "section",
                            ServiceLocator.getPreferredSection().toString()
                        ).build()
                    val intent = Intent("elritix.intent.action.NAVIGATION", uri)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.`package` = requireContext().packageName
                    val list = requireContext().packageManager.queryIntentActivities(intent, 0)
                    // As in the MORE branch, the intent is started only when an activity in this
                    // app resolves it.
                    if (list.isNotEmpty()) {
                        startActivity(intent)
                    }
                } else {
                    AnalyticsHelper.openNavigation(requireContext(), item.url)
                }
            }
            Event.BANNER -> {
                val adapterData = mAdapter.getAdapterAt(offset)
                mAdapter.findOffsetPosition(offset)
                if (position != null) {
                    AnalyticsHelper.mFbLogger.logEvent("home_banner")
                    AnalyticsHelper.mAnalytics.logEvent("home_banner")
                    // Relies on banner events coming only from a banner adapter and on position
                    // being a valid index into its banners.
                    val onBoard = (adapterData as BannerSectionAdapter).banners[position]
                    val banner = onBoard.banner
                    // Types are upper-cased so "book" and "Book" both open book detail; LINK and
                    // any other type take the same link path.
                    val type = banner.type.uppercase(Locale.getDefault())
                    if (type == "BOOK") {
                        openBookDetail(banner.bookId, requireContext())
                    } else if (banner.type.uppercase(Locale.getDefault()) == "LINK") {
                        if (androidx.credentials.y_2.i(banner.link)) {
                            if (!DeepLinkRouter.openUriString(requireContext(), banner.link, "")) {
                                LoginActivity.start(context)
                            }
                        }
                    } else {
                        if (androidx.credentials.y_2.i(banner.link)) {
                            if (!DeepLinkRouter.openUriString(requireContext(), banner.link, "")) {
                                LoginActivity.start(context)
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Re-arms the scroll-triggered fetch every time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        hasMore = true
    }

    /**
     * Builds the adapters and layout manager before ensureSubscribe, which needs them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).showNavigationBar()
        }
        mLayoutManager = VirtualLayoutManager(requireContext())

        mMoreAdapter = MoreRecommendAdapter(ArrayList(), this)
        val guessYouMore = getString(R.string.store_guess_you_like)
        mMoreTitleAdapter = MoreTitleAdapter(guessYouMore, this)
        mAdapter = StoreDelegateAdapter(mLayoutManager, true)
        // The footer starts disabled and is enabled only once a more page reports further results.
        mLoadMoreAdapter = LoadMoreWrapper.wrap(mAdapter).also {
            with(it.adapter) {
                loadingLayoutId = R.layout.comm_page_load_base_footer
                noMoreLayoutId = R.layout.comm_page_load_base_no_more
                failedLayoutId = R.layout.comm_page_load_base_load_failed
                it.setLoadMoreEnabled(false)
                showNoMoreEnabled = true
            }
        }
        binding!!.bookStoreRecommends.layoutManager = mLayoutManager
        binding!!.bookStoreRecommends.adapter = mAdapter
        val loadMoreAdapter = mLoadMoreAdapter.adapter
        // Mirrors the inner adapter's stable-id setting on the wrapper, which then becomes the
        // RecyclerView's adapter.
        loadMoreAdapter.setHasStableIds(loadMoreAdapter.innerAdapter.hasStableIds())
        binding!!.bookStoreRecommends.adapter = loadMoreAdapter
        // Lets the refresh layout know which child decides whether the list can still scroll up.
        binding!!.bookStoreRefresh.setScollUpChild(binding!!.bookStoreRecommends)
        mStateHelper = DefaultStateHelper(binding!!.homeListStatus).also {
            it.setEmptyContent(R.drawable.ic_no_data_common, getString(R.string.state_empty_no_data_show))
            // Retry shows the loader at once and reloads the channel.
            it.setErrorContent(getString(R.string.state_error)) {
                mStateHelper.showLoading()
                mViewModel.refresh()
            }
        }
        binding!!.bookStoreRefresh.setOnRefreshListener {
            mViewModel.refresh()
        }
        // The footer is one path to the next page; the scroll listener below is a second path that
        // calls the same method.
        mLoadMoreAdapter.adapter.loadMoreListener = {
            pendingLoadMoreAdapter = mLoadMoreAdapter
            mViewModel.nextPage()
        }
        binding!!.bookStoreRecommends.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val realManager = recyclerView.layoutManager as LinearLayoutManager
                val first = realManager.findFirstVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops past the counted section items, or nothing was counted,
                    // fetching is re-armed; with 20 counted items and the first visible row at 25,
                    // hasMore becomes true.
                    if (loadedItemCount < first || loadedItemCount == 0) {
                        hasMore = true
                    }
                }
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val realManager = recyclerView.layoutManager as LinearLayoutManager
                val last = realManager.findLastVisibleItemPosition()
                val itemCount = realManager.itemCount
                // Fetches when the last visible row is within pageSize of the end: with 40 rows,
                // row 31 gives 41 > 40 and loads, while row 30 gives 40 and returns.
                if (itemCount <= 0 || last + pageSize <= itemCount || hasMore == false) {
                    return
                }
                // Cleared before the request so further onScrolled calls do not fire duplicate
                // requests before a page arrives or the list settles.
                hasMore = false
                mViewModel.nextPage()
            }
        })
        ensureSubscribe()
    }

    /**
     * Refresh only scrolls back to the top while the fragment is visible; it does not reload data.
     */
    override fun refresh() {
        if (isVisible) {
            binding!!.bookStoreRecommends.smoothScrollToPosition(0)
        }
    }
}
