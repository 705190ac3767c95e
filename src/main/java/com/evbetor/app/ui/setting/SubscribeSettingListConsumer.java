/*
 * RxJava consumer that replaces the subscribe settings adapter's data with each emitted list.
 */
package com.evbetor.app.ui.setting;

import java.util.List;

public final class SubscribeSettingListConsumer implements io.reactivex.functions.Consumer {

    public final SubscribeSettingActivity activity;

    public SubscribeSettingListConsumer(SubscribeSettingActivity subscribeSettingActivity) {
        this.activity = subscribeSettingActivity;
    }

    @Override
    public void accept(Object obj) {
        // The cast throws ClassCastException if anything other than a List is emitted.
        List list = (List) obj;
        this.activity.adapter.setNewData(list);
    }
}
