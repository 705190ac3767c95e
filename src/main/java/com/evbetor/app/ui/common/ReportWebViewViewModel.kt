/*
 * Sends a web-error report through an AccountDataRepository and publishes the outcome on subject
 * as a ComponentResource, either success or error, so the stream never ends in failure. Observers
 * should subscribe to subject before calling reportChapterIssues, because a PublishSubject drops
 * items emitted while nobody is subscribed. Each request's subscription is held in disposables and
 * cancelled in onCleared.
 */
package com.evbetor.app.ui.common

import androidx.lifecycle.ViewModel
import io.reactivex.subjects.PublishSubject
import app.data.util.ServiceLocator
import app.resource.ComponentResource
import resource.ComponentStateSuccess as SuccessState
import com.evbetor.app.ui.bookdetail.comment.FunctionConsumer
import com.elritix.data.AccountDataRepository
import com.elritix.data.RxFunctionWrapper
import io.reactivex.disposables.CompositeDisposable
import java.io.File

class ReportWebViewViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    private val repository = AccountDataRepository(
        ServiceLocator.store, 1
    )
    val subject: PublishSubject<Any> = PublishSubject.create()

    override fun onCleared() {
        disposables.dispose()
    }

    fun reportChapterIssues(file: File?, content: String, errorDesc: String?) {
        val request = repository.reportWebError(file, content, errorDesc)
        // Map the result, turn errors into an error resource, then publish it
        val mapped = request.map(
            FunctionConsumer(29, { it: Any? -> ComponentResource(SuccessState, it) })
        )
        // RxDispatcher type 0 turns the Throwable into a ComponentResource with an ErrorState of
        // the resolved code and desc, so failures reach subject as ordinary items.
        val withFallback = mapped.onErrorReturn { RxDispatcher(0).apply(it) }
        val disposable = withFallback.subscribe(
            RxFunctionWrapper(0, { it: Any -> subject.onNext(it) }),
        )
        disposables.add(disposable)
    }
}
