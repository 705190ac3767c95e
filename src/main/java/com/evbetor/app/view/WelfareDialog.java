/*
 * Shows a promotional image in a dialog fragment whose tappable regions come from an Act. The
 * caller passes the Act to showWelfare, which stores it before the fragment is shown so that
 * onViewCreated can read it. onCreateView inflates the layout and binds the cover view.
 * onViewCreated then attaches an area listener built from the Act's action and close areas and
 * loads the Act's image into the cover. A tap on the action area tries to open the Act's link and
 * then either dismisses the dialog or opens the login screen, while the close area only dismisses;
 * lifecycle callbacks also report to the Sensors tracking helper.
 */
package com.evbetor.app.view;

import net.lorrefen.sxyd.app.R;
import app.analytics.AnalyticsHelper;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbetor.app.ui.authorization.LoginActivity;
import com.evbetor.app.widget.AreaClickView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.bumptech.glide.Glide;

import model.Act;

import router.LinkRouter;

public class WelfareDialog extends DialogFragment {

    /**
     * Set only by showWelfare; when it is null, onViewCreated attaches no listener and loads no
     * image.
     */
    public Act welfare;
    @BindView(R.id.welfare_cover)
    AreaClickView mWelfareCover;
    @BindView(R.id.welfare_group)
    View mWelfareGroup;

    /**
     * Stores the Act before calling show because show only commits a fragment transaction; the
     * view is created later and reads welfare at that point.
     */
    public final void showWelfare(FragmentManager fragmentManager, Act act) {
        this.welfare = act;
        super.show(fragmentManager, "welfare_dialog");
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = new Dialog(requireContext(), R.style.TranslucentNoTitle);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_welfare, viewGroup, false);
        // Binding here fills mWelfareCover and mWelfareGroup, so the cover is ready by the time
        // onViewCreated uses it.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Each tracked lifecycle hook calls super first and then reports the same event to
     * FragmentTrackHelper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // On a screen 1080 pixels wide the width becomes 1080 × 0.752 = 812.16, cast down to 812;
        // the height of -2 wraps the content.
        int widthPixels = requireContext().getResources().getDisplayMetrics().widthPixels;
        double width = widthPixels;
        // The dialog takes about three quarters of the screen width.
        window.setLayout((int) (width * 0.752d), -2);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (this.welfare != null) {
            AreaClickView areaClickView = this.mWelfareCover;
            AreaClickView.OnAreaClickListener listener = new AreaClickView.OnAreaClickListener() {
                // Taps on the cover outside the action and close areas are ignored.
                @Override
                public final void onOtherAreaClick() {
                }

                @Override
                public final void onActionAreaClick() {
                    new LinkRouter();
                    WelfareDialog welfareDialog = WelfareDialog.this;
                    // A true result means the link was handled, so the click is logged under the
                    // Act id and the dialog closes; on false the login screen starts and the
                    // dialog stays open.
                    boolean opened = LinkRouter.open(welfareDialog.requireContext(), welfareDialog.welfare.link, "");
                    String link = welfareDialog.welfare.link;
                    if (opened) {
                        AnalyticsHelper.logDialogClick("main", "" + welfareDialog.welfare.id);
                        welfareDialog.dismiss();
                        return;
                    }
                    welfareDialog.startActivity(LoginActivity.createIntent(welfareDialog.getContext()));
                }

                @Override
                public final void onCloseAreaClick() {
                    WelfareDialog.this.dismiss();
                }
            };
            Act act = this.welfare;
            // The Act supplies which regions of the cover count as action taps and which count as
            // close taps.
            areaClickView.setOnAreaClickListener(listener, act.actionArea, act.closeArea);
            // The bundled bg_welfare drawable shows until the Act's image has loaded.
            Glide.with(requireContext()).load(this.welfare.image).placeholder(R.drawable.bg_welfare).into(this.mWelfareCover);
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
