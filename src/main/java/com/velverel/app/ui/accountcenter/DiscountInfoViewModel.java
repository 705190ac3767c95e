package com.velverel.app.ui.accountcenter;

import androidx.work.impl.s_2;

import com.elritix.data.UserDataRepository;

import functions.ActionCallback;

import io.reactivex.internal.operators.flowable.n0_2;
import io.reactivex.internal.operators.flowable.p_2;
import io.reactivex.internal.operators.observable.f0_2;
import io.reactivex.internal.operators.observable.r_2;
import io.reactivex.subjects.f;

import app.data.util.ServiceLocator;

import java.util.concurrent.TimeUnit;

/**
 * Loads the user's discount info from the user data repository and reacts to signals pushed into
 * updateSignal.
 */
public final class DiscountInfoViewModel extends com.bumptech.glide.load.engine.bitmap_recycle.a_2 {

    public final UserDataRepository dataSource;
    public final io.reactivex.subjects.c_2 discountInfoSubject;
    public final f updateSignal;

    public DiscountInfoViewModel() {
        super(2);
        // The repository comes from the service locator, so this view model takes no constructor
        // arguments.
        this.dataSource = ServiceLocator.provideUserDataRepository();
        this.discountInfoSubject = s_2.m("create(...)");
        this.updateSignal = s_2.n("create(...)");
    }

    /**
     * Builds two pipelines: the repository request and the update-signal listener. Each call
     * creates fresh subscriptions instead of reusing earlier ones.
     */
    public final void requestDiscountInfo() {
        n0_2 flowable = this.dataSource.getUserDiscountInfo();
        DiscountInfoViewModel$requestAction$disposable$1 requestAction = new DiscountInfoViewModel$requestAction$disposable$1(this);
        Function1Adapter requestAdapter = new Function1Adapter(7, requestAction);
        ActionCallback emptyAction = io.reactivex.internal.functions.c_2.d;

        a(new p_2(flowable, requestAdapter, emptyAction).d());

        DiscountInfoViewModel$updateAction$disposable$1 updateAction = DiscountInfoViewModel$updateAction$disposable$1.INSTANCE;
        Function1Adapter updateAdapter = new Function1Adapter(8, updateAction);
        final f updates = this.updateSignal;

        // update signals are limited to one per 250 ms
        f0_2 throttled = new io.reactivex.internal.operators.observable.n0_2(updates, updateAdapter, 1)
                .j(250L, TimeUnit.MILLISECONDS);

        // The update handler sees only what passes the throttle above, not every signal pushed.
        DiscountInfoViewModel$updateAction$disposable$2 updateHandler = new DiscountInfoViewModel$updateAction$disposable$2(this);
        Function1Adapter updateHandlerAdapter = new Function1Adapter(9, updateHandler);
        a(new r_2(throttled, updateHandlerAdapter).g());
    }
}
