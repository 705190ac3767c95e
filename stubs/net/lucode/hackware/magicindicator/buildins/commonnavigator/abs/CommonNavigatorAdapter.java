/*
 * Stands in for magicindicator's CommonNavigatorAdapter (no registry here serves magicindicator):
 * supplies a CommonNavigator with its tab count, one title view per tab and the indicator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(int index, Context context);

    public abstract IPagerIndicator getIndicator(Context context);
}
