/*
 * Handles child clicks in the comment list and acts only on the like view. With a connected
 * network it runs a SimpleItemChildClickAction for the clicked position, or starts LoginActivity
 * when no one is signed in; with no network it passes the no_network string to y_2.m.
 */
package com.evbetor.app.ui.comment

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.credentials.y_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.evbetor.app.ui.authorization.LoginActivity
import app.data.util.ServiceLocator
import net.lorrefen.sxyd.app.R

class CommentLikeClickListener(val fragment: CommentListFragment) : OnItemChildClickListener() {
    override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val id = view?.id
        if (id != null && id == R.id.comment_item_like) {
            val activity = fragment.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val networkInfo = activity?.activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnected) {
                val likeAction = SimpleItemChildClickAction(adapter, position, fragment)
                fragment.mViewModel
                // A user id of zero or below counts as not signed in, so the like action is not
                // run.
                if (ServiceLocator.getUserId() > 0) {
                    likeAction()
                } else {
                    LoginActivity.start(fragment.context)
                }
            } else {
                y_2.m(fragment.requireContext(), fragment.getString(R.string.no_network))
            }
        }
    }
}
