package com.evbetor.app.ui.bookdetail.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.data.util.ServiceLocator
import io.reactivex.internal.operators.observable.k_2
import kotterknife.bindView
import net.lorrefen.sxyd.app.R
import schedulers.SchedulerProvider

/**
 * Lists a book's comments inside the detail page. Likes go through CommentLikeClickListener and
 * come back through likeSubject.
 */
class DetailCommentListFragment : Fragment() {

    private val disposables = io.reactivex.disposables.a_2()
    /**
     * Lazy, so the repository is looked up only on first use. It is internal because
     * CommentLikeClickListener calls it.
     */
    internal val mViewModel by lazy {
        val serviceLocator = ServiceLocator.commentRepository()
        DetailCommentListViewModel(serviceLocator)
    }
    private val mViewList by bindView<RecyclerView>(R.id.comment_list_view)
    private val adapter = DetailCommentListAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.detail_comment_list_frag, container, false)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list does not scroll by itself, so the enclosing page scrolls it.
        mViewList.isNestedScrollingEnabled = false
        mViewList.adapter = adapter

        mViewList.layoutManager = LinearLayoutManager(requireContext())
        // The detail_comment_empty layout shows whenever the adapter holds no items.
        adapter.setEmptyView(R.layout.detail_comment_empty, mViewList)
        // Like taps arrive here through the comment_item_like child click registered in the
        // adapter.
        mViewList.addOnItemTouchListener(CommentLikeClickListener(this))
        // Load more is off, so the adapter never asks for further pages.
        adapter.setEnableLoadMore(false)
        val likeSubject = mViewModel.likeSubject
        val updateCommentLike: (Any?) -> Unit = {
            // mCommentList is never assigned, so every like update ends here
            throw UninitializedPropertyAccessException("lateinit property mCommentList has not been initialized")
        }
        // Like ids are delivered on the main thread, and the subscription is added to disposables.
        androidx.work.impl.s_2.k(likeSubject, likeSubject, "hide(...)").c(SchedulerProvider.mainThread())
            .let { k_2(it, FunctionConsumer(0, updateCommentLike), io.reactivex.internal.functions.c_2.d).e() }
            .let { disposables.b(it) }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
