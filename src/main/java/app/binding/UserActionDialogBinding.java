/*
 * Binds a ConstraintLayout dialog made of cancel and check texts, a cover image, a description and
 * a title. bind looks up all five children, in that order, before casting the root; the first
 * absent one ends the search with a NullPointerException naming its id. The returned binding holds
 * every view found, so constructor parameters match the lookup results one to one.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserActionDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogActionCancel;

  @NonNull
  public final TextView dialogActionCheck;

  /**
   * Declared as AppCompatImageView, so the view under user_action_cover must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final AppCompatImageView userActionCover;

  @NonNull
  public final TextView userActionDesc;

  @NonNull
  public final TextView userActionTitle;

  public UserActionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogActionCancel, @NonNull TextView dialogActionCheck,
      @NonNull AppCompatImageView userActionCover, @NonNull TextView userActionDesc,
      @NonNull TextView userActionTitle) {
    this.rootView = rootView;
    this.dialogActionCancel = dialogActionCancel;
    this.dialogActionCheck = dialogActionCheck;
    this.userActionCover = userActionCover;
    this.userActionDesc = userActionDesc;
    this.userActionTitle = userActionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActionDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being searched; a break leaves it on the first missing child.
    int id;
    missingId: {
      id = R.id.dialog_action_cancel;
      // First lookup, so an absent cancel text is reported before any other missing view.
      TextView dialogActionCancel = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_action_cancel);
      if (dialogActionCancel == null) {
        break missingId;
      }

      id = R.id.dialog_action_check;
      TextView dialogActionCheck = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_action_check);
      if (dialogActionCheck == null) {
        break missingId;
      }

      id = R.id.user_action_cover;
      AppCompatImageView userActionCover = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.user_action_cover);
      if (userActionCover == null) {
        break missingId;
      }

      id = R.id.user_action_desc;
      TextView userActionDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.user_action_desc);
      if (userActionDesc == null) {
        break missingId;
      }

      id = R.id.user_action_title;
      TextView userActionTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.user_action_title);
      if (userActionTitle == null) {
        break missingId;
      }

      // The root cast runs after all five lookups, so a wrong root class surfaces only when every
      // child is present.
      return new UserActionDialogBinding((ConstraintLayout) rootView, dialogActionCancel,
          dialogActionCheck, userActionCover, userActionDesc, userActionTitle);
    }
    // Builds the message from the recorded id; if only the title is missing, it names
    // user_action_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
