/*
 * Binds the views of a dialog layout rooted at a FrameLayout: cancel and check text actions, a
 * cover image, a description and a title. bind looks the five children up in a fixed order and
 * tracks the current ID, so a missing child is reported by its resource name. Otherwise it returns
 * a binding whose getRoot gives the FrameLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogUserActionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;
  
  @NonNull
  public final TextView dialogActionCancel;
  
  @NonNull
  public final TextView dialogActionCheck;
  
  /**
   * Holds the same object as rootView, because bind passes the cast root view for both.
   */
  @NonNull
  public final FrameLayout rootLayout;
  
  @NonNull
  public final AppCompatImageView userActionCover;
  
  @NonNull
  public final TextView userActionDesc;
  
  @NonNull
  public final TextView userActionTitle;
  
  public DialogUserActionBinding(@NonNull FrameLayout rootView, @NonNull TextView dialogActionCancel, @NonNull TextView dialogActionCheck, @NonNull FrameLayout rootLayout, @NonNull AppCompatImageView userActionCover, @NonNull TextView userActionDesc, @NonNull TextView userActionTitle) {
    this.rootView = rootView;
    this.dialogActionCancel = dialogActionCancel;
    this.dialogActionCheck = dialogActionCheck;
    this.rootLayout = rootLayout;
    this.userActionCover = userActionCover;
    this.userActionDesc = userActionDesc;
    this.userActionTitle = userActionTitle;
  }
  
  @NonNull
  public static DialogUserActionBinding bind(@NonNull View view) {
    int i = R.id.dialog_action_cancel;
    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_action_cancel);
    if (textView2 != null) {
      i = R.id.dialog_action_check;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_action_check);
      if (textView3 != null) {
        // The root is cast here rather than looked up; a root that is not a FrameLayout raises
        // ClassCastException instead of the missing-view error.
        FrameLayout frameLayout = (FrameLayout)view;
        i = R.id.user_action_cover;
        AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.user_action_cover);
        if (imageView != null) {
          i = R.id.user_action_desc;
          TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.user_action_desc);
          if (textView4 != null) {
            i = R.id.user_action_title;
            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.user_action_title);
            if (textView5 != null) {
              return new DialogUserActionBinding(frameLayout, textView2, textView3, frameLayout, imageView, textView4, textView5);
            }
          }
        } 
      } 
    } 
    // Reached only when some lookup returned null; getResourceName turns the last assigned ID into
    // its name for the message, which is thrown as a NullPointerException.
    String str = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }
  
  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
