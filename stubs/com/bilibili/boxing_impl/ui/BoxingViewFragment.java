/*
 * Host stand-in for the bilibili boxing media picker's default picker screen (not served here): it
 * finds no pictures and says so, so nothing can be picked.
 */
package com.bilibili.boxing_impl.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bilibili.boxing.AbsBoxingViewFragment;

public class BoxingViewFragment extends AbsBoxingViewFragment {
    public static BoxingViewFragment newInstance() {
        return new BoxingViewFragment();
    }

    /** The screen's title text would name the album shown; there are no albums, so it stays as set. */
    public void setTitleTxt(TextView titleText) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView empty = new TextView(inflater.getContext());
        empty.setGravity(Gravity.CENTER);
        empty.setText("No pictures to pick.");
        return empty;
    }
}
