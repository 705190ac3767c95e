/*
 * Host stand-in for the bilibili boxing media picker's own BoxingActivity (not served here): shows the
 * stand-in picker, which offers nothing to pick.
 */
package com.bilibili.boxing_impl.ui;

import android.content.Intent;

import com.bilibili.boxing.AbsBoxingActivity;
import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

public class BoxingActivity extends AbsBoxingActivity {
    @Override
    public AbsBoxingViewFragment onCreateBoxingView(ArrayList<BaseMedia> medias) {
        AbsBoxingViewFragment fragment = BoxingViewFragment.newInstance().setSelectedBundle(medias);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        return fragment;
    }

    @Override
    public void onBoxingFinish(Intent intent, List<BaseMedia> medias) {
        setResult(RESULT_OK, intent);
        finish();
    }
}
