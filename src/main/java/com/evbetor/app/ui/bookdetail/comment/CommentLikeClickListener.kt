/*
 * Handles taps on a comment row's like button. When the device reports a connected network and a
 * user id above zero, it asks the fragment's view model to like that row's comment, unless the
 * comment is already liked. With no user it opens the login screen, and when offline it shows a
 * no-network toast.
 */
package com.evbetor.app.ui.bookdetail.comment

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import com.evbetor.app.util.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import app.data.util.ServiceLocator
import app.model.CommentItem
import com.evbetor.app.ui.authorization.LoginActivity
import net.lorrefen.sxyd.app.R

class CommentLikeClickListener constructor(private val fragment: DetailCommentListFragment) :
    OnItemChildClickListener() {
    override fun onSimpleItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        if (view?.id == R.id.comment_item_like) {
            val networkInfo =
                (fragment.requireContext().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo
            // A missing connectivity service or a missing active network counts as offline.
            val isConnected = networkInfo?.isConnected == true
            if (isConnected) {
                val likeComment = {
                    val data = adapter?.data?.get(position)
                    if (data is CommentItem) {
                        // An already liked comment sends nothing, so repeated taps never like it
                        // twice; the adapter also disables the button once the comment is liked.
                        if (data.isLiked.not()) {
                            fragment.mViewModel.commentLike(data.id)
                        }
                    }
                }
                // only a signed-in user may like; others are sent to log in
                if (ServiceLocator.currentUserId() > 0) {
                    likeComment()
                } else {
                    fragment.requireContext()
                    LoginActivity.start(fragment.requireContext())
                }
            } else {
                ToastUtil.show(fragment.requireContext(), fragment.getString(R.string.no_network))
            }
        }
    }

}
