package com.velverel.app.ui.bookshelf.readlog

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velverel.app.ui.meldara.VipChannelFragment

/**
 * The pull-to-refresh listener the lists share under one name; [kind] picks the screen [target]
 * is. Kind 5: the VIP tab reloads its sections.
 */
class RefreshListener(val target: Any, val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            5 -> (target as VipChannelFragment).viewModel.requestVipData()
        }
    }
}
