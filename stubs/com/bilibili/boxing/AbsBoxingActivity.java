/*
 * Host stand-in for the bilibili boxing media picker (not served here): the activity that hosts the
 * picker fragment from onCreateBoxingView and hands a pick to onBoxingFinish. The stand-in picker
 * offers nothing to pick, so the user can only leave it (RESULT_CANCELED).
 */
package com.bilibili.boxing;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsBoxingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateBoxingView(new ArrayList<>());
    }

    public abstract AbsBoxingViewFragment onCreateBoxingView(ArrayList<BaseMedia> medias);

    public abstract void onBoxingFinish(Intent intent, List<BaseMedia> medias);
}
