package com.evbetor.app.ui.bookdetail

import androidx.work.g0_2
import app.resource.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.BookDataRepository
import com.elritix.data.transform.ErrorResolverTransformer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * Adds a reader's tag to a book (tag.add); each answer reaches [subject] as a SUCCESS or ERROR
 * resource.
 */
class BookTagViewModel(private val bookId: Int, private val repository: BookDataRepository) : a_2() {

    val subject = PublishSubject.create<Resource<*>>()

    fun submitTag(tag: String) {
        a(repository.store.api.client.apiService.addBookTag(bookId, tag)
            .compose(ErrorResolverTransformer())
            .map { g0_2.N(it) }
            .subscribeOn(Schedulers.io())
            .subscribe({ BookTagViewModelSubmitTagDispose2(this)(it) }, { BookTagViewModelSubmitTagDispose1(this)(it) }))
    }
}
