package com.velverel.app.ui.accountcenter.record.subscribe

import androidx.work.impl.s_2
import com.elritix.data.AccountDataRepository

class ChapterSubscribeViewModel(
    val pageSize: Int,
    val pageIndex: Int,
    val repository: AccountDataRepository
) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {
    /**
     * refreshSubject feeds the list. loadMoreSubject takes item counts as offsets.
     */
    val refreshSubject = s_2.m("create(...)")
    val loadMoreSubject = s_2.n("create(...)")
}
