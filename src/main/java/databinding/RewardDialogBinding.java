/*
 * Looks up the reward dialog's close button, commit button, reward view and reward list by id,
 * once, under a view that was already inflated. Callers then reach these views as fields instead
 * of searching the tree again.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.lorrefen.sxyd.app.R;

/** The views of dialog_reward that RewardDialog binds; frameLayout is the dialog's backdrop, its root. */
public final class RewardDialogBinding implements ViewBinding {
  @NonNull public final View frameLayout;
  @NonNull public final AppCompatImageView dialogRewardClose;
  @NonNull public final AppCompatTextView dialogRewardCommit;
  @NonNull public final View rewardView;
  @NonNull public final RecyclerView rewardList;

  private RewardDialogBinding(View root) {
    this.frameLayout = root;
    this.dialogRewardClose = root.findViewById(R.id.dialog_reward_close);
    this.dialogRewardCommit = root.findViewById(R.id.dialog_reward_commit);
    this.rewardView = root.findViewById(R.id.reward_view);
    // The list's field is named rewardList, but its id is dialog_reward_rv, so searching the
    // layout for the field's name will not find it.
    this.rewardList = root.findViewById(R.id.dialog_reward_rv);
  }

  /**
   * bind inflates nothing: the caller passes the dialog_reward root, and each call runs the four
   * lookups again and returns a new binding.
   */
  @NonNull
  public static RewardDialogBinding bind(@NonNull View view) {
    return new RewardDialogBinding(view);
  }

  @Override
  @NonNull
  public View getRoot() {
    return frameLayout;
  }
}
