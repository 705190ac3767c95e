package com.velverel.app.ui.bookstore.storemore

import androidx.lifecycle.ViewModel
import app.model.GenreBookPage
import app.resource.ComponentResource
import app.resource.ComponentStateLoading
import app.resource.ErrorState
import com.elritix.data.SearchDataRepository
import com.elritix.data.transform.ExceptionTransform
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class TagSearchViewModel(val repository: SearchDataRepository, val tag: String, val section: String?) : ViewModel() {
    val disposables = CompositeDisposable()
    /**
     * The pages already loaded; 0 before the first. The fragment resets it to 0 on retry.
     */
    var page = 0
    val resultSubject: PublishSubject<ComponentResource> = PublishSubject.create()

    val keyword = ""


    init {
        // Construction alone starts the first request, so the screen fills without an explicit
        // call.
        requestSearchResult(tag)
    }

    override fun onCleared() {
        disposables.dispose()
    }


    fun requestSearchResult(keyword: String) {
        // Only a first-page request emits loading, so later pages do not replace the list with a
        // loading state.
        if (page == 0) {
            resultSubject.onNext(ComponentResource(ComponentStateLoading, null))
        }

        // A null or blank section sends section 0. Otherwise toInt must parse it or throw
        // NumberFormatException.
        val searchBook = repository.searchByTagsNew(section?.takeIf { it.isNotBlank() }?.toInt() ?: 0, keyword, page + 1)
        // A first page without books is empty; a later one ends the paging.
        val mapped = searchBook.map { result: GenreBookPage ->
            when {
                result.books.isNotEmpty() -> ComponentResource(result)
                page == 0 -> ComponentResource(app.resource.ComponentStateEmpty, result)
                else -> ComponentResource(app.resource.ReaderEventType.Updated, result)
            }
        }
        // Failures reach the fragment as an error state with the server's code and text.
        val recovered = mapped.onErrorReturn {
            val error = ExceptionTransform.resolveError(it)
            ComponentResource(ErrorState(error.code, error.desc), null)
        }
        // The request is tracked in disposables, which onCleared disposes along with any pending
        // calls.
        disposables.add(
            recovered.subscribe { result ->
                if (result.data is GenreBookPage && (result.data as GenreBookPage).books.isNotEmpty()) page++
                resultSubject.onNext(result)
            }
        )
    }
}
