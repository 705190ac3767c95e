/*
 * Handles a flip of one book's auto-subscribe switch by updating the activity's unsubscribedIds
 * and saving the choice through SetAutoSubscribeTask on an IO thread. Nothing is saved while the
 * adapter has no listener, though the tap is still tracked.
 */
package com.evbetor.app.ui.setting;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashSet;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import model.BookInfo;

public final class AutoSubscribeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AutoSubscribeAdapter adapter;
    public final BookInfo book;

    public AutoSubscribeCheckListener(AutoSubscribeAdapter autoSubscribeAdapter, BookInfo book2) {
        this.adapter = autoSubscribeAdapter;
        this.book = book2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SubscribeSettingListConsumer subscribeSettingListConsumer = this.adapter.listener;
        if (subscribeSettingListConsumer != null) {
            int bookId = this.book.id;
            SubscribeSettingActivity subscribeSettingActivity = subscribeSettingListConsumer.activity;
            HashSet hashSet = subscribeSettingActivity.adapter.unsubscribedIds;
            // Checked removes the id and unchecked adds it, so the set matches the switch when the
            // row is bound again.
            if (isChecked) {
                hashSet.remove(bookId);
            } else {
                hashSet.add(bookId);
            }
            SubscribeViewModel subscribeViewModel = subscribeSettingActivity.viewModel;
            subscribeViewModel.getClass();
            SetAutoSubscribeTask task = new SetAutoSubscribeTask(subscribeViewModel, bookId, isChecked);
            // Runs off the main thread and its result is not observed, so the screen relies on the
            // set above for its switch state.
            Completable.fromAction(task).subscribeOn(Schedulers.io()).subscribe();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }
}
