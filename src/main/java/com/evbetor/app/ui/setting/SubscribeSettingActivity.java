package com.evbetor.app.ui.setting;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.s_2;

import com.evbetor.app.ui.bookdetail.index.BookIndexClickListener;
import com.evbetor.app.ui.common.RxDispatcher;
import com.evbetor.app.util.CommonUtils;
import com.evbetor.app.widget.EmptyView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.velverel.app.ui.BaseActivity;

import io.reactivex.internal.operators.flowable.l0_2;
import io.reactivex.internal.operators.flowable.u_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import net.lorrefen.sxyd.app.R;

import app.data.util.ServiceLocator;
import mainthread.SchedulerProvider;

/**
 * Auto-subscribe settings: lists books whose switches flip auto-subscribe, and reloads the list on
 * every resume.
 */
public class SubscribeSettingActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;

    public final io.reactivex.disposables.a_2 disposables;
    public AutoSubscribeAdapter adapter;
    public Toolbar toolbar;
    public RecyclerView subscribeList;
    public SubscribeViewModel viewModel;

    public SubscribeSettingActivity() {
        Locale locale = Locale.TAIWAN;
        disposables = new io.reactivex.disposables.a_2();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe_setting_act);
        toolbar = findViewById(R.id.toolbar);
        subscribeList = findViewById(R.id.auto_subscribe_list);
        viewModel = new SubscribeViewModel(ServiceLocator.bookRepository());
        toolbar.setTitle(CommonUtils.convertChinese(getString(R.string.auto_subscribe_setting)));
        toolbar.setNavigationOnClickListener(new BookIndexClickListener(this, 2));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.adapter = new AutoSubscribeAdapter(R.layout.auto_subscribe_item, new ArrayList<>());
        // Must exist before the first bind, because convert reads it.
        this.adapter.unsubscribedIds = new HashSet();
        EmptyView emptyView = new EmptyView(this);
        emptyView.showStatus(EmptyView.Status.EMPTY, R.drawable.ic_empty_common,
                CommonUtils.convertChinese(getString(R.string.empty_text_no_auto_subscribe)));
        emptyView.getGoBookCity().setText(CommonUtils.convertChinese(getString(R.string.go_to_book_city)));
        // The empty view's button uses ActivityClickListener action 1.
        emptyView.actionButton.setOnClickListener(new ActivityClickListener(this, 1));
        this.adapter.setEmptyView(emptyView);
        this.subscribeList.setLayoutManager(layoutManager);
        this.subscribeList.setHasFixedSize(true);
        this.subscribeList.setAdapter(this.adapter);
        // Without this, switch changes in AutoSubscribeCheckListener update nothing and are only
        // tracked.
        this.adapter.listener = new SubscribeSettingListConsumer(this);
        io.reactivex.subjects.c_2 subscribeSubject = this.viewModel.subscribeSubject;
        // Results arrive on the main thread. The subscription is kept in disposables, which
        // onPause processes.
        io.reactivex.disposables.b_2 subscription = s_2.k(subscribeSubject, subscribeSubject, "hide(...)")
                .c(SchedulerProvider.mainThread())
                .f(new SubscribeSettingListConsumer(this), io.reactivex.internal.functions.c_2.e,
                        io.reactivex.internal.functions.c_2.d);
        this.disposables.b(subscription);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 16908332) {
            onBackPressed();
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return onOptionsItemSelected;
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.disposables.e();
        // Also clears the view model's requests, including the list load started in onResume.
        this.viewModel.clearDisposables();
    }

    @Override
    public final void onResume() {
        super.onResume();
        SubscribeViewModel viewModel = this.viewModel;
        // Loads books on each resume and collects them into a new list before the result reaches
        // the view model.
        l0_2 books = viewModel.repository.getAutoSubscribeBooks();
        ArrayList list = new ArrayList<>();
        u_2 collected = new u_2(books, list);
        RxDispatcher rxDispatcher = new RxDispatcher(7);
        io.reactivex.internal.operators.single.h_2 mapped = new io.reactivex.internal.operators.single.h_2(collected,
                rxDispatcher, null);
        SubscribeViewModel$getAutoSubscribe$disposable$2 onResult = new SubscribeViewModel$getAutoSubscribe$disposable$2(
                viewModel);
        ResultConsumer resultConsumer = new ResultConsumer(20, onResult);
        // Registered through addDisposable, so clearDisposables in onPause reaches it.
        viewModel.addDisposable(new io.reactivex.internal.operators.single.d_2(mapped, resultConsumer, 1).f());
        if (com.facebook.appevents.l_2.e.equals("zh-cn")) {
            Locale locale = Locale.CHINA;
        } else {
            Locale locale2 = Locale.TAIWAN;
        }
    }
}
