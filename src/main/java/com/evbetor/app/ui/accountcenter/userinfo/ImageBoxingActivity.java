package com.evbetor.app.ui.accountcenter.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.bilibili.boxing.c_2;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingViewFragment;

import java.util.ArrayList;
import java.util.List;

import net.lorrefen.sxyd.app.R;

/**
 * Hosts the media picker fragment in content_layout and hands the pick back to the caller with
 * RESULT_OK.
 */
public class ImageBoxingActivity extends com.bilibili.boxing.a_2 {
    private BoxingViewFragment boxingFragment;

    @Override
    public final c_2 a(ArrayList<BaseMedia> selectedMedias) {
        // Looks up by tag first so an existing fragment is reused instead of added twice. The tag
        // string must match the one used when adding.
        boxingFragment = (BoxingViewFragment) getSupportFragmentManager().a(
                "com.bilibili.boxing_impl.ui.BoxingViewFragment");
        if (boxingFragment == null) {
            boxingFragment = (BoxingViewFragment) BoxingViewFragment.k().a(selectedMedias);
            getSupportFragmentManager().a().b(R.id.content_layout, boxingFragment,
                                              "com.bilibili.boxing_impl.ui.BoxingViewFragment").c();
        }

        return boxingFragment;
    }

    @Override
    public final void a(Intent intent, List<BaseMedia> result) {
        // The incoming intent is returned unchanged. The result list is not used here.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxing_2);
        final Toolbar topBar = findViewById(R.id.nav_top_bar);
        setSupportActionBar(topBar);
        getSupportActionBar().a(true);
        getSupportActionBar().b();

        topBar.setNavigationOnClickListener(
                view -> onNavigationClicked(view)
        );
        BoxingConfig config = com.bilibili.boxing.model.a_2.a().a;
        TextView btn = findViewById(R.id.pick_album_txt);
        // In VIDEO mode the album button becomes a plain title with its drawables cleared.
        if (config.a == BoxingConfig.Mode.VIDEO) {
            btn.setText(R.string.boxing_video_title);
            btn.setCompoundDrawables(null, null, null, null);
        } else {
            // boxingFragment is assigned only in the method above, so that must already have run.
            boxingFragment.a(btn);
        }
    }

    private void onNavigationClicked(View view) {
        onBackPressed();
    }
}
