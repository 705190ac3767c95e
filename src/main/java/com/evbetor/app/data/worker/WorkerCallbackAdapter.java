/*
 * Adapts one Kotlin Function1 to the RxJava Consumer, Function and Predicate interfaces, so a
 * single class can stand in for any of them in the data workers' doWork pipelines. The int type,
 * fixed at construction, picks which worker's static helper gets the stored callback together with
 * the incoming value. Each interface method has its own switch, and any type that switch does not
 * list falls to that method's default helper.
 */
package com.evbetor.app.data.worker;

import kotlin.jvm.functions.Function1;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.functions.Function;

// Consumer / Function / Predicate that wraps a Kotlin function; the target is chosen by type.
public final class WorkerCallbackAdapter implements Consumer, Function, Predicate {
    public final int type;
    public final Function1 callback;

    public WorkerCallbackAdapter(int type, Function1 callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void accept(Object arg) {
        switch (type) {
            case 0:
                ActFetcherWorker$doWork$2.accept(callback, arg);
                break;
            case 2:
                BookHistoryPullWorker$doWork$2.accept(callback, arg);
                break;
            case 5:
                BookHistoryPushWorker$doWork$2.accept(callback, arg);
                break;
            case 8:
                BookshelfPullWorker$doWork$2.accept(callback, arg);
                break;
            // Example: an adapter built with type 1 or 3 and then used as a Consumer lands here,
            // in SplashActDataWorker.
            default:
                SplashActDataWorker$doWork$2.invokeLambda(callback, arg);
                break;
        }
    }

    @Override
    public Object apply(Object arg) {
        switch (type) {
            case 1:
                return BookHistoryPullWorker$doWork$2.transform(callback, arg);
            case 4:
                return BookHistoryPullWorker$doWork$2.apply(callback, arg);
            default:
                return BookshelfPullWorker$doWork$2.apply(callback, arg);
        }
    }

    @Override
    public boolean test(Object arg) {
        switch (type) {
            case 3:
                return BookHistoryPullWorker$doWork$2.test(callback, arg);
            default:
                return BookshelfPullWorker$doWork$2.test(callback, arg);
        }
    }
}
