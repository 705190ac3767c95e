/*
 * Shows one header card for the user, built from three optional sources. user supplies the avatar
 * and name, membership supplies the expiry line, and card supplies the savings line. Each block is
 * bound only when its field is non-null, so a null source leaves that part of the card as inflated
 * or as last bound. The fragment field is installed as the check-details click listener in
 * onCreateViewHolder, so it must be set before the list creates the header.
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
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.evbetor.app.ui.bookdetail.BookDetailHelper;
import com.evbetor.app.ui.discount.user.DiscountUserFragment;

import net.lorrefen.sxyd.app.R;

import model.DiscountInfo;
import app.model.UserInfo;
import app.util.AppUtils;

public final class DiscountUserHeaderAdapter
    extends DelegateAdapter.Adapter<DiscountUserHeaderHolder> {

  public UserInfo user;
  public DiscountInfo card;
  public DiscountInfo membership;
  public DiscountUserFragment fragment;

  @NonNull @Override
  public LayoutHelper onCreateLayoutHelper() {
    return new SingleLayoutHelper();
  }

  @NonNull @Override
  public DiscountUserHeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_discount_user_header, parent, false);
    DiscountUserHeaderHolder discountUserHeaderHolder = new DiscountUserHeaderHolder(view);
    discountUserHeaderHolder.avatar = view.findViewById(R.id.discount_user_card_avatar);
    discountUserHeaderHolder.name = view.findViewById(R.id.discount_user_card_name);
    discountUserHeaderHolder.time = view.findViewById(R.id.discount_user_card_time);
    discountUserHeaderHolder.saveTotal = view.findViewById(R.id.discount_user_card_save_total);
    discountUserHeaderHolder.checkDetails = view.findViewById(R.id.discount_user_check_details);
    // The listener is attached once, at creation. Assigning fragment afterwards does not reach an
    // existing holder.
    discountUserHeaderHolder.checkDetails.setOnClickListener(fragment);
    return discountUserHeaderHolder;
  }

  @Override
  public int getItemCount() {
    return 1;
  }

  @Override
  public void onBindViewHolder(@NonNull DiscountUserHeaderHolder holder, int position) {
    Context context = holder.itemView.getContext();
    if (user != null) {
      // img_user serves as both placeholder and error image. The avatar is center-cropped and
      // shown without animation.
      Glide.with(context)
          .load(user.avatar)
          .apply(
              BookDetailHelper.INSTANCE.createRequestOptions(R.drawable.img_user)
                  .error(R.drawable.img_user)
                  .dontAnimate()
                  .centerCrop())
          .into(holder.avatar);
      String name = user.name;
      holder.name.setText(name);
    }

    if (membership != null) {
      // expireTime is multiplied by 1000L, so the product is computed as a long even if expireTime
      // is an int; for example, 86400 becomes 86400000. It is then formatted as yyyy-MM-dd into
      // the expiry string.
      String msg =
          context.getString(
              R.string.account_discount_expiry_time,
              AppUtils.formatDate(membership.expireTime * 1000L, "yyyy-MM-dd"));

      holder.time.setText(msg);
    }

    if (card != null) {
      // A non-empty saveText is shown as is. Only an empty one makes the text get built from the
      // discount_product_user_own_save_hint template and saveAmount.
      if (!card.saveText.isEmpty()) {
        holder.saveTotal.setText(card.saveText);
      } else {
        String discountProductUserOwnSaveHint =
            context.getString(R.string.discount_product_user_own_save_hint);
        String str = String.format(discountProductUserOwnSaveHint, card.saveAmount);
        SpannableStringBuilder userOwnSave = new SpannableStringBuilder(str);

        ForegroundColorSpan saveAmountRedColor =
            new ForegroundColorSpan(Color.parseColor("#EB5567"));

        // As in the rank rows, the red span covers the last 3 + digit-count characters. For
        // example, a saveAmount of 42 colors the final 5 characters.
        int length = String.valueOf(card.saveAmount).length();
        userOwnSave.setSpan(
            saveAmountRedColor,
            str.length() - (3 + length),
            str.length(),
            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.saveTotal.setText(userOwnSave);
      }
    }
  }

  @Override
  public int getItemViewType(int position) {
    return 6;
  }
}
