/*
 * Binds a list screen whose root is itself a NewStatusLayout wrapping a RecyclerView. bind finds
 * the single required child and returns a binding that exposes the root under two fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evbetor.app.widget.NewStatusLayout;

import net.lorrefen.sxyd.app.R;

public final class ListStatusBinding implements ViewBinding {
  @NonNull
  public final NewStatusLayout rootView;

  @NonNull
  public final RecyclerView bindList;

  @NonNull
  public final NewStatusLayout statusLayout;

  public ListStatusBinding(@NonNull NewStatusLayout rootView, @NonNull RecyclerView bindList,
      @NonNull NewStatusLayout statusLayout) {
    this.rootView = rootView;
    this.bindList = bindList;
    this.statusLayout = statusLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListStatusBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants and not the root itself, so bind_list must
    // sit below the root; if it is absent, its resource name goes into the exception.
    RecyclerView bindList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.bind_list);
    if (bindList == null) {
      String missingId = rootView.getResources().getResourceName(R.id.bind_list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root view doubles as the status layout.
    NewStatusLayout statusLayout = (NewStatusLayout) rootView;

    // rootView and statusLayout receive the same object, so both fields refer to one view; a root
    // of another type has already failed with ClassCastException at the cast above.
    return new ListStatusBinding(statusLayout, bindList, statusLayout);
  }
}
