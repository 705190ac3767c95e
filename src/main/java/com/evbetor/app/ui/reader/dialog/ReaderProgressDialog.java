/*
 * Bottom sheet fragment that shows a hint built from the dialog_text_read_progress string and the
 * "chapter_id" argument, with two buttons handled by ReaderDialogClickListener. onCreateView
 * inflates the layout and caches the hint and button views, and onViewCreated then wires and fills
 * them, so that order must hold. Closing this sheet also dismisses hostDialog when one is set.
 * Each lifecycle hook reports to the Sensors tracking helper.
 */
package com.evbetor.app.ui.reader.dialog;

import listener.ChapterSelectListener;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import group.deny.app.reader.ReaderDialog;

import net.lorrefen.sxyd.app.R;

public class ReaderProgressDialog extends BottomSheetDialogFragment {

    public ChapterSelectListener progressPresenter;
    /**
     * Optional dialog that onDismiss closes along with this sheet; when it is null, nothing else
     * is closed.
     */
    public ReaderDialog hostDialog;

    public TextView hintText;
    public View negativeButton;
    public View positiveButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View root = inflater.inflate(R.layout.dialog_reader_progress, container, false);
        hintText = root.findViewById(R.id.reader_progress_hint);
        negativeButton = root.findViewById(R.id.reader_progress_negative);
        positiveButton = root.findViewById(R.id.reader_progress_positive);
        return root;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (hostDialog != null) {
            hostDialog.dismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Action 0 goes to the negative button and action 1 to the positive one, and
        // ReaderDialogClickListener receives this fragment to act on.
        negativeButton.setOnClickListener(new ReaderDialogClickListener(this, 0));
        positiveButton.setOnClickListener(new ReaderDialogClickListener(this, 1));

        // Arguments must be set before the view is created, because getArguments is dereferenced
        // directly; a missing chapter_id formats as an empty string.
        SpannableString spannableText = new SpannableString(getString(R.string.dialog_text_read_progress, getArguments().getString("chapter_id", "")));
        // Colors from index 8 up to 11 characters before the end, with flags 17 meaning an
        // inclusive start and an exclusive end. For example, a 30-character text is colored over
        // indices 8 to 18. The text must be at least 19 characters long, or setSpan rejects the
        // range.
        spannableText.setSpan(new ForegroundColorSpan(0xffffce90), 8, spannableText.length() - 11, 17);
        hintText.setText(spannableText);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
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
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
