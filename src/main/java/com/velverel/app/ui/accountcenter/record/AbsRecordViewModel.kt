package com.velverel.app.ui.accountcenter.record

import androidx.work.impl.s_2
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.evbetor.app.common.config.PageState
import com.evbetor.app.util.CommonUtils
import com.elritix.data.AccountDataRepository
import io.reactivex.internal.operators.maybe.c_2
import app.util.AppUtils

class AbsRecordViewModel(val repository: AccountDataRepository) : a_2(2) {
    val idSet = LinkedHashSet<Any>()
    val dataSubject = s_2.m("create(...)")
    val loadingSubject = s_2.m("create(...)")
    val errorSubject = s_2.m("create(...)")
    val eventSubject = s_2.n("create(...)")
    val statusSubject = s_2.m("create(...)")

    companion object {

        @JvmStatic
        fun formatMonthLabel(model: AbsRecordViewModel, formatTimeStamp: Long): String {
            // The timestamp is in seconds and formatDate takes milliseconds, e.g. 1700000000
            // becomes 1700000000000.
            val month = AppUtils.formatDate(formatTimeStamp * 1000, "yyyy-MM")
            val currentMonth =
                AppUtils.formatDate(System.currentTimeMillis(), "yyyy-MM")

            // The current month is labelled 本月; every other month is returned as its yyyy-MM text.
            if (CommonUtils.equal(month, currentMonth)) {
                return "本月"
            }
            return month
        }
    }

    /**
     * Note the repository takes size before page, the reverse of this method's parameters.
     */
    fun requestChapterSubscribeData(page: Int, size: Int){
        // An empty page is reported as EMPTY and not passed on
        val chapterSubscribe = c_2(repository.listCostBookDetail(size, page)) { list ->
            if (list.isEmpty()) {
                statusSubject.onNext(PageState.EMPTY)
            }
            list.isNotEmpty()
        }.a({ list ->
            dataSubject.onNext(list)
            // COMPLETE is emitted after the list, so a status observer runs only once the data has
            // been published.
            statusSubject.onNext(PageState.COMPLETE)
        }, { error ->
            errorSubject.onNext(error)
            statusSubject.onNext(PageState.ERROR)
        })
        a(chapterSubscribe)
    }

    fun requestCostBook(page: Int){
        // Same empty, success and error handling as requestChapterSubscribeData; only the
        // repository call differs, and there is no page size.
        val subscribe = c_2(repository.listCostBooks(page)) { list ->
            if (list.isEmpty()) {
                statusSubject.onNext(PageState.EMPTY)
            }
            list.isNotEmpty()
        }.a({ list ->
            dataSubject.onNext(list)
            statusSubject.onNext(PageState.COMPLETE)
        }, { error ->
            errorSubject.onNext(error)
            statusSubject.onNext(PageState.ERROR)
        })
        a(subscribe)
    }

    fun requestRewardData(page : Int){
        val reward = c_2(repository.listRewardLog(page)) { list ->
            if (list.isEmpty()) {
                statusSubject.onNext(PageState.EMPTY)
            }
            list.isNotEmpty()
        }.a({ list ->
            dataSubject.onNext(list)
            statusSubject.onNext(PageState.COMPLETE)
        }, { error ->
            errorSubject.onNext(error)
            statusSubject.onNext(PageState.ERROR)
        })
        a(reward)
    }
}
