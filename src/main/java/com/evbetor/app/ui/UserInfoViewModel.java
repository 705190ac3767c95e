/*
 * Keeps the user and badge subscriptions for a screen and collects every RxJava subscription in
 * one disposables container. The constructor subscribes right away to the repository's user stream
 * and passes updates to a MainViewModel$requestUserInfo callback bound to this instance.
 * requestUserBadge subscribes to the badge request the same way. onCleared calls e() on the
 * container when the ViewModel is torn down, so every subscription made here goes through it.
 */
package com.evbetor.app.ui;

import androidx.lifecycle.ViewModel;
import androidx.work.impl.s_2;

import com.elritix.data.SystemDataRepository;
import com.elritix.data.UserRepository;

import io.reactivex.internal.operators.flowable.n0_2;
import io.reactivex.internal.operators.flowable.p_2;

import action.TaskAction;
import app.data.util.ServiceLocator;

public final class UserInfoViewModel extends ViewModel {
    /**
     * Both repositories come from ServiceLocator once, when the ViewModel is created, not on each
     * call.
     */
    public final UserRepository userRepository = ServiceLocator.provideUserRepository();
    public final SystemDataRepository settingsStore = ServiceLocator.provideSystemDataRepository();
    public final io.reactivex.subjects.c_2 infoSubject = s_2.m("create(...)");
    public final io.reactivex.subjects.c_2 badgeSubject = s_2.m("create(...)");
    public final io.reactivex.subjects.c_2 pendingSubject = s_2.m("create(...)");

    public final io.reactivex.disposables.a_2 disposables = new io.reactivex.disposables.a_2();

    public UserInfoViewModel() {
        n0_2 userFlowable = userRepository.rxUser();
        MainViewModel$requestUserInfo$disposable$1 onUser = new MainViewModel$requestUserInfo$disposable$1(this);
        FunctionConsumer consumer = new FunctionConsumer(onUser, 6);
        TaskAction action = io.reactivex.internal.functions.c_2.d;
        disposables.b(new p_2(userFlowable, consumer, action).d());
    }

    @Override
    public final void onCleared() {
        disposables.e();
    }

    /**
     * Each call adds another subscription rather than replacing an earlier one, so repeated calls
     * pile up entries in disposables until onCleared.
     */
    public final void requestUserBadge() {
        io.reactivex.internal.operators.single.e_2 badgeSingle = userRepository.getUserBadge();
        MainViewModel$requestUserBadge$disposable$1 onBadge = new MainViewModel$requestUserBadge$disposable$1(this);
        FunctionConsumer consumer = new FunctionConsumer(onBadge, 5);
        io.reactivex.disposables.b_2 disposable =
                new io.reactivex.internal.operators.single.d_2(badgeSingle, consumer, 1).f();
        disposables.b(disposable);
    }
}
