/*
 * Binds a LinearLayout that holds a title and a description AppCompatTextView; bind finds the
 * title, then the description, and throws naming whichever id is missing first.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleDescBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView upDesc;

  public TitleDescBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView upDesc) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.upDesc = upDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleDescBinding bind(@NonNull View rootView) {
    // Holds the id under search, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.up_desc;
      AppCompatTextView upDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.up_desc);
      if (upDesc == null) {
        break missingId;
      }

      // The LinearLayout cast comes after both lookups, so a wrong root class is detected only
      // when both children exist.
      return new TitleDescBinding((LinearLayout) rootView, tvTitle, upDesc);
    }
    // If both texts are missing, the message names tv_title, since its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
