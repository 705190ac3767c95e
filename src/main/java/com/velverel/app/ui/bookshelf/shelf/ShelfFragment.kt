/*
 * Shows the bookshelf screen: a "currently reading" card filled from the read log, and a
 * three-column grid of shelf books with recommended books placed before them. onAttach builds the
 * view models and starts loading the shelf and the read log. onViewCreated subscribes to their
 * streams and sends each book list through updateBookList, which diffs it against the adapter's
 * current data. The adapter is a field, so it survives view re-creation. Subscriptions are cleared
 * in onDestroyView, while the view models are torn down only in onDetach.
 */
package com.velverel.app.ui.bookshelf.shelf

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.util.ServiceLocator
import com.bumptech.glide.Glide
import com.evbetor.app.ui.MainActivity
import com.evbetor.app.ui.Refreshable
import com.evbetor.app.ui.authorization.email.MultiTypeHandler
import com.evbetor.app.ui.bookdetail.BookDetailHelper
import com.evbetor.app.ui.bookdetail.BookDetailItemDecoration
import com.evbetor.app.widget.EmptyView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velverel.app.ui.accountcenter.AccountCenterViewModel
import com.velverel.app.ui.bookshelf.BookShelfDiffCallback
import com.velverel.app.ui.bookshelf.BookShelfItemDecoration
import com.velverel.app.ui.bookshelf.manager.BookshelfManagerViewModel
import com.velverel.app.ui.bookshelf.readlog.BookItemLongClickListener
import com.velverel.app.ui.bookshelf.readlog.ReadLogViewModel
import app.model.ShelfBook as BookAndExtension
import group.deny.app.analytics.SensorsAnalytics
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import io.reactivex.disposables.CompositeDisposable
import meldara.ItemClickDispatcher
import net.lorrefen.sxyd.app.R
import org.json.JSONObject
import navigation.ReaderNavigator
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The fragment is its own click listener for the resume buttons, the read-log card and the empty
 * view's button, and it is also the target of the grid's touch listeners.
 */
class ShelfFragment : Fragment(), Refreshable, View.OnClickListener {
    /**
     * Created together with the fragment rather than the view, so its data outlives onDestroyView;
     * updateBookList uses that data as the "old" side of each diff.
     */
    val adapter = ShelfAdapter()
    /**
     * Holds the three subscriptions made in onViewCreated; clear() disposes them but leaves the
     * container reusable for the next view.
     */
    val disposables = CompositeDisposable()
    lateinit var mPresenter: ShelfViewModel
    lateinit var mViewModel: ReadLogViewModel
    lateinit var mViewManagerView: BookshelfManagerViewModel

    lateinit var mScrollView: NestedScrollView
    lateinit var mRecyclerView: RecyclerView
    lateinit var mEmptyView: EmptyView
    lateinit var mGridManager: GridLayoutManager
    var bookPageImage: AppCompatImageView? = null
    var bookName: TextView? = null
    var bookChapter: TextView? = null
    var vipTag: View? = null
    var noDataGroup: ConstraintLayout? = null
    var readLogGroup: ConstraintLayout? = null
    var noReadBg: ConstraintLayout? = null
    var readingGo: TextView? = null
    var readingGoCouRead: TextView? = null

    /**
     * First entry of the latest non-empty read log; it stays null until one arrives, and the
     * resume buttons open it in the reader.
     */
    var currentBook: BookAndExtension? = null
    /**
     * First book flagged as an interesting recommendation in the last list passed to
     * updateBookList; setEditMode takes it out of and puts it back into the grid.
     */
    var headerBook: BookAndExtension? = null

    val mViewModelUserCenter by lazy {
        AccountCenterViewModel(ServiceLocator.provideUserRepository(), ServiceLocator.provideActRepository())
    }

    var rootView: View? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mPresenter = ShelfViewModel(
            ServiceLocator.provideUserRepository(),
            ServiceLocator.provideBookRepository(),
            ServiceLocator.provideActRepository()
        )
        // Loading starts before any view exists; the results are only consumed once onViewCreated
        // subscribes.
        mPresenter.loadShelf()
        mViewModel = ReadLogViewModel(ServiceLocator.provideBookRepository(), ServiceLocator.provideUserRepository())
        mViewManagerView = BookshelfManagerViewModel(ServiceLocator.provideBookRepository())
        mViewModel.apply {
            requestReadLogList()
        }
    }

    /**
     * The resume button and the read-log card open the reader, but only outside manage mode; any
     * other click switches the main activity's bottom navigation to tab 1. Every click is then
     * reported to tracking.
     */
    override fun onClick(view: View?) {
        if (view != null && R.id.readingGoCouRead == view.id
            || view != null && R.id.groupReadIogView == view.id
        ) {
            if (!adapter.manageMode) {
                currentBook?.book
                // Depends on currentBook having been set by a non-empty read-log emission.
                ReaderNavigator.open(requireContext(), currentBook!!.book.id, -1, "library")
            }
        } else if (activity != null) {
            (activity as MainActivity).mBinding.navigation.selectTab(1, true)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView is nulled in onDestroyView, so this setup runs again for every new view;
        // returning the cached view only happens while one is still held.
        if (rootView == null) {
            val view = inflater.inflate(R.layout.ts_shelf_frag, container, false)
            bookPageImage = view.findViewById(R.id.readBookPage)
            vipTag = view.findViewById(R.id.store_item_vip_tag)
            bookName = view.findViewById(R.id.bookName)
            bookChapter = view.findViewById(R.id.bookChapter)
            noDataGroup = view.findViewById(R.id.groupReadIogViewNodata)
            readLogGroup = view.findViewById(R.id.groupReadIogView)
            noReadBg = view.findViewById(R.id.viewNoReadBg)
            readingGo = view.findViewById(R.id.readingGo)
            readingGoCouRead = view.findViewById(R.id.readingGoCouRead)
            mScrollView = view.findViewById(R.id.book_detail_container)
            mRecyclerView = view.findViewById(R.id.shelf_list)
            // Three books per row.
            mGridManager = GridLayoutManager(context, 3)
            mEmptyView = EmptyView(context)
            mEmptyView.goBookCity.setOnClickListener(this)
            readingGo?.setOnClickListener(this)
            readingGoCouRead?.setOnClickListener(this)

            // The empty view starts with its animation and its button hidden; updateBookList later
            // makes the button visible.
            mEmptyView.apply {
                animatorImageView.visibility = View.GONE
                goBookCity.visibility = View.GONE
            }
            mRecyclerView.apply {
                layoutManager = mGridManager
            }
            adapter.apply {
                emptyView = mEmptyView
            }
            if (noReadBg != null) {
                noReadBg!!.visibility = View.VISIBLE
            }

            mRecyclerView.setHasFixedSize(true)
            mRecyclerView.itemAnimator = DefaultItemAnimator()
            mRecyclerView.adapter = adapter
            adapter.openLoadAnimation()
            adapter.setHeaderAndEmpty(true)

            mRecyclerView.addItemDecoration(BookShelfItemDecoration())

            mRecyclerView.addOnItemTouchListener(ItemClickDispatcher(this, 13))

            mRecyclerView.addOnItemTouchListener(BookItemLongClickListener(this, 1))

            readLogGroup?.setOnClickListener(this)
            mRecyclerView.addItemDecoration(BookDetailItemDecoration(10))
            rootView = view
        }
        // Registered once per created view and paired with the unregister call in onDestroyView.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(loginReceiver, IntentFilter("elritix.intent.action.USER_LOGIN"))
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the view from its old container so it could be added to a new parent.
        val parent = rootView?.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(rootView)
        }
        disposables.clear()
        rootView = null
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(loginReceiver)
    }

    override fun onDetach() {
        super.onDetach()
        // Teardown of the four view models, matching their creation in onAttach and the lazy
        // user-center model.
        mPresenter.b()
        mViewModel.b()
        mViewManagerView.b()
        mViewModelUserCenter.b()
    }

    override fun onResume() {
        super.onResume()
        // Only when the fragment is visible: it sends a synthetic 24-pixel upward nested scroll to
        // the parents, then a zero-distance smooth scroll 300 ms later.
        if (isVisible) {
            mRecyclerView.apply {
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
                dispatchNestedScroll(0, -24, 0, 0, null)
                stopNestedScroll()
                postOnAnimationDelayed(
                    {
                        smoothScrollBy(0, 0)
                    },
                    300
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 1. 书架数据
        mPresenter.errorSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { t: List<BookAndExtension> ->
                updateBookList(t)
            }
            .let {
                // Every shelf-list emission replaces the grid content through updateBookList.
                disposables.add(it)
            }

        // 2. 处理：最近阅读(我正在读)
        mViewModel.readLogSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { logBooks: List<BookAndExtension> ->
                if (logBooks.size > 0) {
                    noDataGroup?.visibility = View.GONE
                    readLogGroup?.visibility = View.VISIBLE
                    currentBook = logBooks[0]

                    // 图书封面
                    if (bookPageImage != null) {
                        // The placeholder is shown while loading and the default cover if loading
                        // fails.
                        Glide.with(this@ShelfFragment)
                            .load(currentBook?.book?.cover?.url)
                            .apply(
                                BookDetailHelper.createRequestOptions(R.drawable.place_holder_cover)
                                    .error(R.drawable.sx_default_cover)
                            )
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(bookPageImage!!)

                        vipTag?.let { vip ->
                            currentBook?.let {
                                // The VIP tag is visible only for vipLevel 1; any other level
                                // hides it. It is only updated when the cover view exists.
                                vip.visibility = if (currentBook!!.book.vipLevel == 1) View.VISIBLE else View.GONE
                            }
                        }
                    }
                    // 图书名字
                    bookName?.text = currentBook?.book?.title
                    // 图书章节
                    bookChapter?.text = currentBook?.extension?.lastChapterName
                } else {
                    // Assumes both groups were found in the layout, unlike the null-safe calls
                    // above.
                    noDataGroup!!.visibility = View.VISIBLE
                    readLogGroup!!.visibility = View.GONE
                }
            }
            .let {
                disposables.add(it)
            }

        // 3. 处理：书架推荐书籍
        mPresenter.gradeSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { dataList ->
                dataList.forEach { book ->
                    val book_id = book.extension.bookId.toString()
                    // One analytics event is sent per recommended book, carrying its book id and
                    // recommendation tag as strings.
                    val group_id = book.extension.interestingRecommendationTag.toString()
                    SensorsAnalytics.trackEvent("in_library_recommend_show", JSONObject().apply {
                        put("book_id", book_id)
                        put("group_id", group_id)
                    })
                }

                // Recommendations go first, followed by the current grid data. For example,
                // recommendations [R] with an adapter holding [A, B] give [R, A, B].
                val list = ArrayList<BookAndExtension>().apply { addAll(dataList) }
                if (adapter.data.isNotEmpty()) {
                    list.addAll(adapter.data)
                }
                updateBookList(list)
            }
            .subscribe()
            .let {
                disposables.add(it)
            }
    }

    override fun refresh() {
        // Scrolls the outer scroll view back to the top, and only when there is something to
        // scroll past.
        if (isVisible && adapter.itemCount > 0) {
            // 滚动回顶部
            mScrollView.smoothScrollTo(0, 0)
        }
    }

    fun updateBookList(data: List<BookAndExtension>) {
        val items = adapter.data
        val yours = data

        // Recomputed for every new list, so it becomes null when the new list has no flagged book.
        headerBook = yours.find { book ->
            book.extension.isInterestingRecommendation
        }

        // On the first fill, books are added directly. After that, the diff is dispatched before
        // setNewData replaces the list. An empty new list skips the diff and simply clears the
        // grid.
        if (items.isEmpty()) {
            adapter.addData(yours)
        } else {
            if (yours.isNotEmpty()) {
                val result = DiffUtil.calculateDiff(BookShelfDiffCallback(items, yours), true)
                result.dispatchUpdatesTo(MultiTypeHandler(adapter, 1))
            }
            adapter.setNewData(yours)
        }

        // The empty state is set up on every update, whatever the list size, with its button made
        // visible and its animation hidden.
        mEmptyView.showStatus(
            EmptyView.Status.EMPTY,
            R.drawable.ic_empty_common,
            getString(R.string.state_empty_text_show)
        )
        mEmptyView.animatorImageView.visibility = View.GONE
        mEmptyView.goBookCity.visibility = View.VISIBLE
    }

    /**
     * Entering edit mode takes the header book out of the data, and leaving puts it back at
     * position 0. For example, [H, A, B] becomes [A, B] and then [H, A, B] again. Selections are
     * cleared and the whole list is redrawn.
     */
    fun setEditMode(editMode: Boolean) {
        adapter.apply {
            if (editMode) {
                headerBook?.let {
                    this.data.remove(it)
                }
            } else {
                headerBook?.let {
                    this.data.add(0, it)
                }
            }

            this.manageMode = editMode
            this.selectedIds.clear()
            this.notifyDataSetChanged()
        }
    }

    /**
     * 登录通知
     */
    val loginReceiver = com.facebook.internal.e_2(this, 10)
}
