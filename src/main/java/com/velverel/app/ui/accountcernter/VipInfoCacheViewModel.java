package com.velverel.app.ui.accountcernter;

import androidx.work.impl.s_2;

import com.elritix.data.VipDataRepository;

import functional.RxCallback;

import io.reactivex.internal.operators.flowable.n0_2;
import io.reactivex.internal.operators.flowable.p_2;

import app.data.util.ServiceLocator;

public final class VipInfoCacheViewModel extends com.bumptech.glide.load.engine.bitmap_recycle.a_2 {
    public final VipDataRepository vipInfoRepository = ServiceLocator.vipDataRepository();
    public final io.reactivex.subjects.c_2 vipInfoSubject = s_2.m("create(...)");

    public VipInfoCacheViewModel() {
        super(2);
    }

    /**
     * Reads VIP info from the repository's getUserVIPInfo flowable. BannerClickHandler id 26
     * selects the handling, and the subscription is handed to a(...).
     */
    public final void requestAction() {
        n0_2 vipInfo = this.vipInfoRepository.getUserVIPInfo();
        VipInfoCacheViewModel$requestAction$disposable$1 onVipInfo = new VipInfoCacheViewModel$requestAction$disposable$1(this);
        BannerClickHandler handler = new BannerClickHandler(onVipInfo, 26);
        RxCallback callback = io.reactivex.internal.functions.c_2.d;
        a(new p_2(vipInfo, handler, callback).d());
    }

    /**
     * Calls refreshUserVIPInfo instead of getUserVIPInfo and routes the result through
     * BannerClickHandler id 25. The disposable is kept through a(...) like in requestAction.
     */
    public final void refreshVipInfo() {
        io.reactivex.internal.operators.single.e_2 vipInfo = this.vipInfoRepository.refreshUserVIPInfo();
        VipInfoCacheViewModel$refreshVIPInfoNet$disposable$1 onVipInfo = new VipInfoCacheViewModel$refreshVIPInfoNet$disposable$1(this);
        BannerClickHandler handler = new BannerClickHandler(onVipInfo, 25);
        a(new io.reactivex.internal.operators.single.d_2(vipInfo, handler, 1).f());
    }
}
