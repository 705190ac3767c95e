/*
 * Shows the user's subscription records as a paged list backed by an AbsRecordViewModel.
 * onCreateView creates the view model and requests the first page before inflating; onViewCreated
 * builds the adapter, then subscribes to the view model's data, status and event subjects on the
 * main thread with SubscribeRecordConsumer kinds 0, 1 and 2. Those subscriptions live in one
 * CompositeDisposable that onDestroyView clears. The remaining lifecycle overrides call super and
 * then report to the analytics tracking helper.
 */
package com.velverel.app.ui.accountcenter.record.subscribe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evbetor.app.ui.bookdetail.index.BookIndexClickListener;
import com.evbetor.app.view.manager.MultiTypeDialogAdapter;
import com.evbetor.app.widget.StatusLayout;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velverel.app.ui.accountcenter.record.AbsRecordViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import app.data.util.ServiceLocator;

import net.lorrefen.sxyd.app.R;


public class SubscribeRecordFragment extends Fragment {

    /**
     * Offset of the first request; later pages pass the loaded row count, so offsets count rows.
     */
    public static final int FIRST_PAGE = 0;

    /**
     * onDestroyView uses clear rather than dispose, so this container still accepts new
     * subscriptions when the view is created again.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public RecyclerView recyclerView;
    public StatusLayout statusLayout;
    public AbsRecordViewModel recordViewModel;

    public MultiTypeDialogAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view model is made each time the view is created, so a recreated view starts again
        // from the first page.
        this.recordViewModel = new AbsRecordViewModel(ServiceLocator.provideRecordRepository());
        this.recordViewModel.requestCostBook(FIRST_PAGE);

        View view = inflater.inflate(R.layout.payment_sublog_frag, container, false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.payment_list);
        this.statusLayout = (StatusLayout) view.findViewById(R.id.payment_status);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.disposables.clear();
        this.recordViewModel.b();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter starts empty; rows arrive only through the kind 0 consumer, which appends
        // each list it receives.
        ArrayList recordList = new ArrayList<>();
        this.adapter = new MultiTypeDialogAdapter(R.layout.item_subscribe_record, recordList);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.addItemDecoration(new com.evbetor.app.ui.bookdetail.BookDetailItemDecoration(7));
        this.recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);

        this.recyclerView.addOnItemTouchListener(new meldara.ItemClickDispatcher(this, 10));
        this.recyclerView.addOnItemTouchListener(new com.evbetor.app.ui.bookdetail.BookDetailChildClickListener(this, 1));
        // This kind 3 instance acts only as the load-more listener and is never subscribed to a
        // subject.
        adapter.setOnLoadMoreListener(new SubscribeRecordConsumer(this, 3), this.recyclerView);
        statusLayout.setErrorListener(new BookIndexClickListener(this, 5));

        // hide() keeps the subject itself out of reach of the chain, and observeOn moves delivery
        // to the main thread because each consumer touches views.
        Disposable record = recordViewModel.dataSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscribeRecordConsumer(this, 0));

        Disposable subscribe = recordViewModel.statusSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscribeRecordConsumer(this, 1));

        Disposable subscribe2 = recordViewModel.eventSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscribeRecordConsumer(this, 2));

        // Without these, the consumers would keep touching the old view's adapter and status
        // layout after onDestroyView.
        CompositeDisposable composite = this.disposables;
        composite.add(record);
        composite.add(subscribe);
        composite.add(subscribe2);

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        FragmentTrackHelper.trackOnHiddenChanged(this, z);
    }

    @Override
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, z);
    }
}
