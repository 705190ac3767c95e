package group.deny.app.reader.viewmodel

import androidx.work.impl.s_2
import app.data.util.ServiceLocator
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentResource
import app.resource.ErrorState as ErrorStatus
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.elritix.data.BookDataRepository
import io.reactivex.internal.operators.observable.k_2
import io.reactivex.internal.operators.observable.n0_2
import io.reactivex.internal.operators.observable.q_2
import io.reactivex.internal.operators.single.e_2
import io.reactivex.internal.operators.single.h_2
import java.util.concurrent.TimeUnit

class ReportingViewModel(
    val bookRepository: BookDataRepository,
) : a_2(2) {
    val report = s_2.m("create(...)")

    // 上报池子
    val reportSubject = s_2.n("create(...)")

    /**
     * Values pushed into reportSubject are dropped while no user is signed in (id 0 or below).
     * Each remaining value is sent as reading time for the current user, and every result is
     * pushed to report, failures included.
     */
    fun actionReport() {
        // 10s触发一次
        val disposable = k_2(
            q_2(
                n0_2(reportSubject, { ServiceLocator.currentUserId() > 0 }, 1)
                    .a(10L, TimeUnit.SECONDS, ua.e_2.b),
                { date: Int ->
                    h_2(
                        e_2(
                            bookRepository.reportReadingTime(ServiceLocator.currentUserId(), date, false),
                            { ComponentResource(CommentStatus.SUCCESS, it) },
                            2
                        ),
                        { e: Throwable ->
                            val code = s_2.e(e, "it", e)
                            // Failures become a resource with an ErrorStatus and null data, so
                            // observers of report see them.
                            val desc = s_2.t("desc", e)
                            ComponentResource(ErrorStatus(code, desc), null)
                        },
                        null
                    )
                },
                1
            ),
            { report.onNext(it) },
            io.reactivex.internal.functions.c_2.d
        ).e()
        disposables.add(disposable)
    }

}
