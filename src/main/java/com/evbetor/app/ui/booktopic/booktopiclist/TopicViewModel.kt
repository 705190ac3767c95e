/*
 * Turns refresh requests into topic list states. Each emission on refreshSubject reloads the
 * topic's books, and the result is pushed into resultSubject as a placeholder, SuccessResult or
 * ErrorResult. The other subjects are fed from outside by the callbacks in this package.
 */
package com.evbetor.app.ui.booktopic.booktopiclist

import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.BookDataRepository
import com.elritix.data.RecommendDataRepository
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.model.Book
import app.model.ShelfBook
import com.elritix.data.transform.ExceptionTransform

class TopicViewModel(
    private val topicId: Int,
    val bookRepo: BookDataRepository,
    private val repo: RecommendDataRepository
) : a_2(2) {
    val resultSubject = PublishSubject.create<TopicListItemBase>()
    val selectedPositionSubject = PublishSubject.create<Int>()
    /**
     * A BehaviorSubject created without a value, so no load starts until something first calls
     * onNext; the emitted number is ignored.
     */
    val refreshSubject = BehaviorSubject.create<Int>()
    val bookshelfSubject = PublishSubject.create<List<ShelfBook>>()

    val bookSubject = PublishSubject.create<Book>()
    val bookPosSubject = PublishSubject.create<BookPos>()


    init {
        // Every refresh request reloads the topic; the loading state is emitted first.
        val source = refreshSubject.switchMapSingle { _ ->
            repo.getBookTopicList(topicId)
                .map<TopicListItemBase> { if (it.books.isEmpty()) TopicListPlaceholder.first else SuccessResult(it) }
                .onErrorReturn {
                    // A failed load becomes an item instead of an error, so the stream stays alive
                    // for later refreshes.
                    ErrorResult(
                        ExceptionTransform.resolveError(it).code,
                        ExceptionTransform.resolveError(it).desc
                    )
                }
        }.startWith(TopicListPlaceholder.second)
        a(source.doOnNext { resultSubject.onNext(it) }.subscribe())
    }

}
