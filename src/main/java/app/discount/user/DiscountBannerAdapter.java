/*
 * Supplies one full-width banner row to a vlayout DelegateAdapter page. SingleLayoutHelper places
 * the row and getItemCount fixes the count at one. The click handler set in onCreateViewHolder
 * passes the banner's openTarget to AppUtils.setupUri. bannerData is a public field that the owner
 * assigns, and the handler reads it at tap time rather than when the view is built, so a later
 * assignment still reaches an existing row.
 */
package app.discount.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import net.lorrefen.sxyd.app.R;

import app.model.BannerEvent;
import app.util.AppUtils;

public final class DiscountBannerAdapter extends DelegateAdapter.Adapter<DiscountBannerHolder> {

  public BannerEvent bannerData;

  @NonNull @Override
  public LayoutHelper onCreateLayoutHelper() {
    return new SingleLayoutHelper();
  }

  @NonNull @Override
  public DiscountBannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    View view =
        LayoutInflater.from(context).inflate(R.layout.item_discount_user_banner, parent, false);
    view.setOnClickListener(
        v -> {
          // bannerData must be non-null by the time of a tap. A blank or whitespace-only target
          // such as "  " is skipped, so that tap does nothing.
          String data = bannerData.openTarget;
          if (data != null && !data.trim().isEmpty()) {
            AppUtils.setupUri(context, data);
          }
        });
    DiscountBannerHolder discountBannerHolder = new DiscountBannerHolder(view);
    AppCompatImageView bannerView =
        (AppCompatImageView) view.findViewById(R.id.discount_user_banner);
    view.findViewById(R.id.discount_user_banner_group);
    return discountBannerHolder;
  }

  @Override
  public int getItemCount() {
    return 1;
  }

  @Override
  public void onBindViewHolder(@NonNull DiscountBannerHolder holder, int position) {
    // Binding this item always throws.
    throw new NullPointerException();
  }

  /**
   * The six adapters in this package each return a different constant here: privilege 1, banner 2,
   * rank 3, book 4, title 5, header 6.
   */
  @Override
  public int getItemViewType(int position) {
    return 2;
  }
}
