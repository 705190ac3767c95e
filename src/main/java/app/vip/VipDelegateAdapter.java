/*
 * Forwards the layout manager and the hasConsistItemType flag unchanged to the vlayout
 * DelegateAdapter, adding no behavior.
 */
package app.vip;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;

public final class VipDelegateAdapter extends DelegateAdapter {
  public VipDelegateAdapter(final VirtualLayoutManager layoutManager, final boolean hasConsistItemType) {
    super(layoutManager, hasConsistItemType);
  }
}
