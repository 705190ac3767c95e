/*
 * Renders the list of VIP diamond products as vlayout rows with left and right margins. Each
 * VipProductWrapper's name, description, status visibility and price are bound into a
 * DiamondViewHolder. The price comes from the store product when one is attached; otherwise it is
 * built from the recharge record's price and currency. The row at selectedIndex is shown selected,
 * and every other row is not.
 */
package app.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import product.Product;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.velverel.app.ui.vip.VipProductWrapper;

import java.util.ArrayList;
import java.util.Locale;

import elritix.io.component.utils.DensityUtils;

import net.lorrefen.sxyd.app.R;

public final class DiamondAdapter extends DelegateAdapter.Adapter {
  /**
   * Raw list whose elements are cast to VipProductWrapper when bound; it must be set before the
   * adapter is asked for its count.
   */
  public ArrayList diamonds;
  /**
   * Index of the highlighted row; a change shows only on rows bound after it.
   */
  public int selectedIndex;
  
  @Override
  public int getItemCount() {
    return diamonds.size();
  }
  
  @Override
  public int getItemViewType(int position) {
    return 2;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    DiamondViewHolder viewHolder = (DiamondViewHolder) holder;
    VipProductWrapper diamond = (VipProductWrapper) diamonds.get(position);
    
    viewHolder.nameText.setText(diamond.vipRecharge.name);
    viewHolder.descText.setText(diamond.vipRecharge.description);
    viewHolder.statusText.setVisibility(diamond.vipRecharge.showStatus ? View.VISIBLE : View.GONE);
  
    TextView priceText = viewHolder.priceText;
    Product skuItem = diamond.skuItem;
    String price;
  
    // Without a store product the price string is built here. Price "30" with currency "EUR" gives
    // "EUR 30.0", and "12.9" with "USD" gives "US$12.9", because the parsed float is appended in
    // Float.toString form. A non-numeric price makes parseFloat throw.
    if (skuItem == null) {
      Float aFloat = Float.valueOf(Float.parseFloat(diamond.vipRecharge.price));
      String currencyCode = diamond.vipRecharge.currency;
      String format;
    
      if (currencyCode.equals("USD")) {
        Locale locale = Locale.getDefault();
        StringBuilder spent = new StringBuilder().append("US$");
        spent.append(aFloat);
        format = spent.toString();
      } else if (currencyCode.equals("CNY")) {
        Locale locale = Locale.getDefault();
        StringBuilder spent = new StringBuilder().append("CN¥");
        spent.append(aFloat);
        format = spent.toString();
      } else {
        Locale locale = Locale.getDefault();
        StringBuilder spent = new StringBuilder();
        spent.append(currencyCode);
        spent.append(" ");
        spent.append(aFloat);
        format = spent.toString();
      }
    
      price = format;
    } else {
      price = skuItem.formattedPrice;
    }
    priceText.setText(price);
    
    viewHolder.groupView.setSelected(selectedIndex == position);
  }
  
  @Override
  public LayoutHelper onCreateLayoutHelper() {
    MarginLayoutHelper layoutHelper = new LinearLayoutHelper();
    layoutHelper.setMarginLeft((int) DensityUtils.dpToPx(19f));
    layoutHelper.setMarginRight((int) DensityUtils.dpToPx(19f));
    return layoutHelper;
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_diamond, parent, false);
    return new DiamondViewHolder(itemView);
  }
}
