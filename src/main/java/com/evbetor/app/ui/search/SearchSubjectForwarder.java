/*
 * Rx consumer that pushes each received value into one SearchViewModel subject chosen by action: 0
 * goes to the history list, 1 to the hot words list, 2 to the recommend data, and anything else to
 * the hot recommend subject.
 */
package com.evbetor.app.ui.search;

import java.util.List;

import io.reactivex.functions.Consumer;
import app.model.Recommend2;

public final class SearchSubjectForwarder implements Consumer {

    public final SearchViewModel viewModel;
    /**
     * Fixed per instance, it also decides the cast applied to the input: List for 0 and 1,
     * Recommend2 otherwise. A wrong pairing throws a ClassCastException.
     */
    public final int action;

    public SearchSubjectForwarder(SearchViewModel searchViewModel, int action) {
        this.action = action;
        this.viewModel = searchViewModel;
    }

    @Override
    public final void accept(Object obj) {
        SearchViewModel searchViewModel = this.viewModel;
        switch (action) {
            case 0:
                List list = (List) obj;
                searchViewModel.historySubject.onNext(list);
                return;
            case 1:
                List hotWords = (List) obj;
                searchViewModel.hotWordsSubject.onNext(hotWords);
                return;
            case 2:
                Recommend2 recommend2 = (Recommend2) obj;
                searchViewModel.recommendSubject.onNext(recommend2);
                return;
            // Every action above 2 lands here, in the hot recommend subject the hint fragment reads.
            default:
                Recommend2 books = (Recommend2) obj;
                searchViewModel.recommendHotSubject.onNext(books);
                return;
        }
    }
}
