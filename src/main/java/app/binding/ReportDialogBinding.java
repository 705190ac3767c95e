/*
 * Binds a report dialog rooted at a ConstraintLayout: a close icon, a count text, an edit input, a
 * submit text, a checkbox and a screenshot image. bind looks up eight children in sequence and
 * throws on the first missing one, naming it. The input container and the title are checked for
 * presence but not kept as fields.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReportDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  
  @NonNull
  public final AppCompatImageView reportClose;
  
  @NonNull
  public final TextView reportErrorEditCount;
  
  @NonNull
  public final AppCompatEditText reportErrorEditInput;
  
  @NonNull
  public final TextView submit;
  
  @NonNull
  public final CheckBox webReportErrorCb;
  
  @NonNull
  public final AppCompatImageView webReportScreenshot;
  
  /**
   * Takes the six child views already found; constructing directly skips the checks bind makes for
   * the input container and the title.
   */
  public ReportDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView reportClose, @NonNull TextView reportErrorEditCount, @NonNull AppCompatEditText reportErrorEditInput, @NonNull TextView submit, @NonNull CheckBox webReportErrorCb, @NonNull AppCompatImageView webReportScreenshot) {
    this.rootView = rootView;
    this.reportClose = reportClose;
    this.reportErrorEditCount = reportErrorEditCount;
    this.reportErrorEditInput = reportErrorEditInput;
    this.submit = submit;
    this.webReportErrorCb = webReportErrorCb;
    this.webReportScreenshot = webReportScreenshot;
  }
  
  @NonNull
  public static ReportDialogBinding bind(@NonNull View view) {
    // Order matters for the error: if report_input and submit are both absent, only report_input
    // is named, because the chain stops at the first null.
    int i = R.id.report_close;
    AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.report_close);
    if (appCompatImageView2 != null) {
      i = R.id.report_error_edit_count;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.report_error_edit_count);
      if (textView3 != null) {
        i = R.id.report_error_edit_input;
        AppCompatEditText appCompatEditText = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.report_error_edit_input);
        if (appCompatEditText != null) {
          // report_input must be a ConstraintLayout; another type causes ClassCastException rather
          // than the missing-view error.
          i = R.id.report_input;
          ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.report_input);
          if (constraintLayout != null) {
            i = R.id.submit;
            TextView textView1 = (TextView) ViewBindings.findChildViewById(view, R.id.submit);
            if (textView1 != null) {
              // The title is only checked for presence; its reference is discarded after the test.
              i = net.lorrefen.sxyd.app.R.id.title;
              if ((TextView) ViewBindings.findChildViewById(view, net.lorrefen.sxyd.app.R.id.title) != null) {
                i = R.id.web_report_error_cb;
                CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, R.id.web_report_error_cb);
                if (checkBox != null) {
                  i = R.id.web_report_screenshot;
                  AppCompatImageView appCompatImageView1 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.web_report_screenshot);
                  // Once all eight are found, the root is cast to ConstraintLayout and passed with
                  // the six kept children.
                  if (appCompatImageView1 != null)
                    return new ReportDialogBinding((ConstraintLayout)view, appCompatImageView2, textView3, appCompatEditText, textView1, checkBox, appCompatImageView1); 
                } 
              } 
            } 
          } 
        } 
      } 
    } 
    // Reached only after a null lookup; the resource name of i becomes part of the
    // NullPointerException message.
    String str = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }
  
  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
