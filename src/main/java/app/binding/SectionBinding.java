/*
 * Binds a section layout under a ConstraintLayout root whose children include two LinearLayout
 * groups and a channel text. bind requires all three children, checking the boy group, the channel
 * text, then the girl group, and the binding exposes the two LinearLayout groups alongside the
 * root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout sectionBoy;

  @NonNull
  public final LinearLayout sectionGirl;

  public SectionBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout sectionBoy,
      @NonNull LinearLayout sectionGirl) {
    this.rootView = rootView;
    this.sectionBoy = sectionBoy;
    this.sectionGirl = sectionGirl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionBinding bind(@NonNull View rootView) {
    // Tracks the id under search so the thrown message can name the first absent child.
    int id;
    missingId: {
      id = R.id.section_boy;
      LinearLayout sectionBoy = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.section_boy);
      if (sectionBoy == null) {
        break missingId;
      }

      id = R.id.section_channel;
      AppCompatTextView sectionChannel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.section_channel);
      if (sectionChannel == null) {
        break missingId;
      }

      id = R.id.section_girl;
      LinearLayout sectionGirl = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.section_girl);
      if (sectionGirl == null) {
        break missingId;
      }

      // The root is cast only after every child was found, so a missing child is reported before a
      // wrong root class is noticed.
      return new SectionBinding((ConstraintLayout) rootView, sectionBoy, sectionGirl);
    }
    // Turns the recorded id into its resource name; with section_channel missing, the message
    // names that entry even if section_girl is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
