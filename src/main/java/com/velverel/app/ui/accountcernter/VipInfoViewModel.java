/*
 * Fetches fresh VIP info from the repository obtained through ServiceLocator and hands each
 * successful result to a VipInfoRequestDisposable, wrapped in a BannerClickHandler built with code
 * 27.
 */
package com.velverel.app.ui.accountcernter;

import app.model.VipInfo;

import com.elritix.data.VipDataRepository;

import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;

import app.data.util.ServiceLocator;

public final class VipInfoViewModel extends com.bumptech.glide.load.engine.bitmap_recycle.a_2 {
    public final VipDataRepository vipInfoRepository = ServiceLocator.vipDataRepository();
    public final PublishSubject<VipInfo> vipInfoSubject = PublishSubject.create();

    public VipInfoViewModel() {
        super(2);
    }

    public final void requestAction() {
        Single<VipInfo> vipInfo = this.vipInfoRepository.refreshUserVIPInfo();
        VipInfoRequestDisposable onVipInfo = new VipInfoRequestDisposable(this);
        BannerClickHandler handler = new BannerClickHandler(onVipInfo, 27);
        // Both subscribe consumers do nothing, so the work happens only in doOnSuccess and errors
        // are dropped; the resulting Disposable is handed to the inherited a method.
        a(vipInfo.doOnSuccess(handler).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer()));
    }
}
