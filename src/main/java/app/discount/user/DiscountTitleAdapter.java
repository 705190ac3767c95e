/*
 * Shows one section header whose content is fixed at construction. It has a title text, a
 * countdown shown only when elapseTime is positive, and a rule button shown when showRule is true.
 * The rule text is set on every bind from the welfare_fuel_rule string, after passing through
 * y_2.n.
 */
package app.discount.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.credentials.y_2;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import net.lorrefen.sxyd.app.R;

public final class DiscountTitleAdapter extends DelegateAdapter.Adapter<DiscountTitleHolder> {

  public View.OnClickListener ruleClickListener;
  public final boolean showRule;
  public final String title;
  public final long elapseTime;

  public DiscountTitleAdapter(String title, long elapseTime, boolean showRule) {
    this.showRule = showRule;
    this.title = title;
    this.elapseTime = elapseTime;
  }

  @NonNull @Override
  public LayoutHelper onCreateLayoutHelper() {
    return new SingleLayoutHelper();
  }

  @NonNull @Override
  public DiscountTitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.discount_privilege_item_title, parent, false);
    DiscountTitleHolder discountTitleHolder = new DiscountTitleHolder(view);
    discountTitleHolder.rule = view.findViewById(R.id.discount_title_user_rule);
    discountTitleHolder.title = view.findViewById(R.id.discount_title_user_title);
    discountTitleHolder.chronometer = view.findViewById(R.id.discount_title_user_chronometer);
    discountTitleHolder.leftPoint = view.findViewById(R.id.left_point);
    discountTitleHolder.ruleText = view.findViewById(R.id.discount_title_user_rule_text);
    // ruleClickListener is read only here, so it must be assigned before the list creates the
    // header. Assigning it later does not reach an existing holder.
    discountTitleHolder.rule.setOnClickListener(ruleClickListener);
    return discountTitleHolder;
  }

  @Override
  public int getItemCount() {
    return 1;
  }

  @Override
  public void onBindViewHolder(@NonNull DiscountTitleHolder holder, int position) {
    Context context = holder.itemView.getContext();
    // An empty title is hidden with INVISIBLE, which keeps its space, and the left point follows
    // the same rule. Any other title shows both.
    holder.title.setVisibility(title.equals("") ? View.INVISIBLE : View.VISIBLE);
    holder.leftPoint.setVisibility(!title.equals("") ? View.VISIBLE : View.INVISIBLE);
    holder.title.setText(title);
    // An elapseTime of 0 or less removes the chronometer with GONE and skips the setup below. For
    // example, elapseTime 90 shows it and passes 90 on.
    holder.chronometer.setVisibility(elapseTime > 0 ? View.VISIBLE : View.GONE);
    holder.rule.setVisibility(showRule ? View.VISIBLE : View.GONE);
    String welfareFuelRule = context.getString(R.string.welfare_fuel_rule);
    String convertChinese = y_2.n(welfareFuelRule);
    holder.ruleText.setText(convertChinese);
    // The chronometer is configured only when it is visible, with setStyled(false) applied before
    // the time is handed over.
    if (elapseTime > 0) {
      holder.chronometer.setStyled(false);
      holder.chronometer.setElapseTime(elapseTime);
    }
  }

  @Override
  public int getItemViewType(int position) {
    return 5;
  }
}
