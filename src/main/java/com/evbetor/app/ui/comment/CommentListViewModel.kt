/*
 * Loads a book's comments from the comment repository as two lists: best for load type 0 and new
 * for any other type. Each result goes out as a Resource on that list's own PublishSubject. Each
 * request is a Single mapped into a Resource, and a failure becomes an ERROR Resource holding the
 * resolved description, so observers receive failures as values and not as stream errors. All
 * subscriptions share one CompositeDisposable, which onCleared disposes.
 */
package com.evbetor.app.ui.comment

import androidx.lifecycle.ViewModel
import io.reactivex.subjects.PublishSubject
import app.resource.Resource
import com.evbetor.app.ui.bookdetail.comment.FunctionConsumer
import app.data.util.ServiceLocator
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver

class CommentListViewModel(val bookId: Int) : ViewModel() {
    val disposables = CompositeDisposable()
    val repository = ServiceLocator.getCommentRepository()
    val bestCommentList = PublishSubject.create<Resource<*>>()
    val newCommentList = PublishSubject.create<Resource<*>>()
    val errorSubject = PublishSubject.create<Throwable>()
    val updateCommentLike = PublishSubject.create<Int>()
    val dataChanged = PublishSubject.create<Int>()

    /**
     * The id of a comment whose like the server accepted: the same stream as updateCommentLike,
     * whose ids the list fragment raises the shown count for.
     */
    val likedCommentId: PublishSubject<Int>
        get() = updateCommentLike

    /** Signals that a comment's like state changed, after its id went to likedCommentId. */
    val changeSignal = PublishSubject.create<Boolean>()

    public override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Subscribes to dataChanged and then loads the list once with lastId 0. Each call adds one
     * more subscription, so every later emission triggers one reload per call made.
     */
    fun observeDataChanged(type: Int) {
        val changes = dataChanged.hide()
        disposables.add(changes.doOnNext(FunctionConsumer(28, { _: Any? ->
            requestCommentList(0, type)
        })).subscribe())
        requestCommentList(0, type)
    }

    /**
     * Page 1 matches what loadMoreCommentList computes for nothing loaded: (0 + 14) / 15 + 1 = 1.
     */
    fun requestCommentList(loadType: Int) = requestCommentList(1, loadType)

    /**
     * Rounds loaded / 15 up and adds one. For example, 30 loaded gives 44 / 15 + 1 = 3, and 31
     * loaded gives 45 / 15 + 1 = 4.
     */
    fun loadMoreCommentList(loaded: Int, loadType: Int) = requestCommentList((loaded + 14) / 15 + 1, loadType)

    fun requestCommentList(lastId: Int, loadType: Int) {
        // Load type 0 asks the repository for kind 1, and every other load type asks for kind 2.
        val responseSingle = if (loadType == 0) {
            repository.listAllComments(bookId, null, 1, lastId)
        } else {
            repository.listAllComments(bookId, null, 2, lastId)
        }
        val mapped = responseSingle.map(FunctionConsumer(25, { data: Any? ->
            Resource(data)
        }))
        val fallback = mapped.onErrorReturn { Resource<Any>(com.evbetor.app.domain.ResourceState.ERROR, com.elritix.data.transform.ExceptionTransform.resolveError(it).desc) }
        // The error consumer is empty because onErrorReturn above already turns failures into a
        // Resource.
        val observer = ConsumerSingleObserver<Any>(FunctionConsumer(26, { data: Any? ->
            if (loadType == 0) {
                bestCommentList.onNext(data as Resource<*>)
            } else {
                newCommentList.onNext(data as Resource<*>)
            }
        }), FunctionConsumer(27, { _: Any? ->
        }))
        fallback.subscribe(observer)
        // Keeping the observer lets onCleared cancel a request that is still running.
        disposables.add(observer)
    }
}
