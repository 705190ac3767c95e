/*
 * Runs the boutique recommendation list: a presenter supplies pages of BoutiqueItem wrapped in
 * Resource states, and the fragment maps each state onto the status layout, the refresh spinner
 * and the adapter's load-more footer. The presenter and disposables live from attach to detach,
 * while the inflated view is cached and handed back each time onCreateView runs. Pull-to-refresh
 * calls loadBoutique with 0 and load-more calls it with the adapter's item count. A page that
 * arrives while refreshing replaces the list, and any other page is appended. Tapping a book logs
 * an analytics event and opens the reader.
 */
package com.dalnetec.ts.app.ui.recommendation;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dalnetec.ts.app.ui.boutique.BoutiquePresenter;
import app.resource.Resource;
import com.evbetor.app.injection.AppComponent;
import com.evbetor.app.ui.MainActivity;
import com.evbetor.app.ui.search.SearchActivity;
import com.evbetor.app.util.ToastUtil;
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout;
import com.evbetor.app.widget.StatusLayout;
import com.elritix.domain.model.BoutiqueItem;
import com.elritix.xm.analysis.Analytics;

import group.deny.app.reader.ReaderActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lorrefen.sxyd.app.R;

import elritix.io.component.utils.DensityUtils;

public class BoutiqueFragment extends Fragment implements BoutiqueAdapter.OnBookClickListener, MainActivity.ScrollToTopListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.boutique_list_view)
    RecyclerView mViewList;
    @BindView(R.id.boutique_list_status)
    StatusLayout mViewStatus;
    @BindView(R.id.ranking_list_refresh)
    ScrollChildSwipeRefreshLayout mViewRefresh;
    BoutiqueAdapter adapter;
    BoutiquePresenter presenter;
    private int pageIndex = 0;
    private CompositeDisposable disposables;
    private View rootView;

    public static Fragment newInstance() {
        return new BoutiqueFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These are created on attach rather than in onCreateView, so the presenter and its
        // disposables container survive while only the view is rebuilt.
        disposables = new CompositeDisposable();
        presenter = new BoutiquePresenter(AppComponent.storeRepository(), AppComponent.userRepository());
        presenter.attach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused when the fragment comes back
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ts_boutique_frag, container, false);
            ButterKnife.bind(this, rootView);
            mToolbar.a(R.menu.book_store_red);
            mToolbar.setOnMenuItemClickListener(item -> onToolbarMenuItem(item));
            adapter = new BoutiqueAdapter(new ArrayList());
            mViewRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // Refresh always passes 0, and the spinner stays on until handleResult turns
                    // it off.
                    presenter.loadBoutique(0);
                }
            });

            mViewRefresh.setScollUpChild(mViewList);
            adapter.listener = new BoutiqueAdapter.OnBookClickListener() {
                @Override
                public final void onBookClick(String book) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("book_id", String.valueOf(book));
                    Analytics.logEvent("boutique_book", AppComponent.userId(), params);
                    // The tag string is parsed back to an int for the reader, so a non-numeric id
                    // throws NumberFormatException here.
                    ReaderActivity.start(getContext(), Integer.valueOf(book).intValue(), -1, true);
                }
            };
            adapter.setHasStableIds(true);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public final void onLoadMoreRequested() {
                    // Load-more passes the adapter's getItemCount where refresh passes 0, so the
                    // presenter receives a larger value as the list grows.
                    presenter.loadBoutique(adapter.getItemCount());
                }
            }, mViewList);
            // Swaps in a custom footer layout; each id returned here must name a child inside
            // ts_brvah_quick_view_load_more1 for the loading, failed and ended states.
            adapter.setLoadMoreView(new LoadMoreView() {
                @Override
                public final int getLayoutId() {
                    return R.layout.ts_brvah_quick_view_load_more1;
                }

                @Override
                public final int getLoadEndViewId() {
                    return R.id.load_more_load_end_view;
                }

                @Override
                public final int getLoadFailViewId() {
                    return R.id.load_more_load_fail_view;
                }

                @Override
                public final int getLoadingViewId() {
                    return R.id.load_more_loading_view;
                }
            });
            mViewList.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            mViewList.setLayoutManager(layoutManager);
            mViewList.b(new RecyclerView.ItemDecoration() {
                @Override
                public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Every row gets a 10dp inset on its left and right, converted to pixels for
                    // the device density, while top and bottom keep the values set by super.
                    outRect.left = DensityUtils.dpToPx(10);
                    outRect.right = DensityUtils.dpToPx(10);
                }
            });
        }
        // A new subscription is made on every onCreateView, including when rootView is reused, so
        // each view lifetime gets its own feed into handleResult.
        Disposable disposable = presenter.boutiqueResults().a(AndroidSchedulers.mainThread()).b(result -> {
            handleResult(result);
        });
        disposables.a(disposable);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A View can have only one parent, so the cached rootView is detached here to let the next
        // onCreateView return it into a new container.
        ViewParent parent = rootView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(rootView);
        }

        disposables.a();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detach();
    }

    private void handleResult(Resource<List<BoutiqueItem>> result) {

        switch (result.status) {
            case ERROR:
                String error = result.message;
                mViewRefresh.setRefreshing(false);
                ToastUtil.show(getContext(), error);
                // Status 2 is shown only when no rows exist yet; with rows already listed, the
                // toast and the footer's failed state are the only signs of the error.
                if (adapter.getData().size() == 0) {
                    mViewStatus.setStatus(2);
                }
                adapter.loadMoreFail();
                return;
            case LOADING:
                mViewStatus.setStatus(0);
                return;
            case COMPLETE:
                // COMPLETE marks the footer as ended but leaves the refresh spinner as it is.
                adapter.loadMoreEnd();
                break;
            case SUCCESS:
                List<BoutiqueItem> list = result.data();
                if (list != null) {
                    new StringBuilder("showBoutique:").append(list.size());
                    adapter.loadMoreComplete();
                    // There are three outcomes: rows arrived (status 3, then the rows are replaced
                    // or appended), nothing arrived and the list is empty (status 1), or nothing
                    // arrived but rows already exist (status 3 with the footer ended).
                    if (!list.isEmpty()) {
                        mViewStatus.setStatus(3);
                        // While the refresh spinner is showing, the page replaces the current
                        // rows; otherwise it is appended after them.
                        if (mViewRefresh.mRefreshing) {
                            new StringBuilder("setNewData:").append(list.size());
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                    } else if (adapter.getData().size() == 0) {
                        mViewStatus.setStatus(1);
                    } else {
                        mViewStatus.setStatus(3);
                        adapter.loadMoreEnd();
                    }
                } else {
                    // A null data list is treated as the end of the feed.
                    adapter.loadMoreEnd();
                }
                mViewRefresh.setRefreshing(false);
                break;
        }
    }

    private boolean onToolbarMenuItem(MenuItem item) {
        if (item.getItemId() == R.id.book_store_search) {
            SearchActivity.start(this.requireContext());
        }

        // Returns true for every item, so all menu clicks count as handled, even those that are
        // not the search item.
        return true;
    }

    @Override
    public final void scrollToTop() {
        mViewList.d(0);
    }

    @Override
    public final void onBookClick(String book) {
    }
}
