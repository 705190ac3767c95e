/*
 * Shows the bookstore's recommendation page as a list of sections followed by an open-ended feed
 * of more books, with pull-to-refresh, paging and click tracking. The view model is built lazily
 * when the fragment attaches and exposes two streams. homeSubject rebuilds every section adapter
 * and reseeds the feed, and moreSubject appends further feed pages. The sections and the feed are
 * all child adapters of one StoreDelegateAdapter, and a load-more wrapper around it adds the
 * footer. Both subscriptions sit in one CompositeDisposable, which is cleared when the view is
 * destroyed, before the binding is dropped.
 */
package com.velverel.app.ui.bookstore

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.credentials.y_2
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.evbetor.app.ui.Refreshable
import com.evbetor.app.ui.MainViewModel
import com.evbetor.app.ui.authorization.email.MultiTypeHandler
import com.evbetor.app.view.manager.openBookDetail
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.widget.DefaultStateHelper
import com.velverel.app.ui.bookstore.adapter.Event
import com.elritix.data.BoutiqueDataRepository
import app.analytics.AnalyticsHelper
import app.binding.HomeListBinding
import app.data.util.ServiceLocator
import app.home.store.ItemClickListener
import app.model.Book2
import domain.StoreFeatured
import app.home.store.RecommendBookAdapter2
import app.home.store.RecommendListAdapter
import app.home.store.RecommendTitleAdapter
import app.home.store.StoreDelegateAdapter
import app.home.store.TitleAdapter
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentStateLoading
import app.resource.ErrorState
import group.deny.app.analytics.SensorsAnalytics
import io.reactivex.disposables.CompositeDisposable
import loadmore.LoadMoreAdapter
import navigation.deeplink.DeepLinkRouter
import net.lorrefen.sxyd.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Receives clicks from its own child adapters through ItemClickListener, and through refresh it
 * scrolls the list back to the top.
 */
class RecommendFragment : LazyLoadFragment(), ItemClickListener, Refreshable {
    private lateinit var mMainModel: MainViewModel
    var binding: HomeListBinding? = null

    private lateinit var mRecommendAdapter: StoreDelegateAdapter
    lateinit var mLoadMoreAdapter: BookStoreDelegate
    lateinit var mMoreAdapter: RecommendBookAdapter2
    lateinit var mStateHelper: DefaultStateHelper

    private var itemCount = 0 // book in home, exclude more
    var recommendLoaded = false
    private var pendingDelegate: BookStoreDelegate? = null

    private val pageSize = 10
    var moreCount = 3
    /**
     * Counts feed pages that returned books, starting at 1, and only moreSubject results advance
     * it.
     */
    private var morePage = 1
    var loadMoreEnabled = true
    /**
     * onAttach replaces the 1 with the cached section value, and loadData passes whatever it holds
     * to the view model.
     */
    private var page = 1

    // 1 while the current time is before the end of the sixth day after the day following the first install, else 0
    private val newUser by lazy {
        val activationTime = CommonUtils.getFirstInstallTime(requireContext())

        // Formatting the instant one day after install as a date and parsing it back gives
        // midnight at the start of the next calendar day in the device's default time zone.
        // Locale.CHINA only sets the locale. For an install on day D at 10:00, this yields D+1
        // 00:00.
        val zoneTime =
            SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).let { format ->
                format.format(Date(activationTime + 24 * 3600 * 1000)).let {
                    val time = try {
                        format.parse(it).time
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        // On a parse failure zoneTime is 0, so the cutoff below works out to six
                        // days minus 1 ms after the epoch and the result is 0.
                        0L
                    }
                    time
                }
            }

        val duration = 6 * 24 * 3600 * 1000L
        // activationTime cancels out in the next line, so the cutoff is zoneTime minus 1 ms plus
        // six days. For the D+1 00:00 example, that is the last millisecond of D+6.
        val firstDate = zoneTime.minus(1).minus(activationTime).plus(duration)
        if (System.currentTimeMillis() < (activationTime + firstDate)) 1 else 0
    }

    /**
     * Created directly rather than through ViewModelProvider, so it lives as long as this fragment
     * instance. Building it reads newUser, which calls requireContext, so it must not be touched
     * before the fragment is attached.
     */
    val mViewModel by lazy {
        val boutiqueRepository =
            BoutiqueDataRepository(ServiceLocator.store)
        val storeRepository = ServiceLocator.storeRepository()
        RecommendFragViewModel(
            boutiqueRepository,
            storeRepository,
            ServiceLocator.userRepository(),
            newUser
        )
    }

    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take new
     * subscriptions when the view is recreated.
     */
    private val disposables = CompositeDisposable()

    override fun getPageName(): String {
        return "store"
    }

    override fun loadData() {
        mViewModel.page = page
        mViewModel.requestHomeData(false)
    }

    /**
     * position is a flat position in mRecommendAdapter. getAdapterAt picks the child adapter, and
     * findOffsetPosition turns the position into an index within that child. Both book events open
     * the detail page before logging, and the tracking fields fall back to 0 or null when
     * findItemById finds nothing.
     */
    override fun onItemClick(type: Event, position: Int, value: Int?) {
        when (type) {
            Event.BOOK -> {
                AnalyticsHelper.logHomeRecommendClick()
                val listAdapter = mRecommendAdapter.getAdapterAt(position)
                val bookId =
                    listAdapter.getBookItem(mRecommendAdapter.findOffsetPosition(position)).id
                val sectionTotal = listAdapter.getTotalCount()

                openBookDetail(bookId, requireContext())

                val findItemById = mRecommendAdapter.findItemById(position, bookId)

                SensorsAnalytics.trackItemClick(
                    indexInGroup = findItemById?.indexInGroup ?: 0,
                    bookId = "${bookId}",
                    page = "store",
                    indexInPage = findItemById?.indexInPage ?: 0,
                    recommendId = findItemById?.recommendId,
                    rankingType = null,
                    traceId = findItemById?.traceId
                )
            }
            Event.MORE -> {
                AnalyticsHelper.logHomeRecommendMore()
                val adapter = mRecommendAdapter.getAdapterAt(position)
                // An empty more action makes the click do nothing.
                if (adapter.getMoreAction().isNotEmpty()) {

                    val moreAction = adapter.getMoreAction()
                    val section =
                        "section=${mViewModel.userRepository.store.cache.readSection()}"
                    // The placeholder section=1,2 is swapped for the cached section, so with a
                    // cached value of 2 it becomes section=2. Other actions go out unchanged.
                    if (moreAction.contains("section=1,2")) {
                        val newMoreAction = moreAction.replace("section=1,2", section)

                        navHeader(newMoreAction)
                    } else {
                        navHeader(moreAction)
                    }
                }
            }
            Event.BOOK_GUESS -> {
                AnalyticsHelper.logHomeGuessClick()
                val listAdapter = mRecommendAdapter.getAdapterAt(position)
                // Feed items are read through getSelectedItem, whereas section items use
                // getBookItem.
                val bookId = listAdapter.getSelectedItem(mRecommendAdapter.findOffsetPosition(position)).id
                openBookDetail(bookId, requireContext())

                val findItemById = mRecommendAdapter.findItemById(position, bookId)

                SensorsAnalytics.trackItemClick(
                    indexInGroup = findItemById?.indexInGroup ?: 0,
                    bookId = "${bookId}",
                    page = "store",
                    indexInPage = findItemById?.indexInPage ?: 0,
                    recommendId = findItemById?.recommendId,
                    rankingType = null,
                    traceId = findItemById?.traceId
                )
            }
            else -> {
            }
        }
    }

    private fun navHeader(action: String) {
        // The action is routed only when y_2.i returns true for it; otherwise the click is
        // dropped.
        if (y_2.i(action))
            DeepLinkRouter.openUriStringDefault(requireContext(), action)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach, so the requireContext call inside the lazy newUser works when
        // this access builds the view model.
        page = mViewModel.userRepository.store.cache.readSection()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to the activity, so the badge request in onResume goes to the instance the
        // activity shares.
        mMainModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        binding = HomeListBinding.bind(
            inflater.inflate(
                R.layout.home_recommend_store_frag,
                container,
                false
            )
        )
        return binding?.root
    }

    override fun onDestroyView() {
        // The subscriptions are dropped before binding is set to null. Both stream handlers
        // dereference binding with !!, so a late emission would otherwise throw.
        disposables.clear()
        super.onDestroyView()
        binding = null
        pendingDelegate = null
    }

    override fun onDetach() {
        super.onDetach()
        mViewModel.b()
    }

    override fun onResume() {
        super.onResume()
        // Turns paging back on each time the page resumes, and the next feed result sets the flag
        // again.
        loadMoreEnabled = true
        mMainModel.requestUserBadge()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = VirtualLayoutManager(requireContext())

        // The feed adapter is created once per view and reused. Each home result clears its books
        // and adds it back as the last child.
        mMoreAdapter = RecommendBookAdapter2(arrayListOf(), this)
        mRecommendAdapter = StoreDelegateAdapter(layoutManager, true)
        mLoadMoreAdapter = BookStoreDelegate.wrapAdapter(mRecommendAdapter).also {
            val loadMore = it.delegate as LoadMoreAdapter
            loadMore.loadingLayoutId = R.layout.comm_page_load_base_footer
            loadMore.noMoreLayoutId = R.layout.comm_page_load_base_no_more
            loadMore.failedLayoutId = R.layout.comm_page_load_base_load_failed
            it.setLoadingState(false)
            loadMore.setLoadMoreEnabled(true)
            // A new RecommendRefreshListener is made for each load-more request.
            loadMore.loadMoreListener = { RecommendRefreshListener(this).onLoadMoreRequested() }
        }
        binding!!.bookStoreRecommends.layoutManager = layoutManager
        binding!!.bookStoreRecommends.adapter = mRecommendAdapter
        val loadMore = mLoadMoreAdapter.delegate as LoadMoreAdapter
        // Copies the inner adapter's stable-id setting before the wrapper is attached, because a
        // RecyclerView adapter rejects setHasStableIds once it has observers.
        loadMore.setHasStableIds(loadMore.innerAdapter.hasStableIds())
        binding!!.bookStoreRecommends.adapter = loadMore
        binding!!.bookStoreRefresh.setScollUpChild(binding!!.bookStoreRecommends)
        mStateHelper = DefaultStateHelper(binding!!.homeListStatus).apply {
            setEmptyContent(R.drawable.ic_no_data_common, getString(R.string.state_empty_no_data_show))
            setErrorContent(
                getString(
                    R.string.state_error
                ), RetryClickListener(this@RecommendFragment, 2)
            )
        }
        binding!!.bookStoreRefresh.setOnRefreshListener(RecommendRefreshListener(this))

        // Home results are handled on the main thread. Success rebuilds the whole adapter tree
        // from scratch, while loading and error only switch the state view, and error also stops
        // the refresh spinner.
        val homePage = mViewModel.homeSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext { res ->
                if (res.state == CommentStatus) {
                    mStateHelper.showContent()
                    binding!!.bookStoreRefresh.isRefreshing = false
                    mRecommendAdapter.clear()
                    // clear() returns Unit, so whenever books is non-null both the notify and
                    // setLoadingState(true) run, turning the footer back on for a fresh feed.
                    mMoreAdapter.books?.clear()?.also { mMoreAdapter.notifyDataSetChanged() }
                        ?.also { mLoadMoreAdapter.setLoadingState(true) }

                    (res.data as StoreFeatured?)?.let {
                        itemCount = 0
                        val recommends = it.sections
                        // Each section adds a title adapter, with index 0 flagged as the first,
                        // followed by a list adapter whose spanIndex is the section's index.
                        recommends.forEachIndexed { index, recommend ->
                            mRecommendAdapter.addAdapter(
                                RecommendTitleAdapter(
                                    recommend,
                                    this@RecommendFragment,
                                    index == 0
                                )
                            )
                            val recommendListAdapter = RecommendListAdapter(recommend, this)
                            recommendListAdapter.analyticsListener = BookStoreDelegate(this@RecommendFragment, 2)
                            recommendListAdapter.spanIndex = index
                            // The total number of books in all earlier sections: the global index of
                            // this section's first book. With sections of 4, 3 and 6 books, the
                            // offsets are 0, 4 and 7.
                            val spanCount =
                                recommends.subList(0, index).map { recommendItem ->
                                    recommendItem.books.size
                                }.sum()
                            recommendListAdapter.spanOffset = spanCount
                            // Each list adapter is tagged with its section id as its page name,
                            // while the feed uses the fixed name 10000.
                            recommendListAdapter.pageName = recommend.id.toString()
                            mRecommendAdapter.addAdapter(recommendListAdapter)

                            itemCount += recommend.books.size
                        }

                        val titleAdapter = TitleAdapter(
                            getString(R.string.type_recommend_item_title_text),
                            this
                        )
                        mRecommendAdapter.addAdapter(titleAdapter)
                        recommendLoaded = true

                        val moreBooksData = it.selected
                        // moreCount is overwritten with the size of the seeded feed.
                        moreCount = moreBooksData.size
                        mMoreAdapter.books.addAll(moreBooksData)
                        mMoreAdapter.notifyDataSetChanged()

                        mMoreAdapter.analyticsListener = MultiTypeHandler(this, 4)
                        // The feed continues the numbering after the sections. With sections of 4,
                        // 3 and 6 books, it gets spanIndex 3 and spanOffset 13, and with no
                        // sections both are 0.
                        mMoreAdapter.spanIndex = if (recommends.isEmpty()) 0 else recommends.size
                        mMoreAdapter.spanOffset = itemCount
                        mMoreAdapter.pageName = "10000"
                        mRecommendAdapter.addAdapter(mMoreAdapter)

                        // A single notify covers the rebuilt tree once every child has been added.
                        mRecommendAdapter.notifyDataSetChanged()
                    }
                } else if (res.state == ComponentStateLoading) {
                    mStateHelper.showLoading()
                } else if (res.state is ErrorState) {
                    binding!!.bookStoreRefresh.isRefreshing = false
                    mStateHelper.showError()
                }
            }.subscribe()

        // Feed pages are appended to the reused feed adapter and never replace it. Only the home
        // reload clears it.
        val moreRecommends = mViewModel.moreSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            if (it.state == CommentStatus) {
                (it.data as List<*>?)?.filterIsInstance<Book2>()?.let { data ->
                    mMoreAdapter.books.addAll(data)
                    val size = data.size
                    // With pageSize 10, a first page of 7 books ends paging, while a first page of
                    // 10 advances morePage to 2 and keeps paging on. On later pages any non-empty
                    // result advances the page, and an empty one ends paging.
                    if (size < pageSize && morePage == 1) {
                        loadMoreEnabled = false
                    } else if (size > 0) {
                        morePage++
                        loadMoreEnabled = true
                    } else {
                        loadMoreEnabled = false
                    }
                }
                // When data is null the flag keeps its previous value, but the footer state is
                // still set from it.
                mLoadMoreAdapter.setLoadingState(loadMoreEnabled)
                mMoreAdapter.notifyDataSetChanged()
            } else {
                val loadMore = mLoadMoreAdapter.delegate as LoadMoreAdapter
                // Marks the failure only once, so repeated errors don't keep re-notifying the
                // footer. Loading waits while failed is set; tapping the footer asks again.
                if (!loadMore.loadFailed) {
                    loadMore.setLoadFailed(true)
                }
            }
        }.subscribe()

        // Holding both here lets onDestroyView stop them together.
        disposables.addAll(homePage, moreRecommends)
    }

    override fun refresh() {
        // isVisible is false whenever the view is gone, so binding is non-null when the scroll
        // runs.
        if (isVisible)
            binding!!.bookStoreRecommends.smoothScrollToPosition(0)
    }
}
