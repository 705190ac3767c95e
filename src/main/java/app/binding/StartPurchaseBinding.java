/*
 * Wraps a ConstraintLayout root and its single AppCompatTextView, so callers get the text view as
 * a typed final field. bind looks up that one id and either returns the binding or throws with the
 * id's resource name.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;


import net.lorrefen.sxyd.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StartPurchaseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView startPurchase;

  public StartPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView startPurchase) {
    this.rootView = rootView;
    this.startPurchase = startPurchase;
  }

  @NonNull
  public static StartPurchaseBinding bind(@NonNull View rootView) {
    // The required child must be present; otherwise it is reported by name.
    int id;
    // With only one lookup, the break still sends failure to the shared throw after the block,
    // while success returns from inside it.
    missingId: {
      id = R.id.start_purchase;
      AppCompatTextView startPurchase = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (startPurchase == null) {
        break missingId;
      }

      // This throws ClassCastException if the root view is not a ConstraintLayout.
      return new StartPurchaseBinding((ConstraintLayout) rootView, startPurchase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
