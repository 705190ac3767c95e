package com.evbetor.app.ui.comment

import androidx.lifecycle.ViewModel
import androidx.work.impl.s_2
import com.evbetor.app.ui.bookdetail.comment.FunctionConsumer
import app.data.util.ServiceLocator
import io.reactivex.disposables.a_2
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.observable.m_2
import io.reactivex.internal.operators.single.h_2

class CommentListViewModel(val bookId: Int) : ViewModel() {
    val disposables = a_2()
    val repository = ServiceLocator.getCommentRepository()
    val firstPageSubject = s_2.m("create(...)")
    val loadMoreSubject = s_2.m("create(...)")
    val errorSubject = s_2.m("create(...)")
    val successSubject = s_2.m("create(...)")
    val dataChangedSubject = s_2.m("create(...)")

    public override fun onCleared() {
        disposables.e()
    }

    fun observeDataChanged(type: Int) {
        val changes = m_2(s_2.j(dataChangedSubject, dataChangedSubject))
        io.reactivex.internal.operators.single.d_2(changes, FunctionConsumer(28, { pair: Pair<Int, Int> ->
            requestCommentList(pair.first, pair.second)
        }), 1).f()
        requestCommentList(0, type)
    }

    fun requestCommentList(lastId: Int, loadType: Int) {
        val responseSingle = if (loadType == 0) {
            repository.listAllComments(bookId, null, 1, lastId)
        } else {
            repository.listAllComments(bookId, null, 2, lastId)
        }
        val mapped = io.reactivex.internal.operators.single.e_2(responseSingle, FunctionConsumer(25, { data: Any? ->
            data
        }), 2)
        val fallback = h_2(mapped, com.google.firebase.concurrent.i_2(29), null)
        val observer = ConsumerSingleObserver<Any>(FunctionConsumer(26, { data: Any? ->
            if (loadType == 0) {
                firstPageSubject.onNext(data)
            } else {
                loadMoreSubject.onNext(data)
            }
        }), FunctionConsumer(27, { _: Throwable? ->
        }))
        fallback.g(observer)
        disposables.b(observer)
    }
}
