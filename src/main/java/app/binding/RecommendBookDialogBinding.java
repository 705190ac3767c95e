/*
 * Binds a recommend-book dialog rooted at a ConstraintLayout with a close button and a
 * RecyclerView list. bind requires both children and throws with the name of the first one
 * missing; getRoot returns the root stored as rootLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecommendBookDialogBinding implements ViewBinding {

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final RecyclerView rvRecommendBookList;

  /**
   * Root view, cast from the view given to bind and returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public RecommendBookDialogBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageButton btnClose, @NonNull RecyclerView rvRecommendBookList) {
    this.rootLayout = rootLayout;
    this.btnClose = btnClose;
    this.rvRecommendBookList = rvRecommendBookList;
  }

  @NonNull
  public static RecommendBookDialogBinding bind(@NonNull View view) {
    // If btn_close is missing, the list is never looked up and the message names btn_close.
    int i = R.id.btn_close;
    AppCompatImageButton appCompatImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.btn_close);
    if (appCompatImageButton != null) {
      i = R.id.rv_recommend_book_list;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_recommend_book_list);
      if (recyclerView != null)
        return new RecommendBookDialogBinding((ConstraintLayout)view, appCompatImageButton, recyclerView);
    } 
    // The message is built from i, the last ID tried.
    String str = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  @Override
  public final View getRoot() {
    return this.rootLayout;
  }
}
