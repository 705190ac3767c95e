package com.evbetor.app.ui.subscribe

import ae.NewBatchSubscribeInfo
import androidx.activity.v_2
import se.g_2 as ValueConsumer

internal class ObserverCountFunction(private val model: SubscribeViewModel) : (Pair<Int, Int>) -> oe.c_2 {

    override fun invoke(param: Pair<Int, Int>): oe.c_2 {

        // toList copies the current ids so the slice below is unaffected by later emissions.
        val ids = model.availableIds.l()?.toList() ?: emptyList()
        model.emptyState.onNext(ids.isNotEmpty())

        // param.first must be at most ids.size, otherwise subList throws.
        val selectedIds = ids.subList(0, param.first)

        // A zero count completes at once with no network request and no result emitted.
        if (selectedIds.isEmpty()) {
            return io.reactivex.internal.operators.completable.a_2.a
        }
        val request = model.bookRepository
                .getBatchSubscribeInfo(
                        model.chapterBookId,
                        param.first.toString(),
                        selectedIds.toIntArray(),
                        model.chargeType)
        val withResult = io.reactivex.internal.operators.single.d_2(request, ValueConsumer { result: NewBatchSubscribeInfo ->
            model.observerCountResults.onNext(Pair(param.second, result))
        })
        // Errors are published as (code, desc) on observerErrors.
        val withError = io.reactivex.internal.operators.single.b_2(withResult, ValueConsumer { error: Throwable ->
            val code = v_2.o(error).code
            val message = v_2.o(error).desc
            model.observerErrors.onNext(Pair(code, message))
        })
        return io.reactivex.internal.operators.completable.f_2(
                io.reactivex.internal.operators.completable.d_2(withError))
    }
}
