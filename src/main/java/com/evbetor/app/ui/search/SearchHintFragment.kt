package com.evbetor.app.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.z2_2
import androidx.room.y_2
import com.evbetor.app.ui.common.RxDispatcher
import com.evbetor.app.ui.common.RxFunctionWrapper
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.elritix.data.database.AppDatabase
import com.elritix.data.database.AppDatabase_Impl
import app.data.util.QueryCallable
import app.data.util.ServiceLocator
import decoration.GridSpacingDecoration
import io.reactivex.internal.functions.c_2
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import logging.ChangeEmailLogger
import net.lorrefen.sxyd.app.R
import scheduler.SchedulerProvider
import elritix.io.component.widget.FlowLayout

class SearchHintFragment : Fragment() {

    companion object {
        val CLASS_NAME: String = SearchHintFragment::class.java.name
    }

    var historyView: View? = null
    var historyContainer: FlowLayout? = null
    var recommendList: RecyclerView? = null
    var recommendsList: RecyclerView? = null
    var hotContainer: FlowLayout? = null
    var rootView: View? = null

    var disposables: io.reactivex.disposables.a_2? = null
    var presenter: SearchViewModel? = null
    val pendingItems: MutableList<Any?> = ArrayList()

    var recommendAdapter: SearchRecommendAdapter? = null
    var hotAdapter: SearchHotRecommendAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate rather than onResume, so onPause always has a container to act on.
        disposables = io.reactivex.disposables.a_2()

        val repository = ServiceLocator.provideSearchRepository()
        val recommendRepository = ServiceLocator.provideRecommendRepository()
        // Falls back to section 1 when the argument is absent or there are no arguments at all.
        val section = arguments?.getInt("section", 1) ?: 1
        // The subjects and the presenter's container are built once per fragment instance and
        // outlive pause and resume; only the subscriptions are rebuilt in onResume.
        val viewModel = SearchViewModel(2)
        viewModel.historySubject = io.reactivex.subjects.c_2()
        viewModel.hotWordsSubject = io.reactivex.subjects.c_2()
        viewModel.recommendSubject = io.reactivex.subjects.c_2()
        viewModel.recommendHotSubject = io.reactivex.subjects.c_2()
        viewModel.repository = repository
        viewModel.localDataSource = recommendRepository
        viewModel.page = section
        viewModel.disposables = io.reactivex.disposables.a_2()
        presenter = viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is cached, so the setup below runs once per fragment instance and
        // later calls return the same view.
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
            recommendList!!.addItemDecoration(GridSpacingDecoration(z2_2().apply { d = 16; e = 8; a = 16 }))
            recommendList!!.adapter = recommendAdapter

            // Setup hot recommend list
            recommendsList!!.layoutManager = GridLayoutManager(requireContext(), 2)
            recommendsList!!.addItemDecoration(GridSpacingDecoration(z2_2().apply { d = 16; e = 8; a = 16 }))
            hotAdapter = SearchHotRecommendAdapter()
            recommendsList!!.adapter = hotAdapter

            // Mode 0 marks the recommend grid, the only list whose clicks go to analytics.
            recommendList!!.addOnItemTouchListener(SearchItemClickListener(this, 0))
            recommendsList!!.addOnItemTouchListener(SearchItemClickListener(this, 1))

            hotContainer!!.setItemClickListener(
                com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(
                    this,
                    19
                )
            )
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the cached root from its old parent so the next onCreateView can return it,
        // since a view that still has a parent cannot be added to another. Assumes onCreateView
        // has already run.
        val parent = rootView!!.parent
        if (parent != null) {
            (parent as ViewGroup).removeAllViews()
        }
    }

    override fun onPause() {
        super.onPause()
        // Acts on both containers that onResume fills: the fragment's holds the UI subscriptions
        // and the presenter's holds the loaders.
        disposables!!.e()
        presenter!!.disposables.e()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()

        // Start data loading chain
        val viewModel = presenter!!
        val repository = viewModel.repository

        // The five latest search keywords, refreshed whenever the table changes
        val historyDao = (repository.store.local.holder.database as AppDatabase).searchHistoryDao()
        // Ordering by id descending returns the five rows with the highest ids.
        val historyQuery = y_2.a(0, "select keyword from `search_history` order by id desc limit 5")
        // Must name every table the query reads, because this set decides which changes re-run it.
        val historyTables = arrayOf("search_history")
        val historyCallable = QueryCallable<List<String>>(historyDao, historyQuery, 3)
        val historyFlowable = androidx.room.RxRoom.createFlowable(historyDao.database as AppDatabase_Impl, historyTables, historyCallable)
        // Each loader passes a different index to SearchSubjectForwarder, so its results land in a
        // separate place on the presenter.
        val historyLoad = io.reactivex.internal.operators.observable.f(historyFlowable, 4)
            .subscribe(
                SearchSubjectForwarder(viewModel, 0),
                RxDispatcher(3),
                c_2.d
            )

        // One page value drives the hot words request and both recommend requests.
        val page = viewModel.page
        val hotWordsLoad = repository.searchHotWords(page)
            .subscribe(
                SearchSubjectForwarder(viewModel, 1),
                RxDispatcher(3),
                FlowableInternalHelper.RequestMax.INSTANCE
            )

        val localDataSource = viewModel.localDataSource
        // The "search" and "hot_search" keys request two separate recommend sets from the same
        // source.
        val recommendLoad = io.reactivex.internal.operators.observable.f(
            localDataSource.getRecommendWithCache(page, "search"), 4
        )
            .subscribe(
                SearchSubjectForwarder(viewModel, 2),
                RxDispatcher(3),
                c_2.d
            )

        val recommendHotLoad = io.reactivex.internal.operators.observable.f(
            localDataSource.getRecommendWithCache(page, "hot_search"), 4
        )
            .subscribe(
                SearchSubjectForwarder(viewModel, 3),
                RxDispatcher(3),
                c_2.d
            )

        // Loaders go into the presenter's container, kept apart from the fragment's UI
        // subscriptions added further down.
        val viewModelDisposables = viewModel.disposables
        viewModelDisposables.b(historyLoad)
        viewModelDisposables.b(hotWordsLoad)
        viewModelDisposables.b(recommendHotLoad)
        viewModelDisposables.b(recommendLoad)

        // Handle data updates
        val historyFlow = presenter!!.historySubject
        // Results are switched to the main thread so the handlers can touch views.
        val historyUpdates = androidx.work.impl.s_2.j(historyFlow, historyFlow)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(
                RxFunctionWrapper(28, EnsureSubscribeHistory(this)),
                c_2.e,
                c_2.d
            )

        val hotWordsFlow = presenter!!.hotWordsSubject
        val hotUpdates = androidx.work.impl.s_2.j(hotWordsFlow, hotWordsFlow)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(
                RxFunctionWrapper(29, EnsureSubscribeHot(this)),
                c_2.e,
                c_2.d
            )

        val recommendFlow = presenter!!.recommendSubject
        val recommendUpdates = androidx.work.impl.s_2.j(recommendFlow, recommendFlow)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(
                ConsumerAdapter(0, EnsureSubscribeRecommend(this)),
                c_2.e,
                c_2.d
            )

        val recommendHotFlow = presenter!!.recommendHotSubject
        val recommendHotUpdates = androidx.work.impl.s_2.j(recommendHotFlow, recommendHotFlow)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(
                ConsumerAdapter(1, EnsureSubscribeRecommendHot(this)),
                c_2.e,
                c_2.d
            )

        // Registered here so onPause can act on them together.
        disposables!!.b(historyUpdates)
        disposables!!.b(hotUpdates)
        disposables!!.b(recommendHotUpdates)
        disposables!!.b(recommendUpdates)

        FragmentTrackHelper.trackFragmentResume(this)
    }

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
