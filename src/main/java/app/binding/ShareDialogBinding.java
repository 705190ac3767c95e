/*
 * Binds a dialog laid out in a LinearLayoutCompat with two MaterialTextView buttons, a cancel text
 * and a title text. bind checks btn_fb, btn_others, cancel_button and title in that order; any
 * absent view stops the sequence and raises a NullPointerException naming it. Success yields a
 * binding of the root and the two buttons plus the cancel text.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShareDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView btnFb;

  @NonNull
  public final MaterialTextView btnOthers;

  @NonNull
  public final AppCompatTextView cancelButton;

  public ShareDialogBinding(@NonNull LinearLayoutCompat rootView, @NonNull MaterialTextView btnFb,
      @NonNull MaterialTextView btnOthers, @NonNull AppCompatTextView cancelButton) {
    this.rootView = rootView;
    this.btnFb = btnFb;
    this.btnOthers = btnOthers;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Recorded before the search so that a break here reports btn_fb.
      id = R.id.btn_fb;
      MaterialTextView btnFb = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.btn_fb);
      if (btnFb == null) {
        break missingId;
      }

      id = R.id.btn_others;
      MaterialTextView btnOthers = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.btn_others);
      if (btnOthers == null) {
        break missingId;
      }

      // Refers to the same R class imported above, written out in full; the id resolves to the
      // same value either way.
      id = net.lorrefen.sxyd.app.R.id.cancel_button;
      AppCompatTextView cancelButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, net.lorrefen.sxyd.app.R.id.cancel_button);
      if (cancelButton == null) {
        break missingId;
      }

      id = net.lorrefen.sxyd.app.R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, net.lorrefen.sxyd.app.R.id.title);
      if (title == null) {
        break missingId;
      }

      // The LinearLayoutCompat cast happens last, so a missing child is reported before a wrong
      // root class is detected.
      return new ShareDialogBinding((LinearLayoutCompat) rootView, btnFb, btnOthers, cancelButton);
    }
    // With both buttons missing, the message names btn_fb only, because that lookup runs first and
    // breaks at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
