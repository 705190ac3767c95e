/*
 * Shows the search hint screen: recent search history, hot keywords and two recommendation grids.
 * onCreate builds a SearchViewModel that holds four BehaviorSubjects and its data sources.
 * onCreateView inflates and wires the views once and then keeps them. Each onResume starts four
 * loads in the view model's disposables and subscribes on the main thread to the four subjects in
 * the fragment's disposables; onPause clears both, so the next resume starts over. The static
 * render methods rebuild the hot keyword and history containers and need the views already bound.
 */
package com.evbetor.app.ui.search

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomSQLiteQuery
import com.evbetor.app.ui.common.RxDispatcher
import com.evbetor.app.ui.common.RxFunctionWrapper
import elritix.io.component.utils.DensityUtils
import io.reactivex.subjects.BehaviorSubject
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.elritix.data.database.AppDatabase
import com.elritix.data.database.AppDatabase_Impl
import app.data.util.QueryCallable
import app.data.util.ServiceLocator
import decoration.GridSpacingDecoration
import io.reactivex.internal.functions.Functions
import exposure.EmailLoginLogger as ChangeEmailLogger
import listener.IndexedItemClickListener
import net.lorrefen.sxyd.app.R
import io.reactivex.android.schedulers.AndroidSchedulers as SchedulerProvider
import elritix.io.component.widget.FlowLayout

class SearchHintFragment : Fragment() {

    companion object {
        val CLASS_NAME: String = SearchHintFragment::class.java.name
        const val DEFAULT_SECTION = 0

        /**
         * Rebuilds hotContainer from the list on each call, and an empty list leaves it empty. The
         * view must be bound and the fragment attached, because requireContext() throws otherwise.
         */
        @JvmStatic
        fun renderHotKeywords(sectionResultFragment: SearchHintFragment, hotKeywords: List<*>) {
            sectionResultFragment.hotKeywords.clear()
            sectionResultFragment.hotKeywords.addAll(hotKeywords)
            sectionResultFragment.hotContainer!!.removeAllViews()
            for (i in hotKeywords.indices) {
                val textView = TextView(sectionResultFragment.requireContext())
                textView.setBackgroundResource(R.drawable.selector_news_recommend_bg)
                textView.setTextSize(2, 12f)
                textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
                textView.layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(22f).toInt())
                // These params replace the ones set on the line above, so each keyword ends up
                // wrap-content wide, 22 dp high and centred.
                val lpP = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(22f).toInt())
                lpP.gravity = Gravity.CENTER
                textView.layoutParams = lpP
                // The first three keywords get a highlighted look with a leading icon.
                if (i < 3) {
                    val drawable: Drawable = sectionResultFragment.resources.getDrawable(R.drawable.ic_arrow_top)
                    drawable.setBounds(0, 0, 25, 25)
                    // For keyword "abc" the text is "  left    abc  "; the image span over indices
                    // 2 to 8 draws the 25 by 25 pixel icon in place of "left" and the three spaces
                    // after it, so the keyword starts at index 10.
                    val spannableString = SpannableString("  left    " + hotKeywords[i] + "  ")
                    spannableString.setSpan(drawable, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
                    spannableString.setSpan(imageSpan, 2, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    textView.text = spannableString
                    textView.setTextColor(Color.parseColor("#FF6D7E"))
                    textView.setPadding(2, 4, 2, 0)
                    sectionResultFragment.hotContainer!!.addView(textView)
                } else {
                    textView.setTextColor(Color.parseColor("#999999"))
                    textView.setPadding(2, 4, 2, 0)
                    // The cast binds tighter than +, so only the keyword is cast; from the fourth
                    // keyword on, an entry that is not a String throws ClassCastException, while
                    // the first three accept any value through concatenation.
                    textView.text = "  " + hotKeywords[i] as String + "  "
                    sectionResultFragment.hotContainer!!.addView(textView)
                }
            }
        }

        /**
         * Rebuilds historyContainer. With no entries the whole history section is hidden;
         * otherwise each keyword becomes a tappable item with its own delete button, and one
         * clear-all entry follows them. Like renderHotKeywords, it needs the views bound.
         */
        @JvmStatic
        fun renderHistory(sectionResultFragment: SearchHintFragment, histories: List<*>) {
            // Cleared first so that repeated calls replace the entries instead of adding to them.
            sectionResultFragment.historyContainer!!.removeAllViews()
            if (histories.isEmpty()) {
                sectionResultFragment.historyView!!.visibility = View.GONE
            } else {
                sectionResultFragment.historyView!!.visibility = View.VISIBLE
                for (i in histories.indices) {
                    val j = i
                    val item = View.inflate(sectionResultFragment.context, R.layout.item_search_history, null)
                    // Each entry must be a CharSequence or this cast throws.
                    item.findViewById<TextView>(R.id.keyword).text = histories[j] as CharSequence
                    // The listeners get the whole list and an index, not the keyword itself, so
                    // they see the same list this render used.
                    item.setOnClickListener(HistoryClickListener(histories as List<String>, j))
                    item.findViewById<AppCompatImageView>(R.id.delete).setOnClickListener(SearchHintClickListener(sectionResultFragment, histories, j))
                    // An index of -1 appends, so items keep the order of the list.
                    sectionResultFragment.historyContainer!!.addView(item, -1)
                }
                if (histories.size > 0) {
                    // This is always reached inside this branch, so the clear-all entry comes last
                    // whenever any history is shown.
                    val deleteAll = View.inflate(sectionResultFragment.context, R.layout.item_search_history_all, null)
                    deleteAll.layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    deleteAll.setOnClickListener(HistoryClearClickListener(sectionResultFragment))
                    sectionResultFragment.historyContainer!!.addView(deleteAll, -1)
                }
            }
        }
    }

    /**
     * View references bound once in onCreateView and kept for as long as rootView is cached; they
     * are null before the first onCreateView.
     */
    var historyView: View? = null
    var historyContainer: FlowLayout? = null
    var recommendList: RecyclerView? = null
    var recommendsList: RecyclerView? = null
    var hotContainer: FlowLayout? = null
    var rootView: View? = null

    /**
     * Holds the main-thread subscriptions made in onResume; it is created in onCreate and cleared,
     * not disposed, in onPause, so it can take new subscriptions on the next resume.
     */
    var disposables: io.reactivex.disposables.CompositeDisposable? = null
    /**
     * Built in onCreate; every later lifecycle method dereferences it with !!.
     */
    var presenter: SearchViewModel? = null
    val pendingItems: MutableList<Any?> = ArrayList()

    /**
     * Holds the keywords currently shown in hotContainer; renderHotKeywords replaces its contents
     * on every call.
     */
    val hotKeywords = ArrayList<Any?>()

    var recommendAdapter: SearchRecommendAdapter? = null
    var hotAdapter: SearchHotRecommendAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposables = io.reactivex.disposables.CompositeDisposable()

        val repository = ServiceLocator.provideSearchRepository()
        val recommendRepository = ServiceLocator.provideRecommendRepository()
        // Defaults to 1 both when no arguments are set and when the key is missing; the value
        // becomes the view model's page.
        val section = arguments?.getInt("section", 1) ?: 1
        val viewModel = SearchViewModel(2)
        // BehaviorSubjects keep their latest value, so a subscriber added on a later resume
        // receives the last result at once.
        viewModel.historySubject = BehaviorSubject.create()
        viewModel.hotWordsSubject = BehaviorSubject.create()
        viewModel.recommendSubject = BehaviorSubject.create()
        viewModel.recommendHotSubject = BehaviorSubject.create()
        viewModel.repository = repository
        viewModel.localDataSource = recommendRepository
        viewModel.page = section
        presenter = viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root view is inflated only once and reused when the fragment's view is recreated, so
        // the lists, decorations and touch listeners are set up only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.cqsc_search_hint_frag, container, false)

            historyView = rootView!!.findViewById(R.id.search_hint_history)
            historyContainer = rootView!!.findViewById(R.id.search_history_container)
            recommendList = rootView!!.findViewById(R.id.search_hint_recommend_list)
            recommendsList = rootView!!.findViewById(R.id.search_hint_recommends_list)
            hotContainer = rootView!!.findViewById(R.id.search_hint_hot_container)

            // Setup recommend list
            recommendList!!.layoutManager = GridLayoutManager(requireContext(), 3)
            recommendAdapter = SearchRecommendAdapter().also {
                it.exposureListener = ChangeEmailLogger(23)
            }
            // Recommend grid: three columns, spacing of 16 between columns and at the edges, and 8
            // between rows, in the units GridSpacingDecoration uses.
            recommendList!!.addItemDecoration(GridSpacingDecoration(GridSpacingDecoration.DecorationBuilder().apply { horizontalSpacing = 16; verticalSpacing = 8; edgeSpacing = 16 }))
            recommendList!!.adapter = recommendAdapter

            // Setup hot recommend list
            recommendsList!!.layoutManager = GridLayoutManager(requireContext(), 2)
            recommendsList!!.addItemDecoration(GridSpacingDecoration(GridSpacingDecoration.DecorationBuilder().apply { horizontalSpacing = 16; verticalSpacing = 8; edgeSpacing = 16 }))
            hotAdapter = SearchHotRecommendAdapter()
            recommendsList!!.adapter = hotAdapter

            // Mode 0 also records an analytics click; mode 1 only opens the book.
            recommendList!!.addOnItemTouchListener(SearchItemClickListener(this, 0))
            recommendsList!!.addOnItemTouchListener(SearchItemClickListener(this, 1))

            hotContainer!!.setItemClickListener(
                IndexedItemClickListener(
                    this,
                    3
                )
            )
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onCreateView returns this same cached view next time, and a view that still has a parent
        // cannot be added to a new container, so the old parent is emptied here; rootView must
        // already exist.
        val parent = rootView!!.parent
        if (parent != null) {
            (parent as ViewGroup).removeAllViews()
        }
    }

    override fun onPause() {
        super.onPause()
        // clear() disposes the current subscriptions but leaves both composites usable, so
        // onResume can add to them again without loads or UI subscriptions building up across
        // pause and resume.
        disposables!!.clear()
        presenter!!.disposables.clear()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()

        // Start data loading chain
        val viewModel = presenter!!
        val repository = viewModel.repository

        // The five latest search keywords, refreshed whenever the table changes
        val historyDao = (repository.store.database.db.target as AppDatabase).searchHistoryDao()
        // The query takes no bind arguments and returns the newest rows first by id, at most five.
        val historyQuery = RoomSQLiteQuery.acquire("select keyword from `search_history` order by id desc limit 5", 0)
        val historyTables = arrayOf("search_history")
        val historyCallable = QueryCallable<List<String>>(historyDao, historyQuery, 3)
        // Room re-runs the callable and emits again whenever search_history is invalidated, so
        // inserts and deletes show up without a manual reload.
        val historyFlowable = androidx.room.RxRoom.createFlowable(historyDao.database as AppDatabase_Impl, historyTables, historyCallable)
        // Each load's results go to a SearchSubjectForwarder with its own index, 0 to 3, and its
        // errors go to RxDispatcher(3).
        val historyLoad = historyFlowable.toObservable()
            .subscribe(
                SearchSubjectForwarder(viewModel, 0),
                RxDispatcher(3),
                Functions.EMPTY_ACTION
            )

        val page = viewModel.page
        // Loads hot words for the page that came from the section argument; only the value of each
        // result is passed on.
        val hotWordsLoad = repository.searchHotWordNew(page).map { it.value }
            .subscribe(
                SearchSubjectForwarder(viewModel, 1),
                RxDispatcher(3),
                Functions.EMPTY_ACTION
            )

        val localDataSource = viewModel.localDataSource
        // Both recommendation loads use the cached repository call and differ only in the key:
        // "search" here and "hot_search" below.
        val recommendLoad = localDataSource.getRecommendWithCache(page, "search").map { androidx.work.g0_2.W(it) }.toObservable()
            .subscribe(
                SearchSubjectForwarder(viewModel, 2),
                RxDispatcher(3),
                Functions.EMPTY_ACTION
            )

        val recommendHotLoad = localDataSource.getRecommendWithCache(page, "hot_search").map { androidx.work.g0_2.W(it) }.toObservable()
            .subscribe(
                SearchSubjectForwarder(viewModel, 3),
                RxDispatcher(3),
                Functions.EMPTY_ACTION
            )

        // The view model's composite owns the loads, and onPause clears it, so the loads stop when
        // the fragment leaves the foreground.
        val viewModelDisposables = viewModel.disposables
        viewModelDisposables.add(historyLoad)
        viewModelDisposables.add(hotWordsLoad)
        viewModelDisposables.add(recommendHotLoad)
        viewModelDisposables.add(recommendLoad)

        // Handle data updates
        val historyFlow = presenter!!.historySubject
        // hide() passes on only the subject's items. observeOn moves delivery to the main thread
        // because the callbacks touch views. An error here goes to RxJava's global error handler.
        val historyUpdates = historyFlow.hide()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(
                RxFunctionWrapper(28, EnsureSubscribeHistory(this)),
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION
            )

        val hotWordsFlow = presenter!!.hotWordsSubject
        val hotUpdates = hotWordsFlow.hide()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(
                RxFunctionWrapper(29, EnsureSubscribeHot(this)),
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION
            )

        val recommendFlow = presenter!!.recommendSubject
        val recommendUpdates = recommendFlow.hide()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(
                ConsumerAdapter(0, EnsureSubscribeRecommend(this)),
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION
            )

        val recommendHotFlow = presenter!!.recommendHotSubject
        val recommendHotUpdates = recommendHotFlow.hide()
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(
                ConsumerAdapter(1, EnsureSubscribeRecommendHot(this)),
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION
            )

        // These are registered in the fragment's composite, separate from the loads, and are also
        // cleared in onPause.
        disposables!!.add(historyUpdates)
        disposables!!.add(hotUpdates)
        disposables!!.add(recommendHotUpdates)
        disposables!!.add(recommendUpdates)

        FragmentTrackHelper.trackFragmentResume(this)
    }

    /**
     * Each lifecycle hook below calls the superclass first and then reports the same event to
     * FragmentTrackHelper.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
