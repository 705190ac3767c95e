/*
 * A bottom sheet that shows a hint about a chapter and offers negative and positive buttons.
 * onCreateView inflates the layout and binds the three views, and onViewCreated then wires the
 * buttons to ClickAction and BatchClickAction. onViewCreated also builds the hint from the
 * chapter_id argument, coloring its middle part. Lifecycle callbacks forward to
 * FragmentTrackHelper, and dismissing the sheet also dismisses the dialog field when one has been
 * set.
 */
package com.evbetor.app.ui.reader.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import batchclick.BatchClickAction;
import click.ClickAction;

public class ReaderProgressFragment extends BottomSheetDialogFragment {
  public static final int DEFAULT_VALUE = 0;
  public ProgressCallback progressCallback;
  /**
   * A separate DialogInterface that onDismiss closes along with this sheet; it may stay null, in
   * which case only the sheet goes away.
   */
  public DialogInterface dialog;
  @BindView(2131297938) View mNegativeButton;
  @BindView(2131297939) View mPositiveButton;
  @BindView(2131297937) TextView mProgressHint;

  public interface ProgressCallback {
    /** The positive button: move the reader to the chapter the hint names and resume there. */
    void onJumpToProgress();
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    DialogInterface dialogInterface = this.dialog;
    if (dialogInterface != null) {
      dialogInterface.dismiss();
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(2131493041, container, false);
    // Binding has to happen here, before onViewCreated sets listeners on the bound buttons. The
    // Unbinder returned by bind is not kept.
    ButterKnife.bind(this, root);
    return root;
  }

  @Override
  @SensorsDataInstrumented
  public void onViewCreated(View view, Bundle savedInstanceState) {
    SpannableString span;
    super.onViewCreated(view, savedInstanceState);
    this.mNegativeButton.setOnClickListener(new ClickAction(this, 4));
    this.mPositiveButton.setOnClickListener(new BatchClickAction(this, 5));
    // getArguments must be non-null. A missing chapter_id puts an empty string into the message.
    span = new SpannableString(getString(2131886463, getArguments().getString("chapter_id", "")));
    // The color skips the first 8 and last 11 characters. For example, a 30-character hint colors
    // indices 8 to 19 (end exclusive), so the resource's fixed prefix and suffix must keep those
    // lengths.
    span.setSpan(new ForegroundColorSpan(-12656), 8, span.length() - 11, 17);
    this.mProgressHint.setText(span);
    FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
  }

  @Override
  @SensorsDataInstrumented
  public void onResume() {
    // Each tracked lifecycle override calls super first and then reports the same event to
    // FragmentTrackHelper.
    super.onResume();
    FragmentTrackHelper.trackFragmentResume(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
  }

  @Override
  @SensorsDataInstrumented
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
  }

  @Override
  @SensorsDataInstrumented
  public final void onPause() {
    super.onPause();
    FragmentTrackHelper.trackFragmentPause(this);
  }
}
