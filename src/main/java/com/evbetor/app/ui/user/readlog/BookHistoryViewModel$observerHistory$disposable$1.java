package com.evbetor.app.ui.user.readlog;

import com.elritix.data.transform.ExceptionTransform;

/**
 * The read-log page request's error step (BookHistoryErrorMapper): a failed page becomes an
 * ErrorState with the resolved error's code and description, as BookHistoryViewModel does.
 */
public final class BookHistoryViewModel$observerHistory$disposable$1 {
    private BookHistoryViewModel$observerHistory$disposable$1() {
    }

    public static BookHistoryItem a(Throwable error) {
        return new ErrorState(
                ExceptionTransform.INSTANCE.resolveError(error).getCode(),
                ExceptionTransform.INSTANCE.resolveError(error).getDesc());
    }
}
