/*
 * RxJava function that casts each incoming error to Throwable and maps it through a static helper.
 */
package com.evbetor.app.ui.user.readlog;

public final class BookHistoryErrorMapper implements io.reactivex.functions.Function {
    @Override
    public final Object apply(Object obj) {
        return BookHistoryViewModel$observerHistory$disposable$1.a((Throwable) obj);
    }
}
