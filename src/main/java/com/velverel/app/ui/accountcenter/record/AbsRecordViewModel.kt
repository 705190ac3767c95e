package com.velverel.app.ui.accountcenter.record

import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.chad.library.adapter.base.entity.SectionEntity
import com.evbetor.app.common.config.PageState
import com.evbetor.app.util.CommonUtils
import com.elritix.data.AccountDataRepository
import com.elritix.domain.model.RewardDetail
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.util.AppUtils
import model.CostDetail

/**
 * The records of one list (rewards, the chapter purchases of one book, or the books bought
 * from), paged by offset. A page of dated records goes out as section rows: a month header before
 * the first record of each month not shown yet ([idSet] holds the months shown), then the records.
 */
class AbsRecordViewModel(val repository: AccountDataRepository) : a_2(2) {
    @JvmField
    val idSet = LinkedHashSet<Any>()
    // The record screens ask for the first page before their views subscribe (at attach or view
    // creation), so the latest page and state are held for the subscriber that comes after.
    @JvmField
    val dataSubject: BehaviorSubject<List<Any>> = BehaviorSubject.create()
    @JvmField
    val loadingSubject: PublishSubject<Boolean> = PublishSubject.create()
    @JvmField
    val errorSubject: PublishSubject<Throwable> = PublishSubject.create()
    @JvmField
    val eventSubject: PublishSubject<Any> = PublishSubject.create()
    @JvmField
    val statusSubject: BehaviorSubject<PageState> = BehaviorSubject.create()

    /** A row of a record list: a month header, or one record ([t]). */
    class Record<T> : SectionEntity<T> {
        constructor(header: String) : super(true, header)
        constructor(t: T) : super(t)
    }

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
     * The chapter purchases of the book [size] (the book id the repository takes first), from
     * offset [page].
     */
    fun requestChapterSubscribeData(page: Int, size: Int){
        request(repository.listCostBookDetail(size, page)) { it.createTime }
    }

    fun requestCostBook(page: Int){
        // Same empty, success and error handling as requestChapterSubscribeData; only the
        // repository call differs, and there is no page size.
        request(repository.listCostBooks(page), null)
    }

    fun requestRewardData(page : Int){
        request<RewardDetail>(repository.listRewardLog(page)) { it.time }
    }

    /**
     * An empty page is reported as EMPTY and not passed on. A page with records goes to
     * dataSubject, and COMPLETE follows, so a status observer runs only once the data has been
     * published.
     */
    private fun <T : Any> request(source: Single<List<T>>, time: ((T) -> Long)?) {
        val subscription = source.filter { list ->
            if (list.isEmpty()) {
                statusSubject.onNext(PageState.EMPTY)
            }
            list.isNotEmpty()
        }.subscribe({ list ->
            // Cost books are listed as they come; dated records go out in month sections.
            dataSubject.onNext(if (time == null) list else sections(list, time))
            statusSubject.onNext(PageState.COMPLETE)
        }, { error ->
            errorSubject.onNext(error)
            statusSubject.onNext(PageState.ERROR)
        })
        a(subscription)
    }

    private fun <T : Any> sections(list: List<T>, time: (T) -> Long): List<Record<*>> {
        val rows = ArrayList<Record<*>>()
        for (item in list) {
            val month = formatMonthLabel(this, time(item))
            if (time(item) > 0 && idSet.add(month)) rows.add(Record<T>(month))
            rows.add(Record(item))
        }
        return rows
    }
}
