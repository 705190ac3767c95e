package com.velverel.app.ui.accountcernter;

import androidx.work.impl.s_2;

import com.elritix.data.VipDataRepository;

import app.data.util.ServiceLocator;

public final class VipInfoViewModel extends com.bumptech.glide.load.engine.bitmap_recycle.a_2 {
    public final VipDataRepository vipInfoRepository = ServiceLocator.vipDataRepository();
    public final io.reactivex.subjects.c_2 vipInfoSubject = s_2.m("create(...)");

    public VipInfoViewModel() {
        super(2);
    }

    /**
     * Unlike VipInfoCacheViewModel.requestAction, this always goes through refreshUserVIPInfo.
     * BannerClickHandler id 27 selects the handling.
     */
    public final void requestAction() {
        io.reactivex.internal.operators.single.e_2 vipInfo = this.vipInfoRepository.refreshUserVIPInfo();
        VipInfoViewModel$requestAction$disposable$1 onVipInfo = new VipInfoViewModel$requestAction$disposable$1(this);
        BannerClickHandler handler = new BannerClickHandler(onVipInfo, 27);
        a(new io.reactivex.internal.operators.single.d_2(vipInfo, handler, 1).f());
    }
}
