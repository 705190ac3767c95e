/*
 * Binds a CoordinatorLayout-rooted dialog with a submit Button, an EditText and a tip TextView.
 * bind searches for them in that order and, if one is absent, throws a NullPointerException whose
 * message carries that view's full resource name. Otherwise all three and the root go into the
 * binding, and getRoot returns the CoordinatorLayout for attaching to the dialog.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UpdateNickDialogBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Button updateNickSubmit;

  @NonNull
  public final EditText updateNickSubmitEdit;

  @NonNull
  public final TextView updateNickSubmitEditTip;

  public UpdateNickDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button updateNickSubmit, @NonNull EditText updateNickSubmitEdit,
      @NonNull TextView updateNickSubmitEditTip) {
    this.rootView = rootView;
    this.updateNickSubmit = updateNickSubmit;
    this.updateNickSubmitEdit = updateNickSubmitEdit;
    this.updateNickSubmitEditTip = updateNickSubmitEditTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateNickDialogBinding bind(@NonNull View rootView) {
    // Set to each view's id before it is searched, so a break reports the view that failed.
    int id;
    missingId: {
      id = R.id.update_nick_submit;
      // A view under this id of a class other than Button throws ClassCastException here rather
      // than reaching the missing-view message.
      Button updateNickSubmit = (Button) ViewBindings.findChildViewById(rootView, R.id.update_nick_submit);
      if (updateNickSubmit == null) {
        break missingId;
      }

      id = R.id.update_nick_submit_edit;
      EditText updateNickSubmitEdit = (EditText) ViewBindings.findChildViewById(rootView, R.id.update_nick_submit_edit);
      if (updateNickSubmitEdit == null) {
        break missingId;
      }

      id = R.id.update_nick_submit_edit_tip;
      TextView updateNickSubmitEditTip = (TextView) ViewBindings.findChildViewById(rootView, R.id.update_nick_submit_edit_tip);
      if (updateNickSubmitEditTip == null) {
        break missingId;
      }

      // The root is cast only after the three lookups succeed, so missing children are reported
      // first.
      return new UpdateNickDialogBinding((CoordinatorLayout) rootView, updateNickSubmit,
          updateNickSubmitEdit, updateNickSubmitEditTip);
    }
    // With the edit field and the tip both absent, the message names update_nick_submit_edit, the
    // earlier lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
