package tasks;

import android.app.Dialog;

/**
 * A step posted for later on its target, picked by index. 14: BindLoadingDialog's timed message
 * has been shown long enough, so the dialog closes.
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int index;

    public IndexedRunnable(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        ((Dialog) target).dismiss();
    }
}
