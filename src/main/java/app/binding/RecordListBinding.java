/*
 * Binds a record list layout rooted at a FrameLayout that holds a RecyclerView and a StatusLayout.
 * bind requires both children in that order, throws a NullPointerException naming the first one
 * absent, and casts the root to FrameLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evbetor.app.widget.StatusLayout;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecordListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;
  
  @NonNull
  public final RecyclerView recordList;
  
  @NonNull
  public final StatusLayout recordStatus;
  
  public RecordListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recordList, @NonNull StatusLayout recordStatus) {
    this.rootView = rootView;
    this.recordList = recordList;
    this.recordStatus = recordStatus;
  }
  
  @NonNull
  public static RecordListBinding bind(@NonNull View view) {
    // i is updated before each lookup so the error below reports the view actually missing, e.g.
    // record_status when only the list is found.
    int i = R.id.record_list;
    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.record_list);
    if (recyclerView != null) {
      i = R.id.record_status;
      StatusLayout statusLayout = (StatusLayout) ViewBindings.findChildViewById(view, R.id.record_status);
      if (statusLayout != null)
        return new RecordListBinding((FrameLayout)view, recyclerView, statusLayout); 
    } 
    String str = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }
  
  /**
   * Returns the FrameLayout that bind cast from its argument.
   */
  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
