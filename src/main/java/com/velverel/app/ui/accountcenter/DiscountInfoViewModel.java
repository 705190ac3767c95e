/*
 * Loads the user's discount information from the user data repository and reacts to update signals
 * pushed by callers. requestDiscountInfo subscribes to the repository stream, then builds the
 * update pipeline: a check from UpdateActionUserCheck, a 250 ms throttle and a handler that turns
 * each signal into a completable. Both subjects are public and shared with callers, and the update
 * pipeline exists only once requestDiscountInfo has run.
 */
package com.velverel.app.ui.accountcenter;

import model.DiscountInfo;

import com.elritix.data.UserDataRepository;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import app.data.util.ServiceLocator;

import java.util.concurrent.TimeUnit;

public final class DiscountInfoViewModel extends com.bumptech.glide.load.engine.bitmap_recycle.a_2 {

    public final UserDataRepository dataSource;
    public final BehaviorSubject<DiscountInfo> discountInfoSubject;
    public final PublishSubject<Integer> updateSignal;

    public DiscountInfoViewModel() {
        super(2);
        this.dataSource = ServiceLocator.provideUserDataRepository();
        // Kept for a page that subscribes after asking (the discount card's page asks on attach).
        this.discountInfoSubject = BehaviorSubject.create();
        this.updateSignal = PublishSubject.create();
    }

    public final void requestDiscountInfo() {
        Flowable<DiscountInfo> flowable = this.dataSource.getUserDiscountInfo();
        RequestActionForwarder requestAction = new RequestActionForwarder(this);
        Function1Adapter requestAdapter = new Function1Adapter(7, requestAction);
        Action emptyAction = Functions.EMPTY_ACTION;

        // Each repository item goes through the adapter around RequestActionForwarder, which holds
        // this view model; completion runs the empty action, so it triggers nothing.
        a(flowable.doOnNext(requestAdapter).doOnComplete(emptyAction).subscribe());

        UpdateActionUserCheck updateAction = UpdateActionUserCheck.INSTANCE;
        Function1Adapter updateAdapter = new Function1Adapter(8, updateAction);
        // Nothing subscribes to updateSignal until here, and a PublishSubject keeps no values, so
        // signals pushed before requestDiscountInfo runs are dropped.
        final PublishSubject<Integer> updates = this.updateSignal;

        // update signals are limited to one per 250 ms
        Observable<Integer> throttled = updates.filter(updateAdapter)
                .throttleFirst(250L, TimeUnit.MILLISECONDS);

        // throttleFirst passes only the first signal of each 250 ms window: pushes at 0, 100 and
        // 300 ms reach UpdateActionMapper as 0 and 300, and flatMapCompletable runs their
        // completables without waiting for earlier ones to finish.
        UpdateActionMapper updateHandler = new UpdateActionMapper(this);
        Function1Adapter updateHandlerAdapter = new Function1Adapter(9, updateHandler);
        a(throttled.flatMapCompletable(updateHandlerAdapter).subscribe());
    }
}
