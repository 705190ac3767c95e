package com.evbetor.app.ui.common

import androidx.lifecycle.ViewModel
import androidx.work.impl.s_2
import app.data.util.ServiceLocator
import app.resource.ComponentResource
import resource.ComponentStateSuccess as SuccessState
import com.evbetor.app.ui.bookdetail.comment.FunctionConsumer
import com.elritix.data.AccountDataRepository
import io.reactivex.disposables.CompositeDisposable
import java.io.File

class ReportWebViewViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    private val repository = AccountDataRepository(
        ServiceLocator.store, 1
    )
    /**
     * Results of every report, success or error, are published here.
     */
    val subject = s_2.m("create(...)")

    override fun onCleared() {
        disposables.e()
    }

    /**
     * Each call starts its own request and returns nothing; subscribers read the outcome from
     * subject.
     */
    fun reportChapterIssues(file: File?, content: String, errorDesc: String?) {
        val request = repository.reportWebError(file, content, errorDesc)
        // Map the result, turn errors into an error resource, then publish it
        val mapped = io.reactivex.internal.operators.single.e_2(
            request,
            FunctionConsumer(29, { it: Any -> ComponentResource(SuccessState, it) }),
            2
        )
        // RxDispatcher(0) turns a failure into an error resource, so subject sees it as a value.
        val withFallback = io.reactivex.internal.operators.single.h_2(mapped, RxDispatcher(0), null)
        val disposable = io.reactivex.internal.operators.single.d_2(
            withFallback,
            RxFunctionWrapper(0, { it: Any -> subject.onNext(it) }),
            1
        ).f()
        // Held so that onCleared can release it together with the other requests.
        disposables.b(disposable)
    }
}
