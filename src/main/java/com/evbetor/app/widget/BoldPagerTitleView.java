package com.evbetor.app.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title that turns bold and takes {@link #selectSize} (sp) while its tab is selected, and
 * goes back to normal weight and {@link #unSelectSize} (sp) otherwise.
 */
public class BoldPagerTitleView extends SimplePagerTitleView {

    public int selectSize;
    public int unSelectSize;

    public BoldPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
        if (selectSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, selectSize);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
        if (unSelectSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, unSelectSize);
        }
    }
}
