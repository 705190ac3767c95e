package com.velverel.app.ui.bookstore.storemore

import androidx.lifecycle.ViewModel
import androidx.work.impl.s_2
import app.model.GenreBookPage
import app.resource.ComponentResource
import app.resource.ComponentStateLoading
import com.elritix.data.SearchRepository
import io.reactivex.disposables.CompositeDisposable
import kotlin.text.q_2

class TagSearchViewModel(val repository: SearchRepository, val tag: String, val section: String?) : ViewModel() {
    val disposables = CompositeDisposable()
    /**
     * 0 marks the first page. The fragment resets it to 0 on retry.
     */
    var page = 0
    val resultSubject: io.reactivex.subjects.c_2<ComponentResource<GenreBookPage>> = s_2.m("create(...)")

    val keyword = ""


    init {
        // Construction alone starts the first request, so the screen fills without an explicit
        // call.
        requestSearchResult(tag)
    }

    override fun onCleared() {
        disposables.e()
    }


    fun requestSearchResult(keyword: String) {
        // Only a first-page request emits loading, so later pages do not replace the list with a
        // loading state.
        if (page == 0) {
            resultSubject.onNext(ComponentResource(ComponentStateLoading, null))
        }

        // A null section, or one that q_2.i accepts, sends null. Otherwise toInt must parse it or
        // throw NumberFormatException.
        val searchBook = repository.searchByTags(page, keyword, section?.takeIf { !q_2.i(it) }?.toInt())
        val mapped = io.reactivex.internal.operators.single.e_2(
            searchBook,
            RxFunctionWrapper(5, TagSearchViewModelRequestSearchResultSearchBook1),
            2
        )
        // Failures go through ErrorFallbackMapper(1) before reaching the kind-6 consumer.
        val recovered = io.reactivex.internal.operators.single.h_2(mapped, ErrorFallbackMapper(1), null)
        // The request is tracked in disposables, which onCleared disposes along with any pending
        // calls.
        disposables.b(
            io.reactivex.internal.operators.single.d_2(
                recovered,
                RxFunctionWrapper(6, TagSearchViewModelRequestSearchResultSearchBook3(this)),
                1
            ).f()
        )
    }
}
