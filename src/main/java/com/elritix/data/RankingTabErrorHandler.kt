/*
 * Error callback for a ranking tab request that chooses, from the tab list it was built with,
 * whether a failure reaches subscribers.
 */
package com.elritix.data

import io.reactivex.FlowableEmitter
import com.elritix.data.network.model.RankingTabListModel

class RankingTabErrorHandler(
    private val tabList: RankingTabListModel,
    private val emitter: FlowableEmitter<RankingTabListModel>
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // With null or empty tabs there is nothing to fall back on, so the error is passed on to
        // subscribers.
        if (tabList.tabs.isNullOrEmpty()) {
            emitter.onError(e)
        } else {
            /**
             * 网络错误时使用缓存最为最新结果
             */
            emitter.onComplete()
        }
    }
}
