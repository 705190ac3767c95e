/*
 * Shows the book store home page as one RecyclerView built from a chain of delegate adapters: a
 * header, a navigator row, and then one or more adapters for each recommended section. onAttach
 * creates the view model and the disposable container, and onCreateView wires the list and
 * subscribes to the view model's streams through loadData. Each content stream ends the
 * pull-to-refresh spinner and replaces its adapter's data. The inflated root view is kept and
 * reused, so later onCreateView calls only reload with the refresh flag set.
 */
package com.dalnetec.ts.app.ui.bookstore

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.bumptech.glide.Glide
import com.dalnetec.ts.app.ui.bookstore.adapter.BannerAdapter
import com.dalnetec.ts.app.ui.bookstore.adapter.BaseRecommendAdapter
import com.dalnetec.ts.app.ui.bookstore.adapter.BigBannerAdapter
import com.dalnetec.ts.app.ui.bookstore.adapter.BookListAdapter
import com.dalnetec.ts.app.ui.bookstore.adapter.CarouselAdapter
import com.dalnetec.ts.app.ui.bookstore.adapter.CategoryAdapter
import com.dalnetec.ts.app.ui.bookstore.adapter.RankAdapter
import com.dalnetec.ts.app.ui.bookstore.adapter.SectionAdapter
import com.dalnetec.ts.app.ui.bookstore.adapter.StoreHeaderAdapter
import com.dalnetec.ts.app.ui.bookstore.adapter.StoreNavigatorAdapter
import com.dalnetec.ts.app.ui.bookstore.adapter.TagAdapter
import com.dalnetec.ts.app.ui.bookstore.adapter.TypeListSXBZBDAdapter
import com.dalnetec.ts.app.ui.bookstore.adapter.WelfareAdapter
import com.jakewharton.rxbinding2.support.v4.widget.RxSwipeRefreshLayout
import com.evbetor.app.injection.AppComponent
import com.evbetor.app.ui.MainActivity
import com.evbetor.app.ui.search.SearchActivity
import com.evbetor.app.util.DateUtils2
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout
import com.elritix.domain.model.BookHeader
import com.elritix.domain.model.BookNavigatorItem
import com.elritix.domain.model.BookSection
import app.model.UserInfo
import com.elritix.domain.model.WelfareConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import net.lorrefen.sxyd.app.R
import com.bumptech.glide.RequestManager
import elritix.io.component.utils.DensityUtils

class BookStoreFragment : Fragment(), MainActivity.ScrollToTopListener {

    /**
     * These views are filled by ButterKnife.bind in onCreateView and must not be read before the
     * first view is created.
     */
    @BindView
    lateinit var mRecommends: RecyclerView

    @BindView
    lateinit var mRefreshLayout: ScrollChildSwipeRefreshLayout

    @BindView
    lateinit var mToolbar: Toolbar

    @BindView
    lateinit var mWelfareIcon: AppCompatImageView

    /**
     * Kept after onDestroyView so that the next onCreateView reuses the same view tree instead of
     * inflating and wiring it again.
     */
    private var rootView: View? = null

    /**
     * Created in onAttach; it is not private because ItemClickHandler and WelfareClickListener
     * read it through the fragment.
     */
    lateinit var viewModel: BookStoreViewModel

    private lateinit var disposables: CompositeDisposable

    private lateinit var headerAdapter: StoreHeaderAdapter
    private lateinit var navigatorAdapter: StoreNavigatorAdapter
    /**
     * Set in onCreateView on the first inflation; ItemClickHandler reads it to resolve clicked
     * positions.
     */
    lateinit var contentAdapter: RecommendAdapter
    private var welfareConfig: WelfareConfig? = null

    /**
     * Null until the view model's user info stream emits; WelfareClickListener reads it with !!
     * for logged-in users.
     */
    var userInfo: UserInfo? = null

    private fun setUserInfo(info: UserInfo) {
        this.userInfo = info
    }

    /**
     * Stores the config and sets the icon's visibility. For "new_user" the icon shows when there
     * is no login info, or when the registration time (in seconds, times 1000 for
     * DateUtils2.isToday) is today. Any other campaign uses bounds that exclude both ends: with
     * startTime 100 and endTime 200, a time of 150 shows the icon, while 100 or 200 hides it.
     */
    private fun showWelfareIcon(config: WelfareConfig) {
        welfareConfig = config
        if (config.type == "new_user") {
            val taskInfo = viewModel.loginInfo()
            if (taskInfo == null) {
                mWelfareIcon.visibility = View.VISIBLE
                (Glide.with(requireContext()) as RequestManager).load(config.iconUrl).into(mWelfareIcon)
            } else {
                if (DateUtils2.isToday(taskInfo.registerTime * 1000L)) {
                    mWelfareIcon.visibility = View.VISIBLE
                    (Glide.with(requireContext()) as RequestManager).load(config.iconUrl).into(mWelfareIcon)
                } else {
                    mWelfareIcon.visibility = View.GONE
                }
            }
        } else {
            // Other campaigns are shown only inside their time window (in seconds)
            if (config.startTime < System.currentTimeMillis() / 1000
                && System.currentTimeMillis() / 1000 < config.endTime
            ) {
                mWelfareIcon.visibility = View.VISIBLE
                (Glide.with(requireContext()) as RequestManager).load(config.iconUrl).into(mWelfareIcon)
            } else {
                mWelfareIcon.visibility = View.GONE
            }
        }
    }

    /**
     * A pull-to-refresh gesture calls attach on the view model again; the spinner is cleared later
     * by a load handler or an error.
     */
    private fun onRefreshRequested(o: Any) {
        viewModel.attach()
    }

    private fun onLoadError(error: String) {
        mRefreshLayout.isRefreshing = false
    }

    /**
     * Wraps every BookHeader in a BannerItem, replaces the header adapter's items wholesale and
     * redraws only its position 0.
     */
    private fun updateHeader(data: List<BookHeader>) {

        val array = ArrayList<BannerItem>()
        for (b in data) {
            array.add(BannerItem(b))
        }

        headerAdapter.items.clear()
        headerAdapter.items.addAll(array)
        headerAdapter.notifyItemChanged(0)
    }

    /**
     * Subscribes to six view model streams and adds each subscription to disposables. The refresh
     * flag becomes 1L or 0L in the three content chains only. Each content chain gets two
     * handlers: one ends the spinner and the other updates its adapter.
     */
    private fun loadData(refresh: Boolean) {
        disposables.a(
            viewModel.headers().a(if (refresh) 1L else 0L)
                .a(AndroidSchedulers.mainThread())
                .a(Consumer<List<BookHeader>> { onHeaderLoaded(it) })
                .b { updateHeader(it) }
        )

        disposables.a(
            viewModel.navigators().a(if (refresh) 1L else 0L)
                .a(AndroidSchedulers.mainThread())
                .a(Consumer<List<BookNavigatorItem>> { onNavigatorLoaded(it) })
                .b { updateNavigator(it) })

        disposables.a(
            viewModel.sections().a(if (refresh) 1L else 0L)
                .a(AndroidSchedulers.mainThread())
                .a(Consumer<List<BookSection>> { onRecommendsLoaded(it) })
                .b { updateRecommends(it) })

        // An error only stops the spinner, and the adapters keep what they last showed.
        disposables.a(
            viewModel.errors()
                .a(AndroidSchedulers.mainThread())
                .b { onLoadError(it) }
        )

        disposables.a(
            viewModel.welfareConfig()
                .a(AndroidSchedulers.mainThread())
                .b { showWelfareIcon(it) }
        )

        disposables.a(
            viewModel.userInfo()
                .a(AndroidSchedulers.mainThread())
                .b { setUserInfo(it) }
        )
    }

    private fun hideRefreshing() {
        mRefreshLayout.isRefreshing = false
    }

    private fun updateNavigator(data: List<BookNavigatorItem>) {
        navigatorAdapter.items.clear()
        navigatorAdapter.items.addAll(data)
        navigatorAdapter.notifyItemChanged(0)
    }

    /**
     * Returns true for every item, so any menu click counts as consumed; only the search item
     * starts an activity.
     */
    private fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.book_store_search) {
            SearchActivity.start(requireContext())
        }
        return true
    }

    /**
     * Rebuilds the full adapter list. The header and navigator always come first. Each section
     * then adds a SectionAdapter title row when it has items, followed by its content adapter,
     * which is added even when the section is empty. Type 20 maps to TypeListSXBZBDAdapter, and
     * unknown types fall back to BookListAdapter. For example, sections [type 3 with 5 items, type
     * 42 with none] give header, navigator, SectionAdapter, RankAdapter, BookListAdapter.
     */
    private fun updateRecommends(data: List<BookSection>) {
        contentAdapter.a()
        val adapters = ArrayList<DelegateAdapter.Adapter<*>>()
        adapters.add(headerAdapter)
        adapters.add(navigatorAdapter)

        for (s in data) {
            if (s.items.isNotEmpty()) {
                val sectionAdapter = SectionAdapter(s.items, s.title, s.type)
                adapters.add(sectionAdapter)
                // A change refreshes only that section, by its key. The result goes to
                // RecommendConsumer, and the view model, not this fragment's disposables, keeps
                // the subscription.
                sectionAdapter.listener = object : SectionAdapter.OnChangeListener {
                    override fun onChange(key: String) {
                        viewModel.addDisposable(viewModel.recommendRepository.refreshSection(key).a(RecommendConsumer(viewModel)).c())
                    }

                }
            }
            "----recommend--------->" + s.type
            val adapter: DelegateAdapter.Adapter<*>
            if (s.type == 20) {
                adapter = TypeListSXBZBDAdapter(s.style)
            } else {
                val recommendAdapter: BaseRecommendAdapter = when (s.type) {
                    1 -> BannerAdapter()
                    2 -> BookListAdapter()
                    3 -> RankAdapter()
                    4 -> CategoryAdapter()
                    5 -> BigBannerAdapter()
                    6 -> CarouselAdapter(s.limit)
                    7 -> TagAdapter(s.limit)
                    8 -> WelfareAdapter()
                    else -> BookListAdapter()
                }
                recommendAdapter.items = s.items
                recommendAdapter.setStyle(s.style)
                adapter = recommendAdapter
            }
            adapters.add(adapter)
        }
        contentAdapter.b(adapters)
        // The whole list is redrawn, since any number of rows may have changed.
        contentAdapter.notifyDataSetChanged()
    }

    /**
     * Each of the three content streams ends the spinner on its own, so whichever emits first
     * hides it.
     */
    private fun onRecommendsLoaded(o: Any) {
        hideRefreshing()
    }

    private fun onNavigatorLoaded(o: Any) {
        hideRefreshing()
    }

    private fun onHeaderLoaded(o: Any) {
        hideRefreshing()
    }

    override fun scrollToTop() {
        mRecommends.d(0)
    }

    /**
     * Creates the disposables and the view model before any view exists, because onCreateView and
     * loadData use both. The welfare config is requested once per attach; WelfareConsumer gets the
     * result, and a failure is only printed.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        disposables = CompositeDisposable()
        viewModel = BookStoreViewModel(
            AppComponent.bookRepository(),
            AppComponent.userRepository(),
            AppComponent.welfareRepository()
        )
        viewModel.attach()
        viewModel.addDisposable(
            viewModel.welfareRepository.getWelfareConfig()
                .a(WelfareConsumer(viewModel), Consumer<Throwable> { it.printStackTrace() })
        )
    }

    /**
     * On the first call it inflates, binds and wires the layout, offsets the spinner by 72 dp and
     * calls loadData(false). Later calls return the cached view with the spinner cleared and call
     * loadData(true). Every call adds a new subscription for the refresh gesture.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ts_book_store_frag, container, false)
            ButterKnife.bind(this, rootView!!)
            mRefreshLayout.`setProgressViewEndTarget$25dace4`(DensityUtils.dpToPx(72))
            mRefreshLayout.`setProgressViewOffset$4958629f`(DensityUtils.dpToPx(72))
            mWelfareIcon = rootView!!.findViewById(R.id.welfare_icon)
            mRefreshLayout.setScollUpChild(mRecommends)
            mToolbar.a(R.menu.book_store)
            mToolbar.setOnMenuItemClickListener { menuItem ->
                onMenuItemSelected(menuItem)
            }

            val layoutManager = VirtualLayoutManager(requireContext())
            mRecommends.layoutManager = layoutManager
            contentAdapter = RecommendAdapter(layoutManager)
            mRecommends.adapter = contentAdapter
            mRecommends.a(ItemOffsetDecoration(this))
            mWelfareIcon.setOnClickListener(WelfareClickListener(this))
            mRecommends.a(ItemClickHandler(this))
            // These must exist before loadData, because the update methods fill both adapters.
            headerAdapter = StoreHeaderAdapter()
            navigatorAdapter = StoreNavigatorAdapter()
            contentAdapter.a(headerAdapter)
            contentAdapter.a(navigatorAdapter)

            loadData(false)
        } else {
            mRefreshLayout.isRefreshing = false
            loadData(true)
        }
        disposables.a(RxSwipeRefreshLayout.refreshes(mRefreshLayout).b { this@BookStoreFragment.onRefreshRequested(it) })
        return rootView
    }

    /**
     * Detaches the cached root from its old parent, since Android refuses to add a view that still
     * has a parent when the next onCreateView returns it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val parent = rootView!!.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(rootView)
        }
        disposables.a()
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the attach call made in onAttach.
        viewModel.detach()
    }

    companion object {
        @JvmStatic
        fun newInstance(): Fragment {
            return BookStoreFragment()
        }
    }
}
