/*
 * Stands in for magicindicator's IPagerIndicator (no registry here serves magicindicator): the mark
 * drawn under the tab titles of a CommonNavigator, moved with the pager's scroll.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import java.util.List;

public interface IPagerIndicator {
    /** The bounds of each tab title, in the navigator's content coordinates. */
    void onTitlesLaidOut(List<TitleBounds> titles);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
