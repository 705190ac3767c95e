/*
 * Action that schedules a bookshelf push through AppUtils when run; mode 0 and every other mode
 * make the same call.
 */
package com.velverel.app.ui.bookshelf.manager;

import io.reactivex.functions.Action;

import app.util.AppUtils;

public final class ShelfManagerAction implements Action {
    public final int mode;

    public ShelfManagerAction(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AppUtils.scheduleBookshelfPush();
                return;
            default:
                AppUtils.scheduleBookshelfPush();
                return;
        }
    }
}
