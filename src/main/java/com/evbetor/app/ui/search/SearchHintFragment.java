/*
 * Shows the search hint panel for one section: the user's search history, hot keywords and two
 * recommended-book grids. onCreate builds a SearchHintPresenter from the ServiceLocator
 * repositories, and onCreateView inflates and wires the lists once. onResume starts four loaders
 * into presenter.disposables and four view observers into the fragment's disposables, and onPause
 * calls e() on both containers, so each resume builds a fresh set. The static renderHotKeywords
 * and renderHistory methods rebuild the two flow layouts from a given list.
 */
package com.evbetor.app.ui.search;

import model.RecommendBook;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.internal.q0_2;
import net.lorrefen.sxyd.app.R;
import com.evbetor.app.ui.authorization.HotKeywordListConsumer;
import com.evbetor.app.ui.authorization.HotRecommendBooksConsumer;
import com.evbetor.app.ui.authorization.RecommendBooksConsumer;
import com.evbetor.app.ui.bookdetail.index.HistoryListConsumer;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import decoration.GridSpacingDecoration;

import app.data.util.ServiceLocator;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.flowable.s_2;

import java.util.ArrayList;
import java.util.List;

import listener.IndexedItemClickListener;

import com.elritix.data.RecommendRepository;
import com.elritix.data.SearchRepository;

import elritix.io.component.widget.FlowLayout;

public class SearchHintFragment extends Fragment {
    public static final int DEFAULT_SECTION = 0;
    @BindView
    View mHistoryArea;
    @BindView
    FlowLayout mHistoryContainer;
    @BindView
    RecyclerView mRecommendList;
    @BindView
    RecyclerView mRecommendHotList;
    @BindView
    FlowLayout mHotContainer;
    /**
     * Holds the view-side observers added in onResume; it is created in onCreate, so it exists
     * before the first resume.
     */
    public io.reactivex.disposables.a_2 disposables;
    public SearchRecommendAdapter recommendAdapter;
    public SearchHotRecommendAdapter hotRecommendAdapter;
    public SearchHintPresenter presenter;
    /**
     * Copy of the keyword list last passed to renderHotKeywords; its contents are replaced in
     * place and the field is never reassigned.
     */
    public final ArrayList hotKeywords = new ArrayList<>();
    /**
     * Null until the first onCreateView; after that, the bound fields, adapters and listeners set
     * up there all belong to this one view tree.
     */
    public View rootView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new io.reactivex.disposables.a_2();
        // getArguments() must be non-null here; a missing "section" key falls back to 1, and that
        // section is used by every loader query in onResume.
        presenter = new SearchHintPresenter(ServiceLocator.searchRepository(), ServiceLocator.recommendRepository(), getArguments().getInt("section", 1));
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused across view re-creations.
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_search_hint, container, false);
            ButterKnife.a(rootView, this);
            // Recommended books use a three-column grid and the hot list below uses two, both
            // given the same 16/8/16 spacing builder values.
            GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 3);
            mRecommendList.setLayoutManager(layoutManager);
            recommendAdapter = new SearchRecommendAdapter();
            GridSpacingDecoration.DecorationBuilder recommendDecoration = new GridSpacingDecoration.DecorationBuilder();
            recommendDecoration.horizontalSpacing = 16;
            recommendDecoration.verticalSpacing = 8;
            recommendDecoration.edgeSpacing = 16;
            mRecommendList.i(recommendDecoration.build());
            mRecommendList.setAdapter(recommendAdapter);

            GridLayoutManager layoutManager2 = new GridLayoutManager(requireContext(), 2);
            mRecommendHotList.setLayoutManager(layoutManager2);
            GridSpacingDecoration.DecorationBuilder hotRecommendDecoration = new GridSpacingDecoration.DecorationBuilder();
            hotRecommendDecoration.horizontalSpacing = 16;
            hotRecommendDecoration.verticalSpacing = 8;
            hotRecommendDecoration.edgeSpacing = 16;
            mRecommendHotList.i(hotRecommendDecoration.build());
            hotRecommendAdapter = new SearchHotRecommendAdapter();
            mRecommendHotList.setAdapter(hotRecommendAdapter);
            // These listeners and the mHotContainer item listener receive this fragment and are
            // attached only once, together with the reused view.
            mRecommendList.j(new RecommendListListener(this));
            mRecommendHotList.j(new HotRecommendListListener(this));
            mHotContainer.setItemClickListener(new IndexedItemClickListener(this, 3));

        }
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Detaching the kept rootView from its old parent lets onCreateView return the same
        // instance again; a view that still has a parent cannot be added to another container.
        ViewParent viewParent = rootView.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeAllViews();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Start the presenter's loaders.
        SearchHintPresenter hintPresenter = presenter;
        // Four loaders start here: history, hot keywords for the section, and two getRecommend
        // queries that differ only in their tag, "search" and "hot_search".
        SearchRepository searchRepository = hintPresenter.searchRepository;
        oe.f_2 historyFlowable = searchRepository.observeHistory();
        oe.n_2 historyObservable = new io.reactivex.internal.operators.observable.m_2<>(historyFlowable);
        HistoryLoadedConsumer historyConsumer = new HistoryLoadedConsumer(hintPresenter, 0);
        ErrorConsumer historyErrorConsumer = new ErrorConsumer();
        // The same onSubscribe and onComplete functions are shared by all three LambdaObserver
        // instances built in this method.
        Functions.e_2 onSubscribe = Functions.d;
        Functions.d_2 onComplete = Functions.c;
        LambdaObserver historyObserver = new LambdaObserver<>(historyConsumer, historyErrorConsumer, onComplete, onSubscribe);
        historyObservable.subscribe(historyObserver);
        int section = hintPresenter.section;
        // Unlike the other three loaders, this one is not wrapped in an observable; e(...) with a
        // success and an error consumer returns the disposable stored below.
        io.reactivex.disposables.b_2 hotKeywordsDisposable = searchRepository.fetchHotKeywords(section)
                .e(new HotKeywordsLoadedConsumer(hintPresenter, 0), new ErrorConsumer());
        RecommendRepository recommendRepository = hintPresenter.recommendRepository;
        s_2 recommendFlowable = recommendRepository.getRecommend(section, "search");
        oe.n_2 recommendObservable = new io.reactivex.internal.operators.observable.m_2<>(recommendFlowable);
        com.elritix.data.RecommendLoadedConsumer recommendConsumer = new com.elritix.data.RecommendLoadedConsumer(hintPresenter, 5);
        ErrorConsumer recommendErrorConsumer = new ErrorConsumer();
        LambdaObserver recommendObserver = new LambdaObserver<>(recommendConsumer, recommendErrorConsumer, onComplete, onSubscribe);
        recommendObservable.subscribe(recommendObserver);
        s_2 hotRecommendFlowable = recommendRepository.getRecommend(section, "hot_search");
        oe.n_2 hotRecommendObservable = new io.reactivex.internal.operators.observable.m_2<>(hotRecommendFlowable);
        HotRecommendLoadedConsumer hotRecommendConsumer = new HotRecommendLoadedConsumer(hintPresenter, 0);
        ErrorConsumer hotRecommendErrorConsumer = new ErrorConsumer();
        LambdaObserver hotRecommendObserver = new LambdaObserver<>(hotRecommendConsumer, hotRecommendErrorConsumer, onComplete, onSubscribe);
        hotRecommendObservable.subscribe(hotRecommendObserver);
        // All four loader subscriptions go into the presenter's own container, separate from the
        // fragment's view observers; onPause calls e() on each.
        io.reactivex.disposables.a_2 presenterDisposables = hintPresenter.disposables;
        presenterDisposables.b(historyObserver);
        presenterDisposables.b(hotKeywordsDisposable);
        presenterDisposables.b(hotRecommendObserver);
        presenterDisposables.b(recommendObserver);

        // Bind the presenter's subjects to the views on the main thread.
        io.reactivex.subjects.a_2<List<String>> historySubject = presenter.historyKeywords;
        LambdaObserver historyViewObserver = androidx.concurrent.futures.b_2.b(historySubject, historySubject).d(qe.a_2.a())
                .g(new HistoryListConsumer(this, 1));
        io.reactivex.subjects.a_2<List<String>> hotKeywordsSubject = presenter.hotKeywords;
        LambdaObserver hotKeywordsViewObserver = androidx.concurrent.futures.b_2.b(hotKeywordsSubject, hotKeywordsSubject).d(qe.a_2.a())
                .g(new HotKeywordListConsumer(this, 1));
        io.reactivex.subjects.a_2<RecommendBook> recommendSubject = presenter.recommendBooks;
        LambdaObserver recommendViewObserver = androidx.concurrent.futures.b_2.b(recommendSubject, recommendSubject).d(qe.a_2.a())
                .g(new RecommendBooksConsumer(this, 2));
        io.reactivex.subjects.a_2<RecommendBook> hotRecommendSubject = presenter.hotRecommendBooks;
        LambdaObserver hotRecommendViewObserver = androidx.concurrent.futures.b_2.b(hotRecommendSubject, hotRecommendSubject).d(qe.a_2.a())
                .g(new HotRecommendBooksConsumer(this, 2));
        // Four new view observers are added on every resume, and onPause calls e() on this same
        // container.
        disposables.b(historyViewObserver);
        disposables.b(hotKeywordsViewObserver);
        disposables.b(hotRecommendViewObserver);
        disposables.b(recommendViewObserver);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public final void onPause() {
        super.onPause();
        // The fragment's view observers are handled before the presenter's loaders, covering both
        // containers that onResume filled.
        disposables.e();
        presenter.disposables.e();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * Copies the list into hotKeywords, empties mHotContainer, then adds one TextView per keyword
     * in list order.
     */
    public static void renderHotKeywords(SearchHintFragment sectionResultFragment, List hotKeywords) {
        sectionResultFragment.hotKeywords.clear();
        sectionResultFragment.hotKeywords.addAll(hotKeywords);
        sectionResultFragment.mHotContainer.removeAllViews();
        for (int i = 0; i < hotKeywords.size(); i++) {
            TextView textView = new TextView(sectionResultFragment.requireContext());
            textView.setBackgroundResource(R.drawable.selector_news_recommend_bg);
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 12sp.
            textView.setTextSize(2, 12);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            textView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) t_2.z(22)));
            // These FrameLayout params replace the LinearLayoutCompat params set just above; only
            // the last setLayoutParams call takes effect.
            FrameLayout.LayoutParams lpP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) t_2.z(22));
            lpP.gravity = Gravity.CENTER;
            textView.setLayoutParams(lpP);
            // The first three keywords get a highlighted look with a leading icon.
            if (i < 3) {
                Drawable drawable = sectionResultFragment.getResources().getDrawable(R.drawable.ic_arrow_top);
                drawable.setBounds(0, 0, 25, 25);
                SpannableString spannableString;
                // The prefix "  left    " is 10 characters. The ImageSpan over indexes 2 to 9
                // draws the 25x25 icon in place of "left" and three spaces, so keyword "abc" gives
                // "  left    abc  " (15 chars), with the keyword starting at index 10.
                spannableString = new SpannableString("  left    " + hotKeywords.get(i) + "  ");
                spannableString.setSpan(drawable, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                spannableString.setSpan(imageSpan, 2, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
                textView.setTextColor(Color.parseColor("#FF6D7E"));
                textView.setPadding(2, 4, 2, 0);
                sectionResultFragment.mHotContainer.addView(textView);
            } else {
                textView.setTextColor(Color.parseColor("#999999"));
                textView.setPadding(2, 4, 2, 0);
                // From the fourth keyword on, text is grey with no icon, padded by two spaces on
                // each side.
                textView.setText("  " + (String) hotKeywords.get(i) + "  ");
                sectionResultFragment.mHotContainer.addView(textView);
            }
        }

    }

    /**
     * Rebuilds the history list from scratch on every call; an empty list hides mHistoryArea
     * entirely rather than leaving an empty area.
     */
    public static void renderHistory(SearchHintFragment sectionResultFragment, List histories) {
        sectionResultFragment.mHistoryContainer.removeAllViews();
        if (histories.isEmpty()) {
            sectionResultFragment.mHistoryArea.setVisibility(View.GONE);
        } else {
            sectionResultFragment.mHistoryArea.setVisibility(View.VISIBLE);
            for (int i = 0; i < histories.size(); i++) {
                // j is a per-iteration copy of i given to both listeners, so each item keeps its
                // own index into histories.
                int j = i;
                View item = View.inflate(sectionResultFragment.getContext(), R.layout.item_search_history, null);
                ((TextView)item.findViewById(R.id.keyword)).setText((CharSequence) histories.get(j));
                // Both listeners hold the histories list and the item's index rather than the
                // keyword text.
                item.setOnClickListener(new HistoryClickListener(histories, j));
                ((AppCompatImageView)item.findViewById(R.id.delete)).setOnClickListener(new HistoryDeleteClickListener(sectionResultFragment, histories, j));
                sectionResultFragment.mHistoryContainer.addView(item, -1);
            }
            if (histories.size() > 0) {
                // A single delete-all row is appended after all entries, stretched to the full
                // width of the container.
                View deleteAll = View.inflate(sectionResultFragment.getContext(), R.layout.item_search_history_all, null);
                deleteAll.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                deleteAll.setOnClickListener(new q0_2(sectionResultFragment, 7));
                sectionResultFragment.mHistoryContainer.addView(deleteAll, -1);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only forwards the lifecycle event to FragmentTrackHelper; onHiddenChanged and
        // setUserVisibleHint below follow the same pattern.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
