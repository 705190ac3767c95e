/*
 * Builds the book store home screen as a recycler view whose virtual layout manager drives one
 * delegate adapter holding a header adapter, a navigator adapter and, for each loaded section, a
 * section header followed by an item adapter. onAttach creates the presenter and the
 * CompositeDisposable, and loadData subscribes to the presenter's header, navigator, section and
 * error streams, adding each subscription to that shared set. The root view is inflated once and
 * kept, so a later onCreateView reuses it and only reloads with the refresh flag set. Scrolling
 * fades the top panel gradient, and book clicks open the reader and log an analytics event.
 */
package com.evbetor.app.ui.bookstore;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.jakewharton.rxbinding2.support.v4.widget.RxSwipeRefreshLayout;
import app.data.util.ServiceLocator;
import com.evbetor.app.ui.MainActivity;
import com.evbetor.app.ui.bookstore.adapter.StoreHeaderAdapter;
import com.evbetor.app.ui.bookstore.adapter.StoreItemAdapter;
import com.evbetor.app.ui.bookstore.adapter.StoreNavigatorAdapter;
import com.evbetor.app.ui.bookstore.adapter.StoreSectionAdapterFive;
import com.evbetor.app.ui.bookstore.adapter.StoreSectionAdapterFour;
import com.evbetor.app.ui.bookstore.adapter.StoreSectionAdapterOne;
import com.evbetor.app.ui.bookstore.adapter.StoreSectionAdapterThree;
import com.evbetor.app.ui.bookstore.adapter.StoreSectionAdapterTwo;
import com.evbetor.app.ui.bookstore.adapter.StoreSectionHeader;
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout;
import com.elritix.domain.model.BookHeader;
import com.elritix.domain.model.BookNavigatorItem;
import com.elritix.domain.model.BookSection;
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

public class BookStoreFragment extends Fragment implements MainActivity.ScrollToTopListener {
    @BindView(R.id.book_store_recommends)
    RecyclerView mRecommends;
    @BindView(R.id.book_store_refresh)
    ScrollChildSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.book_store_top_panel)
    View mTopPanel;
    /**
     * Kept as a field because the scroll listener asks it for the view at position 0.
     */
    VirtualLayoutManager layoutManager;
    /**
     * Clicks use it to find the adapter that owns a global position.
     */
    StoreDelegateAdapter delegateAdapter;

    private BookStorePresenter presenter;
    /**
     * Survives onDestroyView, so the next onCreateView returns the same view instead of inflating
     * again.
     */
    private View rootView;
    /**
     * Marks that the faded colours may be showing, so full colours are restored once when the
     * first item leaves the fade range.
     */
    boolean paused = false;

    /**
     * Mutated in place by the scroll listener and passed back to setColors; both start at 0, so
     * the panel is transparent until the first scroll event.
     */
    int[] gradientColors = new int[]{0, 0};
    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
    ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public static Fragment newInstance() {
        return new BookStoreFragment();
    }

    private StoreHeaderAdapter headerAdapter;
    private StoreNavigatorAdapter navigatorAdapter;

    @Override
    public final void scrollToTop() {
        mRecommends.d(0);
    }

    private CompositeDisposable disposables;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created per attach rather than per view, so it spans view recreations until the fragment
        // detaches.
        disposables = new CompositeDisposable();
        presenter = new BookStorePresenter(ServiceLocator.storeRepository(), ServiceLocator.bookRepository());
        // Attached here and again on each pull-to-refresh; onDetach detaches it.
        presenter.attach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null only on the first call; later calls reuse the kept view and its adapters.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.book_store_frag, container, false);
            ButterKnife.bind(this, rootView);
            mRefreshLayout.setProgressViewEndTarget$25dace4(DensityUtils.dpToPx(72));
            mRefreshLayout.setProgressViewOffset$4958629f(DensityUtils.dpToPx(72));
            // The panel shares gradientDrawable, so the scroll listener recolours it without
            // touching the view.
            mTopPanel.setBackground(gradientDrawable);
            mRefreshLayout.setScollUpChild(mRecommends);
            layoutManager = new VirtualLayoutManager(requireContext());
            mRecommends.setLayoutManager(layoutManager);
            delegateAdapter = new StoreDelegateAdapter(layoutManager);
            mRecommends.setAdapter(delegateAdapter);
            mRecommends.a(new RecyclerView.ItemDecoration() {
                @Override
                public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Only the item at the last index (item count minus one) gets 56 dp of bottom
                    // space, e.g. index 19 when there are 20 items.
                    if (RecyclerView.d(view) == parent.getLayoutManager().getItemCount() - 1) {
                        outRect.bottom = DensityUtils.dpToPx(56);
                    }
                }
            });
            mRecommends.a(new ItemClickListener() {
                @Override
                protected final void onItemClick(RecyclerView.ViewHolder vh, int position) {
                    Pair itemPair = delegateAdapter.b(position);
                    // Section headers and the navigator are not books, so their clicks are
                    // ignored.
                    if (itemPair != null && (itemPair.second instanceof StoreSectionHeader
                            || itemPair.second instanceof StoreNavigatorAdapter)) {
                        return;
                    }
                    long bookId;
                    // With no pair for the position, the id becomes -1 and the reader is still
                    // started with it.
                    if (itemPair == null) {
                        bookId = -1L;
                    } else {
                        bookId = ((DelegateAdapter.Adapter) itemPair.second).getItemId(delegateAdapter.a(position));
                    }
                    // The long id is cast to int for the reader.
                    ReaderActivity.start(getActivity(), (int) bookId, -1, true);
                    Pair pair = delegateAdapter.b(position);
                    // Stays empty unless the owning adapter is a StoreItemAdapter, whose
                    // sectionTitle showSections sets.
                    String name = "";
                    if (pair != null) {
                        DelegateAdapter.Adapter adapter = (DelegateAdapter.Adapter) pair.second;
                        if (adapter instanceof StoreItemAdapter) {
                            name = ((StoreItemAdapter) adapter).sectionTitle;
                        }
                    }
                    // position carries the section title, and book_id carries the id as text.
                    Map<String, String> params = new HashMap<>();
                    params.put("position", name);
                    params.put("book_id", String.valueOf(bookId));
                    Analytics.logEvent("home_recommend_book", ServiceLocator.appContext(), params);
                }
            });
            // Fades the top panel gradient in while the first item scrolls out of view.
            mRecommends.a(new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Null once the first item has been recycled off screen.
                    View view = layoutManager.findViewByPosition(0);
                    int threshold = DensityUtils.dpToPx(120);
                    // While the first item's top is within 120 dp above the list, p = |y| /
                    // threshold; e.g. at 3x density the threshold is 360 px, so y = -180 gives p =
                    // 0.5, halfway from transparent to each configured colour.
                    if (view != null && view.getTop() >= -threshold) {
                        float p = Math.abs(view.getY()) / threshold;
                        final int alpha = (int) argbEvaluator.evaluate(p, 0, ContextCompat.getColor(requireContext(), R.color.top_panel_start_color));
                        final int alpha2 = (int) argbEvaluator.evaluate(p, 0, ContextCompat.getColor(requireContext(), R.color.top_panel_end_color));

                        gradientColors[0] = alpha;
                        gradientColors[1] = alpha2;
                        gradientDrawable.setColors(gradientColors);
                        gradientDrawable.invalidateSelf();

                        // Tells the else branch that full colours must be put back once.
                        paused = true;
                    } else {
                        // The flag is cleared after restoring full colours, so later scroll events
                        // past the threshold skip this work.
                        if (paused) {
                            paused = false;
                            final int alpha = ContextCompat.getColor(requireContext(), R.color.top_panel_start_color);
                            final int alpha2 = ContextCompat.getColor(requireContext(), R.color.top_panel_end_color);

                            gradientColors[0] = alpha;
                            gradientColors[1] = alpha2;
                            gradientDrawable.setColors(gradientColors);
                            gradientDrawable.invalidateSelf();
                        }
                    }
                }
            });
            // Created once per kept root view; showSections puts both back at the front of each
            // new adapter list.
            headerAdapter = new StoreHeaderAdapter();
            navigatorAdapter = new StoreNavigatorAdapter();

            delegateAdapter.a(headerAdapter);
            delegateAdapter.a(navigatorAdapter);

            // The first load passes false, which loadData turns into 0L for each stream.
            loadData(false);
        } else {
            // On reuse, any spinner left showing is stopped before reloading with the refresh
            // flag.
            mRefreshLayout.setRefreshing(false);
            loadData(true);
        }

        // The refresh-gesture stream is wired to onRefreshRequested, and its disposable joins the
        // shared set; this runs on every onCreateView.
        disposables.a(RxSwipeRefreshLayout.refreshes(mRefreshLayout).b(this::onRefreshRequested));
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The kept view must leave its old parent, because Android will not add a view that
        // already has a parent to a new container.
        ViewParent parent = rootView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(rootView);
        }
        disposables.a();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the attach in onAttach.
        presenter.detach();
    }

    /**
     * Each data stream gets 1L when refreshing and 0L otherwise, plus a callback that hides the
     * spinner and one that fills an adapter; the error stream only stops the spinner.
     */
    private void loadData(boolean isRefresh) {
        Disposable headerDisposable = presenter.headers()
                .a(isRefresh ? 1L : 0L)
                .a(AndroidSchedulers.mainThread())
                .a(this::onHeadersLoaded)
                .b(this::showHeaders);
        disposables.a(headerDisposable);

        Disposable navigatorDisposable = presenter.navigators()
                .a(isRefresh ? 1L : 0L)
                .a(AndroidSchedulers.mainThread())
                .a(this::onNavigatorLoaded)
                .b(this::showNavigator);
        disposables.a(navigatorDisposable);

        Disposable sectionsDisposable = presenter.sections()
                .a(isRefresh ? 1L : 0L)
                .a(AndroidSchedulers.mainThread())
                .a(this::onSectionsLoaded)
                .b(this::showSections);
        disposables.a(sectionsDisposable);

        Disposable errorDisposable = presenter.errorMessages()
                .a(AndroidSchedulers.mainThread())
                .b(this::stopRefreshing);
        disposables.a(errorDisposable);


    }

    /**
     * All three loaded callbacks hide the spinner, so whichever stream delivers first stops it.
     */
    private void onHeadersLoaded(List unused) throws Exception {
        hideRefreshing();
    }

    /**
     * Headers are wrapped as StoreBookItem and replace the whole list; only position 0 is
     * notified, since the header adapter shows them in one row.
     */
    private void showHeaders(List<BookHeader> items) {
        List<StoreBookItem> list = new ArrayList<>();
        for (BookHeader item : items) {
            list.add(new StoreBookItem(item));
        }
        headerAdapter.items.clear();
        headerAdapter.items.addAll(list);
        headerAdapter.notifyItemChanged(0);
    }

    private void onNavigatorLoaded(List unused) throws Exception {
        hideRefreshing();
    }

    /**
     * Replaces the navigator list wholesale and refreshes its single row at position 0.
     */
    private void showNavigator(List<BookNavigatorItem> items) {
        navigatorAdapter.items.clear();
        navigatorAdapter.items.addAll(items);
        navigatorAdapter.notifyItemChanged(0);
    }

    private void onSectionsLoaded(List unused) throws Exception {
        hideRefreshing();
    }

    /**
     * Calls presenter.attach again rather than subscribing anew.
     */
    private void onRefreshRequested(Object unused) throws Exception {
        presenter.attach();
    }

    /**
     * The message text is not shown; the spinner is only stopped.
     */
    private void stopRefreshing(String unused) {
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Rebuilds the full adapter list, e.g. sections of types 3 and 9 give header, navigator,
     * section header, Three, section header, Two: six adapters.
     */
    private void showSections(List<BookSection> sections) {
        delegateAdapter.a();
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        adapters.add(headerAdapter);
        adapters.add(navigatorAdapter);
        for (BookSection sectionItem : sections) {
            BookSection item = sectionItem;
            adapters.add(new StoreSectionHeader(item.title, item.subtitle));

            StoreItemAdapter adapter;
            // Types 1 to 5 pick adapters One to Five; any other type falls back to Two.
            switch (item.type) {
                case 1:
                    adapter = new StoreSectionAdapterOne();
                    break;
                case 2:
                    adapter = new StoreSectionAdapterTwo();
                    break;
                case 3:
                    adapter = new StoreSectionAdapterThree();
                    break;
                case 4:
                    adapter = new StoreSectionAdapterFour();
                    break;
                case 5:
                    adapter = new StoreSectionAdapterFive();
                    break;
                default:
                    adapter = new StoreSectionAdapterTwo();
            }
            // Read back by the click listener as the analytics position value.
            adapter.sectionTitle = item.title;
            adapter.setItems(item.items);
            adapters.add(adapter);
        }

        delegateAdapter.b(adapters);
        // The whole adapter set was replaced, so item-level notifications would not fit.
        delegateAdapter.notifyDataSetChanged();
    }

    private void hideRefreshing() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ensures the next scroll beyond the fade range restores full panel colours.
        paused = true;
    }
}
