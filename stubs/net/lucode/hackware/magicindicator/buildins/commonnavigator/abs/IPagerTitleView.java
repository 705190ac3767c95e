/*
 * Stands in for magicindicator's IPagerTitleView (no registry here serves magicindicator): a tab
 * title of a CommonNavigator, told when its tab becomes the selected one and when it stops being
 * it.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
