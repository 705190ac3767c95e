package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import d4.l_2;
import net.lorrefen.sxyd.app.R;
import s1.a_2;

/**
 * Three required children over a CoordinatorLayout root. bind() stops at the first one that is
 * absent.
 */
public final class UpdateNickDialogBinding implements a_2 {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Button updateNickSubmit;

  @NonNull
  public final EditText updateNickSubmitEdit;

  @NonNull
  public final TextView updateNickSubmitEditTip;

  public UpdateNickDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button updateNickSubmit, @NonNull EditText updateNickSubmitEdit,
      @NonNull TextView updateNickSubmitEditTip) {
    this.rootView = rootView;
    this.updateNickSubmit = updateNickSubmit;
    this.updateNickSubmitEdit = updateNickSubmitEdit;
    this.updateNickSubmitEditTip = updateNickSubmitEditTip;
  }

  @Override
  @NonNull
  public View b() {
    return rootView;
  }

  @NonNull
  public static UpdateNickDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the exception names the first missing view.
    int id;
    missingId: {
      id = R.id.update_nick_submit;
      Button updateNickSubmit = (Button) l_2.f(R.id.update_nick_submit, rootView);
      if (updateNickSubmit == null) {
        break missingId;
      }

      id = R.id.update_nick_submit_edit;
      EditText updateNickSubmitEdit = (EditText) l_2.f(R.id.update_nick_submit_edit, rootView);
      if (updateNickSubmitEdit == null) {
        break missingId;
      }

      id = R.id.update_nick_submit_edit_tip;
      TextView updateNickSubmitEditTip = (TextView) l_2.f(R.id.update_nick_submit_edit_tip, rootView);
      if (updateNickSubmitEditTip == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root of another type throws
      // ClassCastException, not the missing-view error.
      return new UpdateNickDialogBinding((CoordinatorLayout) rootView, updateNickSubmit,
          updateNickSubmitEdit, updateNickSubmitEditTip);
    }
    // Only reached through break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
