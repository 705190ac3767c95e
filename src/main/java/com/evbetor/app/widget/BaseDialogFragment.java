/*
 * A DialogFragment base that forwards pause, resume, hidden, view-created and visibility-hint
 * events to the analytics FragmentTrackHelper after the framework call. It adds itself through its
 * own show transaction, which tolerates a host that has already saved its state. Setting
 * showOnResume makes the next onResume add a fresh BaseDialogFragment through this fragment's
 * manager.
 */
package com.evbetor.app.widget;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BaseDialogFragment extends DialogFragment {

    public boolean showOnResume = false;

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // The flag is cleared before showing so later resumes do not add another dialog, and the
        // new instance is shown, not this one.
        if (showOnResume) {
            showOnResume = false;
            FragmentManager manager = getFragmentManager();

            BaseDialogFragment fragment = new BaseDialogFragment();
            fragment.show(manager, "BaseDialogFragment");
        }

        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.addToBackStack(null);
            // commitAllowingStateLoss avoids the exception a plain commit throws once the host has
            // saved its state, and any IllegalStateException from this block is dropped below.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            // The transaction could not be committed in the current state; ignored.
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
