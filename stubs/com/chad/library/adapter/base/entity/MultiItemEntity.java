/*
 * Stands in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (no registry here serves the
 * 2.x API): an item that names its view type, read by BaseMultiItemQuickAdapter.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
