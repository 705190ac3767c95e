/*
 * Sends a like for the comment at one adapter position when invoked, and skips items that are
 * already liked or whose request is still running. pendingIds is shared by all instances, so a
 * second tap on the same id before the request finishes adds nothing and is ignored. doFinally
 * removes the id on both success and failure, and only success emits the id on updateCommentLike
 * so the list shows it as liked. Errors are swallowed, and the view model's disposables own the
 * subscription.
 */
package com.evbetor.app.ui.comment

import com.chad.library.adapter.base.BaseQuickAdapter
import app.model.CommentItem
import java.util.Collections

class SimpleItemChildClickAction(
    private val adapter: BaseQuickAdapter<*, *>?,
    private val position: Int,
    private val fragment: CommentListFragment
) : () -> Unit {

    companion object {
        private val pendingIds = Collections.synchronizedSet(HashSet<Any?>())
    }

    override fun invoke() {
        (adapter?.data?.get(position) as? CommentItem)?.let {
            val id = it.id
            if (!it.isLiked && pendingIds.add(id)) {
                val viewModel = fragment.mViewModel
                val observable = viewModel.repository.updateCommentLike(id)
                    .doOnSuccess { viewModel.updateCommentLike.onNext(id) }
                    .doFinally { pendingIds.remove(id) }
                viewModel.disposables.add(observable.subscribe({ }, { }))
            }
        }
    }
}
