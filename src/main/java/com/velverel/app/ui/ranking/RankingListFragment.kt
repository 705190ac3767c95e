/*
 * Shows one ranking's books in a pull-to-refresh list fed by RankingListViewModel. onAttach reads
 * the arguments from newInstance, and the view model is built lazily from them. onViewCreated
 * subscribes to resultSubject before making the first request. Each Resource then sets the status
 * layout (LOADING 0, empty 1, ERROR 2, data 3) and updates the adapter, which replaces its rows
 * during a swipe refresh and appends them otherwise. Refresh, the to-top button and the error
 * retry all lead back to requestRankingList.
 */
package com.velverel.app.ui.ranking

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.evbetor.app.util.ToastUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evbetor.app.domain.ResourceState
import com.evbetor.app.ui.bookdetail.BookDetailItemDecoration
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout
import com.evbetor.app.widget.StatusLayout
import com.elritix.data.RankDataRepository
import app.data.util.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import kotterknife.bindView
import exposure.EmailLoginLogger
import meldara.ItemClickDispatcher
import net.lorrefen.sxyd.app.R
import io.reactivex.android.schedulers.AndroidSchedulers

class RankingListFragment : Fragment() {
    companion object {
        /**
         * type is required. section may be null, but if present it must parse as an integer,
         * because onViewCreated calls toInt on it.
         */
        fun newInstance(type: String, section: String?): RankingListFragment {
            val fragment = RankingListFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("section", section)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The scrolled offset. RankingListClickListener resets it to 0 whenever it jumps the list back
     * to the top.
     */
    var scrollY = 0
    private val refreshView: ScrollChildSwipeRefreshLayout by bindView(R.id.ranking_list_refresh)
    val listView: RecyclerView by bindView(R.id.ranking_list_view)
    val statusView: StatusLayout by bindView(R.id.ranking_list_status)
    val toTopView: AppCompatImageView by bindView(R.id.ranking_to_top)
    /**
     * Assigned only in onAttach. Reading viewModel before then throws, because building it reads
     * this field.
     */
    lateinit var rankingType: String
    private var section: String?= null
    val adapter = RankingListAdapter()

    /**
     * Built on first access and then kept for the fragment's life, so it survives the view being
     * destroyed and recreated.
     */
    val viewModel: RankingListViewModel by lazy {
        val repository = RankDataRepository(ServiceLocator.store)
        RankingListViewModel(repository,rankingType)
    }

    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.apply {
            // A missing type key yields an empty string instead of leaving rankingType unassigned.
            rankingType = getString("type", "")
            section = getString("section")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.ts_ranking_list_frag, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.b()
        // clear, unlike dispose, leaves the CompositeDisposable usable, so the subscription added
        // when the view is next created still works.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        disposables.add(
            viewModel.resultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { loadResult ->
                    when (loadResult.state) {
                        ResourceState.SUCCESS -> {
                            val list = loadResult.data
                            // Null data ends load-more and leaves the rows and the status view as
                            // they are.
                            if (list != null) {
                                adapter.loadMoreComplete()
                                // An empty answer shows the empty status only when the adapter
                                // holds no rows. If rows are already shown, they are kept and
                                // load-more is ended.
                                if (list.isEmpty()) {
                                    if (adapter.data.size == 0) {
                                        statusView.setStatus(1)

                                    } else {
                                        statusView.setStatus(3)
                                        adapter.loadMoreEnd()
                                    }
                                } else {
                                    statusView.setStatus(3)
                                    // Only a swipe refresh replaces the rows. The first load and
                                    // retries append, and the first load appends onto the empty
                                    // list set below.
                                    if (refreshView.isRefreshing) {
                                        adapter.setNewData(list)
                                    } else {
                                        adapter.addData(list)
                                    }
                                }
                            } else {
                                adapter.loadMoreEnd()
                            }
                            // Reset last, so the isRefreshing check above still sees the swipe
                            // state.
                            refreshView.isRefreshing = false
                        }
                        ResourceState.ERROR -> {
                            // The message was resolved by ExceptionTransform in the view model.
                            // Rows already shown stay in place.
                            ToastUtil.show(requireContext(), loadResult.message)
                            adapter.loadMoreFail()
                            refreshView.isRefreshing = false
                            statusView.setStatus(2)
                        }
                        ResourceState.LOADING -> statusView.setStatus(0)
                        else -> {}
                    }
                }
        )

        // The first load uses the section number, or 1 if there is none. Refresh and retry always
        // request 1.
        // Asked once resultSubject is observed: it does not replay, so an earlier answer is lost.
        viewModel.requestRankingList(section?.toInt() ?: 1)

        // observeOn(mainThread) delivers results as later main-thread work, so this reset runs
        // before the first answer is handled.
        adapter.setNewData(ArrayList())
        refreshView.setScollUpChild(listView)
        refreshView.setOnRefreshListener {
            viewModel.requestRankingList(1)
        }
        listView.adapter = adapter
        listView.layoutManager = LinearLayoutManager(context)
        listView.addItemDecoration(BookDetailItemDecoration(15))
        listView.addOnItemTouchListener(ItemClickDispatcher(this, 18))
        listView.addOnScrollListener(RankingListScrollListener(this))
        adapter.onBindViewHolderListener = EmailLoginLogger(27)

        toTopView.setOnClickListener(RankingListClickListener(this, 0))

        // No load-more listener is set and paging is switched off, so no further pages are
        // requested from here.
        adapter.setEnableLoadMore(false)
        // The adapter outlives the view, so a rebuilt view finds its footer already there.
        if (adapter.footerLayoutCount == 0) {
            adapter.addFooterView(View.inflate(requireContext(), R.layout.item_deatil_footer_white, null))
        }
        // Retry uses the same listener class with key 1, which requests 1 again.
        statusView.setErrorListener(RankingListClickListener(this, 1))
    }

}
