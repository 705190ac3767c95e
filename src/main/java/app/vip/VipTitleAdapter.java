/*
 * Shows one header row with a title and a rule element that carries the subtitle. The rule element
 * is hidden or shown by visible, and taps on it go to clickListener.
 */
package app.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import net.lorrefen.sxyd.app.R;

public final class VipTitleAdapter extends DelegateAdapter.Adapter {
  public String title;
  public String subtitle;
  public View.OnClickListener clickListener;
  /**
   * The two-argument constructor sets this to true; the no-argument constructor leaves it false
   * and both texts null.
   */
  public boolean visible;
  
  public VipTitleAdapter(String title, String subtitle) {
    this.visible = true;
    this.title = title;
    this.subtitle = subtitle;
  }
  
  @Override
  public int getItemCount() {
    return 1;
  }
  
  @Override
  public int getItemViewType(int position) {
    return 8;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    VipTitleViewHolder viewHolder = (VipTitleViewHolder) holder;
    
    viewHolder.titleText.setText(title);
    viewHolder.ruleTitleText.setText(subtitle);
    viewHolder.ruleView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
  
  @Override
  public LayoutHelper onCreateLayoutHelper() {
    return new SingleLayoutHelper();
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_explain_title, parent, false);
    
    VipTitleViewHolder viewHolder = new VipTitleViewHolder(itemView);
    // The listener is attached only here, when the holder is built, so clickListener must be set
    // before the row is first created; later assignments do not reach existing holders.
    viewHolder.ruleView.setOnClickListener(clickListener);
    return viewHolder;
  }

  public VipTitleAdapter() {}
}
