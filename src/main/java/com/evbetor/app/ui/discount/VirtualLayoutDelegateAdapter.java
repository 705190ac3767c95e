/*
 * A thin DelegateAdapter subclass that only forwards the layout manager and flag to the parent
 * constructor.
 */
package com.evbetor.app.ui.discount;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

public final class VirtualLayoutDelegateAdapter extends DelegateAdapter {
    public VirtualLayoutDelegateAdapter(VirtualLayoutManager layoutManager, boolean isAdd) {
        super(layoutManager, isAdd);
    }
}
