package com.evbetor.app.ui.search;

import com.elritix.data.RecommendDataRepository;
import com.elritix.data.SearchRepository;

/**
 * Holds the subjects that SearchSubjectForwarder feeds. The int goes straight to the superclass
 * constructor.
 */
public final class SearchViewModel extends com.bumptech.glide.load.engine.bitmap_recycle.a_2 {
    public io.reactivex.subjects.c_2 booksSubject;
    public io.reactivex.disposables.a_2 disposables;
    public io.reactivex.subjects.c_2 hotWordsSubject;
    public io.reactivex.subjects.c_2 historySubject;
    public RecommendDataRepository localDataSource;
    public int page;
    public SearchRepository repository;
    public io.reactivex.subjects.c_2 recommendSubject;

    public SearchViewModel(int i) {
        super(i);
    }
}
