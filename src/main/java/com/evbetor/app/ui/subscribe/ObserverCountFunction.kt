/*
 * Turns a (count, tag) pair into a Completable that requests batch subscribe info for the leading
 * count available ids, then publishes the result or the resolved error through the model's
 * subjects.
 */
package com.evbetor.app.ui.subscribe

import ae.NewBatchSubscribeInfo
import com.elritix.data.transform.ExceptionTransform
import io.reactivex.functions.Consumer
import io.reactivex.Completable

internal class ObserverCountFunction(private val model: SubscribeViewModel) : (Pair<Int, Int>) -> Completable {

    override fun invoke(param: Pair<Int, Int>): Completable {

        val ids = model.availableIds.value?.toList() ?: emptyList()
        // Runs before the early return, so this flag is published even when nothing is requested.
        model.emptyState.onNext(ids.isNotEmpty())

        // param.first is how many leading ids to take; for example, 3 with ids [7, 8, 9, 10]
        // selects [7, 8, 9].
        val selectedIds = ids.subList(0, param.first)

        // A count of zero requests nothing and completes at once.
        if (selectedIds.isEmpty()) {
            return Completable.complete()
        }
        val request = model.bookRepository
                .getNewBatchSubscribeInfo(
                        param.first.toString(),
                        model.chapterBookId,
                        selectedIds.toIntArray(),
                        model.chargeType)
        // The result is paired with param.second so subscribers can tell which request it answers.
        val withResult = request.doOnSuccess(Consumer { result: NewBatchSubscribeInfo ->
            model.observerCountResults.onNext(Pair(param.second, result))
        })
        val withError = withResult.doOnError(Consumer { error: Throwable ->
            val code = ExceptionTransform.resolveError(error).code
            val message = ExceptionTransform.resolveError(error).desc
            model.observerErrors.onNext(Pair(code, message))
        })
        // doOnError has already published the error, so it is swallowed here and the Completable
        // completes either way; results reach subscribers only through observerCountResults.
        return withError.ignoreElement()
                .onErrorComplete()
    }
}
