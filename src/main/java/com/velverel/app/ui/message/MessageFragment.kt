/*
 * Shows a paged message list with a status view, fed by MessageViewModel. The first page is
 * requested in onAttach, before any view exists; onViewCreated then subscribes to the view model's
 * status and records subjects, which hand over their latest values once subscribed. Each later
 * page is requested with the adapter's current row count as its offset, and incoming records are
 * appended unless a refresh is in progress, in which case they replace the list. Tapping the error
 * view empties the list and requests again from offset 0; onDestroyView calls b() on the view
 * model and drops the subscriptions.
 */
package com.velverel.app.ui.message

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evbetor.app.common.config.PageState
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout
import com.evbetor.app.widget.StatusLayout
import app.data.util.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import kotterknife.bindView
import net.lorrefen.sxyd.app.R
import io.reactivex.android.schedulers.AndroidSchedulers

class MessageFragment : Fragment(), BaseQuickAdapter.RequestLoadMoreListener {

    companion object {
        fun newInstance(): MessageFragment = MessageFragment()
    }

    private val mViewRefresh: ScrollChildSwipeRefreshLayout
            by bindView(R.id.message_list_refresh)
    private val mViewList: RecyclerView by bindView(R.id.message_list_view)
    private val mViewStatus: StatusLayout by bindView(R.id.message_list_status)

    private val mViewToolbar: Toolbar by bindView(R.id.toolbar)

    /**
     * Built on first use with requireContext(), so it must not be touched before the fragment is
     * attached.
     */
    private val mAdapter by lazy { MessageListAdapter(requireContext()) }


    /**
     * Created lazily by the fragment itself, not through a ViewModelProvider, so every new
     * fragment instance builds its own view model and repeats the first request in onAttach.
     */
    private val mViewModel: MessageViewModel by lazy {
        MessageViewModel(ServiceLocator.userRepository())
    }


    /**
     * Holds both subject subscriptions; onDestroyView uses clear() rather than dispose(), so the
     * same container can take new subscriptions if the view is created again.
     */
    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Loading starts before the view exists; status and records keep the result for
        // onViewCreated.
        mViewModel.requestMessageList2(0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.message_list_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        disposables.add(
                mViewModel.status
                        .hide()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { state ->
                            state ?: return@subscribe
                            // ERROR and COMPLETE each set one fixed status code; other states
                            // leave the status view unchanged.
                            when (state) {
                                PageState.ERROR -> {
                                    mViewStatus.setStatus(2)
                                }
                                PageState.COMPLETE -> {
                                    mViewStatus.setStatus(3)
                                }
                                PageState.EMPTY -> {
                                    // EMPTY with no rows yet shows the empty status; with rows
                                    // already shown it means paging has run out, so only the
                                    // load-more footer is ended.
                                    if (mAdapter.itemCount == 0) {
                                        mViewStatus.setStatus(1)
                                    } else {
                                        mAdapter.loadMoreEnd()
                                    }
                                }
                                else -> {
                                }
                            }
                        }
        )
        // Every emission first sets the status view, then handles the page. For example, with 20
        // rows shown and an empty page arriving, load-more is switched off and its footer ended.
        disposables.add(
                mViewModel.records
                        .hide()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { data ->
                            mViewStatus.setStatus(3)
                            if (data != null) {
                                mAdapter.loadMoreComplete()
                                if (data.isEmpty()) {
                                    mAdapter.setEnableLoadMore(false)
                                    if (mAdapter.data.size == 0) {
                                        mViewStatus.setStatus(1)
                                    } else {
                                        mViewStatus.setStatus(3)
                                        mAdapter.loadMoreEnd()
                                    }
                                } else {
                                    mViewStatus.setStatus(3)
                                    // a refresh replaces the list, otherwise the page is appended
                                    if (mViewRefresh.isRefreshing) {
                                        mAdapter.setNewData(data)
                                    } else mAdapter.addData(data)
                                }
                            } else mAdapter.loadMoreEnd()
                            // Clears the refresh indicator after every emission, including the
                            // null and empty cases.
                            mViewRefresh.setRefreshing(false)
                        }
        )

        mViewToolbar.run {
            setTitle(R.string.message_toolbar_title)

            setNavigationIcon(R.drawable.ic_arrow_back_24dp)
            setNavigationOnClickListener {
                ActivityCompat.finishAfterTransition(requireActivity())
            }
        }


        mAdapter.setNewData(ArrayList())

        mViewRefresh.run {
            setScollUpChild(mViewList)
            isEnabled = false
        }



        mViewList.run {
            // Stable ids must be set before the adapter is attached; RecyclerView rejects the
            // change once observers are registered.
            // Ids stay off, as the adapter gives no row an id of its own.
            adapter = mAdapter.apply { setHasStableIds(false) }
            layoutManager = LinearLayoutManager(this@MessageFragment.context)
        }
        mAdapter.setOnLoadMoreListener(this, mViewList)

        // Resets in this order so the new request starts at offset 0 on an empty adapter instead
        // of appending after stale rows.
        mViewStatus.setErrorListener {
            mViewStatus.setStatus(0)
            mViewModel.b()
            mAdapter.setNewData(ArrayList())
            mViewModel.requestMessageList2(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mViewModel.b()
        // Runs after b(), so no further emissions reach views that are being torn down.
        disposables.clear()
    }

    override fun onLoadMoreRequested() {
        // The view model creates only non-header items, so the row count equals the messages
        // received; with 20 rows shown, the next request uses offset 20.
        val offset = mAdapter.data.size
        mViewModel.requestMessageList2(offset)
    }


}
