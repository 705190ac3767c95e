/*
 * Shows the book's comments in a RecyclerView and keeps the list in step with the view model. On
 * each resume it requests the comments for the host activity's book, and each list the view model
 * emits replaces the adapter data. Each successful like marks that row as liked at once. Both
 * streams are observed on the main thread, and their subscriptions are cleared when the view is
 * destroyed.
 */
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
import app.model.CommentItem
import com.evbetor.app.ui.bookdetail.BookDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import kotterknife.bindView
import net.lorrefen.sxyd.app.R

class DetailCommentListFragment : Fragment() {

    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private lateinit var mCommentList: List<CommentItem>
    /**
     * The view model is created on first use and kept for the fragment's life; the like listener
     * reaches it through this internal field.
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
        mViewList.isNestedScrollingEnabled = false
        mViewList.adapter = adapter

        mViewList.layoutManager = LinearLayoutManager(requireContext())
        adapter.setEmptyView(R.layout.detail_comment_empty, mViewList)
        // The like listener is a touch listener on the list and reacts to taps on the child views
        // that the adapter registers.
        mViewList.addOnItemTouchListener(CommentLikeClickListener(this))
        adapter.setEnableLoadMore(false)
        val likeSubject = mViewModel.likeSubject
        // An id that is not in the current list gives -1 from indexOfFirst and is ignored.
        val updateCommentLike: (Any?) -> Unit = { id ->
            // the liked row shows the like at once: one more like, and the button disabled
            mCommentList.indexOfFirst { it.id == id }.takeIf { it >= 0 }?.let { position ->
                mCommentList[position].isLiked = true
                mCommentList[position].likeNum += 1
                adapter.notifyItemChanged(position)
            }
        }
        // hide() keeps the fragment from pushing into the subject, and observing on the main
        // thread lets the callback touch the adapter.
        likeSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .let { it.subscribe(FunctionConsumer(0, updateCommentLike)) }
            .let { disposables.add(it) }
        mViewModel.commentsSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe { comments ->
                mCommentList = comments
                adapter.setNewData(comments)
            }.let { disposables.add(it) }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() drops the subscriptions but leaves the container usable, so a recreated view can
        // subscribe again.
        disposables.clear()
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        // again on each return, so a comment written meanwhile shows
        (activity as? BookDetailActivity)?.let { mViewModel.requestComments(it.bookId) }
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
