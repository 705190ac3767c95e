package com.velverel.app.ui.vip

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/** Holds back image loading while the list flings and takes it up again once it settles. */
class VipScrollListener(private val fragment: Fragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (!fragment.isAdded) return
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Glide.with(fragment).pauseRequests()
        } else {
            Glide.with(fragment).resumeRequests()
        }
    }
}
