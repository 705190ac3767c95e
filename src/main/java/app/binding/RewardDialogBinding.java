/*
 * Binds a dialog rooted at a ConstraintLayout that holds the reward_coin and reward_ok text views.
 * bind looks both up in that order and throws a NullPointerException naming the first missing one;
 * otherwise it returns a binding whose getRoot gives the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RewardDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  
  @NonNull
  public final AppCompatTextView rewardCoin;
  
  @NonNull
  public final AppCompatTextView rewardOk;
  
  public RewardDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView rewardCoin, @NonNull AppCompatTextView rewardOk) {
    this.rootView = rootView;
    this.rewardCoin = rewardCoin;
    this.rewardOk = rewardOk;
  }
  
  @NonNull
  public static RewardDialogBinding bind(@NonNull View view) {
    // Both children must be AppCompatTextView; a view of another type under these IDs fails the
    // cast with ClassCastException.
    int i = R.id.reward_coin;
    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.reward_coin);
    if (appCompatTextView2 != null) {
      i = R.id.reward_ok;
      AppCompatTextView appCompatTextView1 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.reward_ok);
      if (appCompatTextView1 != null)
        return new RewardDialogBinding((ConstraintLayout)view, appCompatTextView2, appCompatTextView1); 
    } 
    // i still holds reward_ok's ID if only that lookup failed, so the message names it.
    String str = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }
  
  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
