/*
 * Merges two DataModel values through the BookListSpanSizeLookup apply(Object, Object) signature.
 * Type 0 goes to BookHistoryPullWorker's combine and every other type to BookHistoryPushWorker's.
 * Both arguments must be DataModel, or the casts throw.
 */
package com.evbetor.app.data.worker;

import callbacks.BookListSpanSizeLookup;
import app.model.DataModel;

// Combines two DataModel values; the combining function is chosen by type.
public final class WorkerMergeFunction implements BookListSpanSizeLookup {
    public final int type;

    public WorkerMergeFunction(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object local, Object remote) {
        switch (type) {
            case 0:
                return BookHistoryPullWorker$doWork$2.combine((DataModel) local, (DataModel) remote);
            default:
                return BookHistoryPushWorker$doWork$2.combine((DataModel) local, (DataModel) remote);
        }
    }
}
