/*
 * Keeps the purchase button and the two help-link views of the user help row, found once by id.
 */
package app.vip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.lorrefen.sxyd.app.R;

public final class UserHelpViewHolder extends RecyclerView.ViewHolder {
  public final TextView actionText;
  public final View helpView;
  public final View explainView;
  
  public UserHelpViewHolder(View itemView) {
    super(itemView);
    // Button whose text and click action UserHelpAdapter sets.
    this.actionText = itemView.findViewById(R.id.item_vip_diamond_status_action);
    this.helpView = itemView.findViewById(R.id.item_help_text);
    this.explainView = itemView.findViewById(R.id.item_explain_text);
  }
}
