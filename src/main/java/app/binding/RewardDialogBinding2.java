/*
 * Binds a dialog under a ConstraintLayout root with a close icon, a commit text, a RecyclerView
 * and an inner ConstraintLayout container. bind checks five ids in order (close, commit, list,
 * title, reward view) and fails at the first absent one with a NullPointerException carrying its
 * resource name. On success it builds the binding from the root and the found views, and getRoot
 * returns that root for attaching to the dialog window.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RewardDialogBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dialogRewardClose;

  @NonNull
  public final AppCompatTextView dialogRewardCommit;

  @NonNull
  public final RecyclerView dialogRewardRv;

  /**
   * Same object as rootView: bind passes the cast root view for both fields.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Found as a descendant by id, so this is a container nested inside the root, not the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout rewardView;

  public RewardDialogBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dialogRewardClose, @NonNull AppCompatTextView dialogRewardCommit,
      @NonNull RecyclerView dialogRewardRv, @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout rewardView) {
    this.rootView = rootView;
    this.dialogRewardClose = dialogRewardClose;
    this.dialogRewardCommit = dialogRewardCommit;
    this.dialogRewardRv = dialogRewardRv;
    this.root = root;
    this.rewardView = rewardView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardDialogBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_reward_close;
      AppCompatImageView dialogRewardClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.dialog_reward_close);
      if (dialogRewardClose == null) {
        break missingId;
      }

      id = R.id.dialog_reward_commit;
      AppCompatTextView dialogRewardCommit = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.dialog_reward_commit);
      if (dialogRewardCommit == null) {
        break missingId;
      }

      id = R.id.dialog_reward_rv;
      // The cast accepts RecyclerView or any subclass; a view of another class under this id
      // throws ClassCastException rather than the missing-view error.
      RecyclerView dialogRewardRv = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.dialog_reward_rv);
      if (dialogRewardRv == null) {
        break missingId;
      }

      id = R.id.dialog_reward_title;
      AppCompatTextView dialogRewardTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.dialog_reward_title);
      if (dialogRewardTitle == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.reward_view;
      ConstraintLayout rewardView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.reward_view);
      if (rewardView == null) {
        break missingId;
      }

      return new RewardDialogBinding2((ConstraintLayout) rootView, dialogRewardClose,
          dialogRewardCommit, dialogRewardRv, root, rewardView);
    }
    // Reports only the first missing id, so with the commit text and the list both absent, the
    // message names dialog_reward_commit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
