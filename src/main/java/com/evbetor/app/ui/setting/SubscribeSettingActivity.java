/*
 * Settings screen that lists books with auto-subscribe switches. onCreate builds the list, the
 * empty view and a SubscribeViewModel, then subscribes SubscribeSettingListConsumer to the view
 * model's subscribe subject. Each onResume loads the auto-subscribe list from the repository and
 * hands it to SubscribeListForwarder. Switch changes come back through AutoSubscribeCheckListener,
 * which uses this activity's adapter and viewModel.
 */
package com.evbetor.app.ui.setting;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import io.reactivex.Flowable;

import com.evbetor.app.ui.bookdetail.index.BookIndexClickListener;
import com.evbetor.app.ui.common.RxDispatcher;
import com.evbetor.app.util.CommonUtils;
import com.evbetor.app.widget.EmptyView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.velverel.app.ui.BaseActivity;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import net.lorrefen.sxyd.app.R;

import app.data.util.ServiceLocator;
import io.reactivex.android.schedulers.AndroidSchedulers;
import model.BookInfo;

public class SubscribeSettingActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;

    /**
     * Holds the subject subscription so that onDestroy can end it in one call.
     */
    public final CompositeDisposable disposables;
    public AutoSubscribeAdapter adapter;
    public Toolbar toolbar;
    public RecyclerView subscribeList;
    public SubscribeViewModel viewModel;

    public SubscribeSettingActivity() {
        Locale locale = Locale.TAIWAN;
        disposables = new CompositeDisposable();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe_setting_act);
        toolbar = findViewById(R.id.toolbar);
        subscribeList = findViewById(R.id.auto_subscribe_list);
        // Created here so that viewModel is ready before any switch handler or onResume uses it.
        viewModel = new SubscribeViewModel(ServiceLocator.bookRepository());
        toolbar.setTitle(CommonUtils.convertChinese(getString(R.string.auto_subscribe_setting)));
        toolbar.setNavigationOnClickListener(new BookIndexClickListener(this, 2));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.adapter = new AutoSubscribeAdapter(R.layout.auto_subscribe_item, new ArrayList<>());
        // The set starts empty, so every switch shows on until a toggle adds an id.
        this.adapter.unsubscribedIds = new HashSet();
        // The adapter shows this view when the list has no rows; its button is handled by
        // ActivityClickListener action 1.
        EmptyView emptyView = new EmptyView(this);
        emptyView.showStatus(EmptyView.Status.EMPTY, R.drawable.ic_empty_common,
                CommonUtils.convertChinese(getString(R.string.empty_text_no_auto_subscribe)));
        emptyView.getGoBookCity().setText(CommonUtils.convertChinese(getString(R.string.go_to_book_city)));
        emptyView.goBookCity.setOnClickListener(new ActivityClickListener(this, 1));
        this.adapter.setEmptyView(emptyView);
        // setHasFixedSize tells RecyclerView that its own size does not change with the contents,
        // which saves layout passes on updates.
        this.subscribeList.setLayoutManager(layoutManager);
        this.subscribeList.setHasFixedSize(true);
        this.subscribeList.setAdapter(this.adapter);
        // Switch changes are saved only while this listener is set.
        this.adapter.listener = new SubscribeSettingListConsumer(this);
        PublishSubject<List<BookInfo>> subscribeSubject = this.viewModel.getSubscribeSubject();
        // Results arrive on the main thread. The subscription is kept in disposables, which
        // onDestroy processes.
        Disposable subscription = subscribeSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscribeSettingListConsumer(this), Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION);
        this.disposables.add(subscription);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Works as on the about screen: a matching item id goes back, then the superclass result
        // is returned and the tap tracked.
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
        // Clears the view model's requests, including the list load started in onResume.
        this.viewModel.b();
    }

    @Override
    public final void onDestroy() {
        this.disposables.dispose();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        SubscribeViewModel viewModel = this.viewModel;
        // The repository is read through the view model created in onCreate, so onResume relies on
        // onCreate having run first.
        Flowable<List<BookInfo>> books = viewModel.getRepository().getAutoSubscribe();
        List<BookInfo> list = new ArrayList<>();
        // first yields the first emitted list, or the empty list when the stream completes with
        // nothing.
        Single<List<BookInfo>> collected = books.first(list);
        RxDispatcher rxDispatcher = new RxDispatcher(7);
        // Errors are passed to RxDispatcher(7), and the value it returns is delivered as the list.
        Single<List<BookInfo>> mapped = collected.onErrorReturn(
                e -> (List<BookInfo>) rxDispatcher.apply(e));
        SubscribeListForwarder onResult = new SubscribeListForwarder(
                viewModel);
        Consumer<List<BookInfo>> resultConsumer = onResult::invoke;
        // The load runs on every resume, so the list refreshes whenever the user returns to this
        // screen.
        viewModel.a(mapped.subscribe(resultConsumer));
        if (com.facebook.appevents.l_2.e.equals("zh-cn")) {
            Locale locale = Locale.CHINA;
        } else {
            Locale locale2 = Locale.TAIWAN;
        }
    }
}
