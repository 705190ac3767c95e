/*
 * Shows one page of book comments, either the best or the newest list depending on the "type"
 * argument, backed by a CommentListViewModel held by the activity. onAttach reads type and bookId
 * from the arguments. onViewCreated requests the first page and subscribes to the matching list
 * stream and to both like streams, and each list emission goes through setupCommentList, which
 * replaces rows, appends them, ends paging or changes the status view. Pull-to-refresh and
 * load-more go through RefreshLoadMoreListener, and like taps through CommentLikeClickListener.
 * All subscriptions share one CompositeDisposable, which onDestroyView clears.
 */
package com.evbetor.app.ui.comment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.credentials.y_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resource.Resource
import com.evbetor.app.domain.ResourceState
import com.evbetor.app.ui.bookdetail.topfans.TopFansViewModelFactory
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout
import com.evbetor.app.widget.StatusLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotterknife.bindView
import app.model.CommentItem
import net.lorrefen.sxyd.app.R

class CommentListFragment : Fragment() {

    /**
     * Chooses which stream onViewCreated observes and is sent with every request; any value other
     * than TYPE_BEST uses the new-comment stream.
     */
    var type: Int = TYPE_BEST
    /**
     * Stays -1 when no "bookId" argument is given; it is only read when mViewModel is first
     * created.
     */
    private var bookId: Int = -1
    /**
     * Lazy and scoped to the activity, so bookId must already be set by onAttach before the first
     * access in onViewCreated; once an instance exists, the factory and its bookId are not used
     * again.
     */
    val mViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            TopFansViewModelFactory(bookId, 1)
        )[CommentListViewModel::class.java]
    }
    /**
     * Public so RefreshLoadMoreListener can use its row count as the load-more offset.
     */
    val adapter = CommentListAdapter()

    private val mViewRefresh: ScrollChildSwipeRefreshLayout by bindView(R.id.comment_list_refresh)

    private val mViewList: RecyclerView by bindView(R.id.comment_list_view)

    private val mViewStatus: StatusLayout by bindView(R.id.comment_list_status)

    private val disposables = CompositeDisposable()
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Arguments override the defaults only when present; missing keys keep TYPE_BEST and -1.
        arguments?.let {
            type = it.getInt("type", TYPE_BEST)
            bookId = it.getInt("bookId", -1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.comment_list_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts loading the first page; hide() hands the fragment the view-model streams as plain
        // Observables, so it can read them but cannot push into them.
        mViewModel.requestCommentList(type)
        when (type) {
            TYPE_BEST -> {
                disposables.add(
                    mViewModel.bestCommentList.hide()
                        .observeOn(AndroidSchedulers.mainThread()).subscribe {
                            setupCommentList(it)
                        }
                )
            }
            else -> {
                disposables.add(
                    mViewModel.newCommentList.hide()
                        .observeOn(
                            AndroidSchedulers.mainThread()
                        )
                        .subscribe {
                            setupCommentList(it)
                        }
                )
            }
        }
        // For each emitted comment id, marks every matching CommentItem as liked and adds one to
        // its count, then redraws the list; rows that are not CommentItem are skipped by
        // filterIsInstance.
        disposables.add(
            mViewModel.dataChanged.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val data = adapter.data.filterIsInstance<CommentItem>().filter { commentItem ->
                        commentItem.id == it
                    }
                    data.forEach { commentItem ->
                        commentItem.isLiked = true
                        commentItem.likeNum++
                    }
                    adapter.notifyDataSetChanged()
                }
        )
        // Same update for ids that SimpleItemChildClickAction emits after a like request succeeds.
        disposables.add(
            mViewModel.updateCommentLike.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val data = adapter.data.filterIsInstance<CommentItem>().filter { commentItem ->
                        commentItem.id == it
                    }
                    data.forEach { commentItem ->
                        commentItem.isLiked = true
                        commentItem.likeNum++
                    }
                    adapter.notifyDataSetChanged()
                }
        )
        // The adapter is a field and outlives the view, so rows left from an earlier view are
        // cleared before the first page arrives.
        adapter.data.clear()
        mViewRefresh.setScollUpChild(mViewList)
        mViewRefresh.setOnRefreshListener(RefreshLoadMoreListener(this))
        mViewList.adapter = adapter
        mViewList.layoutManager = LinearLayoutManager(context)
        mViewList.addOnItemTouchListener(CommentLikeClickListener(this))
        adapter.setOnLoadMoreListener(RefreshLoadMoreListener(this), mViewList)
        // Retrying from the error status requests the first page of the same type again.
        mViewStatus.setErrorListener(
            View.OnClickListener {
                mViewModel.requestCommentList(type)
            }
        )
    }

    override fun onDestroyView() {
        // Drops the subscriptions tied to this view so later emissions do not touch destroyed
        // widgets; clear() keeps the container usable when the view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Turns one Resource emission into adapter and status changes. Example: a refresh that returns
     * 20 items replaces the rows, a load-more that returns 20 items appends them, an empty list
     * with no rows shows status 1, an empty list with rows ends paging, and null data also ends
     * paging.
     */
    private fun setupCommentList(resource: Resource<*>) {
        when (resource.state) {
            ResourceState.EMPTY -> {
                mViewStatus.setStatus(0)
            }
            ResourceState.SUCCESS -> {
                val data = resource.data
                if (data == null) {
                    adapter.loadMoreEnd()
                } else {
                    adapter.loadMoreComplete()
                    data as List<CommentItem>
                    if (data.isEmpty() && adapter.itemCount == 0) {
                        mViewStatus.setStatus(1)
                    } else {
                        if (data.isEmpty()) {
                            adapter.loadMoreEnd()
                        } else {
                            mViewStatus.setStatus(3)
                            // A pull-to-refresh result replaces the list, while a result that
                            // arrives with no refresh in progress (load-more) is appended.
                            if (mViewRefresh.isRefreshing) {
                                adapter.setNewData(data)
                            } else {
                                adapter.addData(data)
                            }
                        }
                    }
                }
                // Stops the refresh spinner after every success outcome, including null or empty
                // data.
                mViewRefresh.isRefreshing = false
            }
            ResourceState.ERROR -> {
                y_2.m(requireContext(), resource.message)
                // Marks the load-more footer as failed and stops refreshing before showing status
                // 2.
                adapter.loadMoreFail()
                mViewRefresh.isRefreshing = false
                mViewStatus.setStatus(2)
            }
            else -> {
            }
        }
    }

    companion object {
        const val TYPE_NEW = 1
        const val TYPE_BEST = 0
    }
}
