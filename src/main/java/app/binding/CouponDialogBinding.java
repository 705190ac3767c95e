/*
 * Maps a dialog layout rooted at a ConstraintLayout to five TextViews: action, close, desc, time
 * and title. bind checks eight child ids in order and throws, naming the first one missing. Three
 * of those ids, a content ConstraintLayout, a Guideline and a top image, are checked but not
 * passed on. Only a complete lookup reaches the constructor, which stores the five views and the
 * root as final fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;


import net.lorrefen.sxyd.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CouponDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  public CouponDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView action,
      @NonNull TextView close, @NonNull TextView desc, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.close = close;
    this.desc = desc;
    this.time = time;
    this.title = title;
  }

  @NonNull
  public static CouponDialogBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.action;
      TextView action = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The lookup order decides which id is named when several are absent. For example, with both
      // close and desc missing, the message names close because it is tried first.
      id = R.id.coupon_dialog_content;
      ConstraintLayout couponDialogContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (couponDialogContent == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // A Guideline is a View, so findChildViewById can return it. The cast fails only if this id
      // belongs to a view of another type.
      id = R.id.guider;
      Guideline guider = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guider == null) {
        break missingId;
      }

      id = R.id.img_top;
      AppCompatImageView imgTop = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgTop == null) {
        break missingId;
      }

      // The fully qualified name resolves to the same R class imported above, so this is the same
      // id constant.
      id = net.lorrefen.sxyd.app.R.id.time;
      TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = net.lorrefen.sxyd.app.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CouponDialogBinding((ConstraintLayout) rootView, action, close, desc, time, title);
    }
    // This is reached only through a break, with id holding the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
