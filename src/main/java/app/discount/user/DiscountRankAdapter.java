/*
 * Renders the ranks list as a vertical list of numbered text lines, with a 12 dp bottom margin
 * after the block. Each row's text is the 1-based position and a dot, followed by the
 * discount_product_user_save_hint template filled with the item's name and amount. A red
 * ForegroundColorSpan then colors the tail of that text. Only the last row shows its line view.
 */
package app.discount.user;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.List;

import elritix.io.component.utils.DensityUtils;

import net.lorrefen.sxyd.app.R;

import app.model.RankItem;

public final class DiscountRankAdapter extends DelegateAdapter.Adapter<DiscountRankHolder> {

  public List<RankItem> ranks;

  @NonNull @Override
  public LayoutHelper onCreateLayoutHelper() {
    LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
    linearLayoutHelper.setMarginBottom((int) DensityUtils.dpToPx(12.0F));
    return linearLayoutHelper;
  }

  @NonNull @Override
  public DiscountRankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_discount_user_rank, parent, false);
    DiscountRankHolder item = new DiscountRankHolder(view);
    item.line = view.findViewById(R.id.item_rank_title_imaginary_line);
    item.title = view.findViewById(R.id.item_rank_title);
    return item;
  }

  @Override
  public int getItemCount() {
    return ranks.size();
  }

  @Override
  public void onBindViewHolder(@NonNull DiscountRankHolder holder, int position) {
    Context context = holder.itemView.getContext();
    RankItem item = ranks.get(position);
    String bookSaveString = context.getString(R.string.discount_product_user_save_hint);
    // The number is position + 1, so position 0 is prefixed with "1." and position 4 with "5.".
    String format =
        (position + 1) + "." + String.format(bookSaveString, item.name, item.amount);
    SpannableStringBuilder bookSave = new SpannableStringBuilder(format);
    ForegroundColorSpan amountRedColor = new ForegroundColorSpan(Color.parseColor("#EB5567"));
    // The span covers the last 3 + digit-count characters. For example, an amount of 150 has 3
    // digits, so the final 6 characters turn red. The colored part lines up with the amount only
    // if the template leaves exactly three characters after it.
    int ln = String.valueOf(item.amount).length();
    bookSave.setSpan(
        amountRedColor, format.length() - (3 + ln), format.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    holder.title.setText(bookSave);
    // Only the final row shows the line. The else branch hides it again on rows recycled from that
    // position.
    if (position == ranks.size() - 1) {
      holder.line.setVisibility(View.VISIBLE);
    } else {
      holder.line.setVisibility(View.GONE);
    }
  }

  @Override
  public int getItemViewType(int position) {
    return 3;
  }
}
