/*
 * Shows the purchase log as a coin header above a paged list of PurchaseDetail rows. onCreate
 * builds the view model and requests page 0. onCreateView then subscribes PaymentListConsumer
 * instances to the view model's list and error subjects on the main thread, and wires load-more.
 * The view is built once and kept in rootView, so later onCreateView calls return it unchanged.
 * Subscriptions stay in disposables until onDestroy, which also disposes the view model. The
 * remaining lifecycle overrides forward events to the analytics fragment tracker.
 */
package com.velverel.app.ui.paylog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evbetor.app.ui.bookdetail.index.BookIndexClickListener;
import com.evbetor.app.widget.GridSpacingItemDecoration;
import com.evbetor.app.widget.StatusLayout;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;


import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import app.data.util.ServiceLocator;


import elritix.io.component.utils.DensityUtils;


import net.lorrefen.sxyd.app.R;


public class PaymentLogFragment extends Fragment {
    public final String argumentKey = "coin_user";
    public StatusLayout statusLayout;
    public RecyclerView recyclerView;
    public View rootView;
    public PaymentOrderAdapter adapter;
    public PaymentLogViewModel viewModel;
    /**
     * Stays "0" until onAttach reads the arguments; the header shows this value.
     */
    public String userCoin = "0";
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Arguments must be set before attach, as PaymentActivity does; a missing key yields "0".
        userCoin = getArguments().getString(argumentKey, "0");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model lives with the fragment rather than its view, so page 0 is requested once
        // per instance.
        viewModel = new PaymentLogViewModel(ServiceLocator.accountDataRepository());
        viewModel.loadPage(0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning the kept root stops the adapter, header and subscriptions from being built
        // twice.
        if (rootView != null) {
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.sx_payment_frag, container, false);
            recyclerView = rootView.findViewById(R.id.payment_list);
            statusLayout = rootView.findViewById(R.id.payment_status);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(DensityUtils.dpToPx(8), DensityUtils.dpToPx(16)));
            adapter = new PaymentOrderAdapter();
            recyclerView.setAdapter(adapter);

            // Both consumers touch views, hence observeOn the main thread; hide() exposes each
            // subject only as an Observable.
            disposables.add(viewModel.listSubject.hide().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PaymentListConsumer(this, 0)));
            disposables.add(viewModel.errorSubject.hide().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PaymentListConsumer(this, 1)));

            // Binding comes first because the no-argument disableLoadMoreIfNotFullPage works on
            // the bound RecyclerView.
            adapter.bindToRecyclerView(recyclerView);
            adapter.disableLoadMoreIfNotFullPage();
            adapter.setEnableLoadMore(true);
            // The type 2 instance serves only as the load-more listener.
            adapter.setOnLoadMoreListener(new PaymentListConsumer(this, 2), recyclerView);

            if (adapter.getHeaderLayoutCount() == 0) {
                // The header is inflated with the list's parent for layout params but not
                // attached, so the adapter adds it itself.
                View userCoinView = LayoutInflater.from(requireContext()).inflate(R.layout.pay_log_header, (ViewGroup) recyclerView.getParent(), false);
                ((TextView) userCoinView.findViewById(R.id.user_coin)).setText("" + userCoin);
                adapter.addHeaderView(userCoinView);
            }

            statusLayout.setErrorListener(new BookIndexClickListener(this, 6));
            return rootView;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the old container so the kept rootView can be added to a new one on the next
        // onCreateView.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposing the subscriptions stops callbacks into this fragment's views, and then the
        // view model releases its own work.
        disposables.dispose();
        viewModel.dispose();
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
