// Stand-in for room-rxjava2's androidx.room.RxRoom (not served): only createFlowable, which the
// app's reactive queries call. Written from its callers: the flowable runs the query on the
// database's query executor when subscribed and again each time the InvalidationTracker reports a
// change to one of the named tables; a query that yields null emits nothing.
package androidx.room

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

object RxRoom {

    @JvmStatic
    fun <T> createFlowable(database: RoomDatabase, tableNames: Array<String>, callable: Callable<T>): Flowable<T> {
        val scheduler = Schedulers.from(database.queryExecutor)
        val changes = Flowable.create<Unit>({ emitter ->
            val observer = object : InvalidationTracker.Observer(tableNames) {
                override fun onInvalidated(tables: Set<String>) {
                    if (!emitter.isCancelled) emitter.onNext(Unit)
                }
            }
            database.invalidationTracker.addObserver(observer)
            emitter.setCancellable { database.invalidationTracker.removeObserver(observer) }
            emitter.onNext(Unit)
        }, BackpressureStrategy.LATEST)
        return changes
            .subscribeOn(scheduler)
            .unsubscribeOn(scheduler)
            .observeOn(scheduler)
            .flatMapMaybe { Maybe.fromCallable(callable) }
    }
}
