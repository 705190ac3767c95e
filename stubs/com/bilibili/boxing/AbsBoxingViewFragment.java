/*
 * Host stand-in for the bilibili boxing media picker (not served here): the picker's content
 * fragment, given the already selected media.
 */
package com.bilibili.boxing;

import androidx.fragment.app.Fragment;

import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

public abstract class AbsBoxingViewFragment extends Fragment {
    private ArrayList<BaseMedia> selectedMedias = new ArrayList<>();

    public AbsBoxingViewFragment setSelectedBundle(ArrayList<BaseMedia> selectedMedias) {
        this.selectedMedias = selectedMedias == null ? new ArrayList<>() : selectedMedias;
        return this;
    }
}
