/*
 * Binds a layout whose ConstraintLayout root must contain a ShapeableImageView with the id
 * payment_act_operation_banner, exposed as the banner field. If that view is absent, bind throws a
 * NullPointerException naming the id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.lorrefen.sxyd.app.R;


public final class PaymentActBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Named banner, but its id is payment_act_operation_banner; search layouts by the id.
   */
  @NonNull
  public final ShapeableImageView banner;

  public PaymentActBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentActBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.payment_act_operation_banner;
      ShapeableImageView banner = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root is cast only after the lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new PaymentActBinding((ConstraintLayout) rootView, banner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
