/*
 * List entity with no data whose getItemType always returns 2.
 */
package com.evbetor.app.ui.account.bind;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class BindTypeTwoItem implements MultiItemEntity {


    @Override
    public final int getItemType() {
        return 2;
    }
}
