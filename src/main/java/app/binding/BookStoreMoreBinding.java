/*
 * Binds a screen whose root is a CoordinatorLayout to typed references for its RecyclerView,
 * SwipeRefreshLayout, NewStatusLayout, toolbar and top FrameLayout. The static bind method looks
 * up each child id in a fixed order. It either returns a binding that holds those views or throws
 * as soon as one is absent. The constructor only stores what it is given, and every field is
 * final, so the references stay fixed for the binding's life.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evbetor.app.widget.NewStatusLayout;


import net.lorrefen.sxyd.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BookStoreMoreBinding implements ViewBinding {
  /**
   * This is the same object passed to bind, narrowed to CoordinatorLayout, and getRoot hands it
   * back.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView bookStoreMoreList;

  @NonNull
  public final SwipeRefreshLayout bookStoreMoreRefresh;

  @NonNull
  public final NewStatusLayout messageListStatus;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout topPanel;

  public BookStoreMoreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView bookStoreMoreList, @NonNull SwipeRefreshLayout bookStoreMoreRefresh,
      @NonNull NewStatusLayout messageListStatus, @NonNull Toolbar toolbar,
      @NonNull FrameLayout topPanel) {
    this.rootView = rootView;
    this.bookStoreMoreList = bookStoreMoreList;
    this.bookStoreMoreRefresh = bookStoreMoreRefresh;
    this.messageListStatus = messageListStatus;
    this.toolbar = toolbar;
    this.topPanel = topPanel;
  }

  @NonNull
  public static BookStoreMoreBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id just tried.
    // Only a run where every lookup succeeds reaches the return at the end of the block.
    missingId: {
      id = R.id.book_store_more_list;
      RecyclerView bookStoreMoreList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bookStoreMoreList == null) {
        break missingId;
      }

      id = R.id.book_store_more_refresh;
      SwipeRefreshLayout bookStoreMoreRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (bookStoreMoreRefresh == null) {
        break missingId;
      }

      // The to-top image must be present for bind to succeed, although the constructor takes no
      // parameter for it.
      id = R.id.book_store_to_top;
      AppCompatImageView bookStoreToTop = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (bookStoreToTop == null) {
        break missingId;
      }

      id = R.id.message_list_status;
      NewStatusLayout messageListStatus = (NewStatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageListStatus == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The id comes from net.lorrefen.sxyd.app.R. The view found must be a FrameLayout.
      id = net.lorrefen.sxyd.app.R.id.topPanel;
      FrameLayout topPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a CoordinatorLayout. In the same
      // way, each child cast above fails if a view with that id has a different type.
      return new BookStoreMoreBinding((CoordinatorLayout) rootView, bookStoreMoreList,
          bookStoreMoreRefresh, messageListStatus, toolbar, topPanel);
    }
    // getResourceName yields a package:type/entry string, so a missing toolbar gives a message
    // ending in ":id/toolbar" after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
