package group.deny.app.reader.viewmodel

import app.data.util.ServiceLocator
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentResource
import app.resource.ErrorState as ErrorStatus
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.BookDataRepository
import com.elritix.data.transform.ExceptionTransform
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class ReportingViewModel(
    val bookRepository: BookDataRepository,
) : a_2(2) {
    val report: PublishSubject<ComponentResource> = PublishSubject.create()

    // 上报池子
    val reportSubject: PublishSubject<Int> = PublishSubject.create()

    /**
     * Values pushed into reportSubject are dropped while no user is signed in (id 0 or below).
     * The seconds pushed within 10 s are added up and sent as reading time for the current user,
     * and every result is pushed to report, failures included.
     */
    fun actionReport() {
        // 10s触发一次
        val disposable = reportSubject.filter { ServiceLocator.currentUserId() > 0 }
            .buffer(10L, TimeUnit.SECONDS, Schedulers.computation())
            .filter { it.isNotEmpty() }
            .map { it.sum() }
            .concatMapSingle { date: Int ->
                bookRepository.reportReadingTime(ServiceLocator.currentUserId(), date, false)
                    .map { ComponentResource(CommentStatus.SUCCESS, it) }
                    .onErrorReturn { e: Throwable ->
                        val error = ExceptionTransform.resolveError(e)
                        // Failures become a resource with an ErrorStatus and null data, so
                        // observers of report see them.
                        ComponentResource(ErrorStatus(error.code, error.desc), null)
                    }
            }
            .subscribe({ report.onNext(it) }, {})
        disposables.add(disposable)
    }

}
