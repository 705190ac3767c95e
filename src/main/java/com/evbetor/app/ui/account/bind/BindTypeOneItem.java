/*
 * Adapter list entity that reports item type 1 and carries a BindModel field named owner.
 */
package com.evbetor.app.ui.account.bind;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class BindTypeOneItem implements MultiItemEntity {
    public BindModel owner;

    @Override
    public final int getItemType() {
        return 1;
    }

}
