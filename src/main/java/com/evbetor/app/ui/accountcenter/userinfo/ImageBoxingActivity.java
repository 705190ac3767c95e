/*
 * Specialises a Boxing media-picker activity by placing the library's BoxingViewFragment in its
 * own layout. It returns the picked result to the caller as RESULT_OK and closes. The toolbar's
 * back arrow leads to onBackPressed. The album label either shows the video title or is handed to
 * the fragment as its title view.
 */
package com.evbetor.app.ui.accountcenter.userinfo;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.bilibili.boxing.AbsBoxingViewFragment;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingViewFragment;

import java.util.ArrayList;
import java.util.List;

import net.lorrefen.sxyd.app.R;

public class ImageBoxingActivity extends com.bilibili.boxing.AbsBoxingActivity {
    private BoxingViewFragment boxingFragment;

    @Override
    public final AbsBoxingViewFragment onCreateBoxingView(ArrayList<BaseMedia> selectedMedias) {
        // Looks the fragment up by tag first, so an instance the fragment manager already holds is
        // reused instead of being duplicated.
        boxingFragment = (BoxingViewFragment) getSupportFragmentManager().findFragmentByTag(
                "com.bilibili.boxing_impl.ui.BoxingViewFragment");
        if (boxingFragment == null) {
            // A new fragment starts with the media already selected, then replaces whatever sits
            // in content_layout under the same tag used for the lookup.
            boxingFragment = (BoxingViewFragment) BoxingViewFragment.newInstance().setSelectedBundle(selectedMedias);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, boxingFragment,
                                              "com.bilibili.boxing_impl.ui.BoxingViewFragment").commit();
        }

        return boxingFragment;
    }

    @Override
    public final void onBoxingFinish(Intent intent, List<BaseMedia> result) {
        // Passes the library-built intent straight back to the caller, and the result list is not
        // used here.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxing_2);
        final Toolbar topBar = findViewById(R.id.nav_top_bar);
        setSupportActionBar(topBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        topBar.setNavigationOnClickListener(
                view -> onNavigationClicked(view)
        );
        BoxingConfig config = BoxingManager.getInstance().getBoxingConfig();
        TextView btn = findViewById(R.id.pick_album_txt);
        // In video mode the label gets the video title and loses its compound drawables. In other
        // modes, boxingFragment, assigned only in onCreateBoxingView, must already exist at this
        // point, or this call fails.
        if (config.getMode() == BoxingConfig.Mode.VIDEO) {
            btn.setText(R.string.boxing_video_title);
            btn.setCompoundDrawables(null, null, null, null);
        } else {
            boxingFragment.setTitleTxt(btn);
        }
    }

    private void onNavigationClicked(View view) {
        onBackPressed();
    }
}
