/*
 * A recharge-success dialog that looks up its inflated views once, in the constructor, and fills
 * them from a RechargeSuccessInfo in bindData. bindData shows at most one extra section, checked
 * in this order: a banner, then a three-column grid of recommended books, then an event list with
 * a cancel/check footer. If none of these is present, the recommendation header is hidden. show()
 * does nothing until bindData has stored data, so callers must bind first. Clicks go to
 * DialogClickListener by action code, and the window takes 80% of the screen width with wrapped
 * height.
 */
package com.evbetor.app.ui.discount;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.credentials.y_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.b_2;
import com.google.android.material.snackbar.a_2;
import com.evbetor.app.util.RichTextParser;
import com.evbetor.app.widget.TailorView;

import decoration.GridSpacingDecoration;

import net.lorrefen.sxyd.app.R;

import image.ImageOptions;
import app.model.BannerEvent;
import app.model.DataModel;
import app.model.RechargeSuccessInfo;
import app.model.RecommendData;
import app.model.RecommendList;

public final class RechargeSuccessDialog extends Dialog {
    public final TextView descView;
    public final LinearLayoutCompat descGroup;
    public final View recommendTitleGroup;
    public final TextView recommendTitleView;
    public final TextView coinView;
    public final RecyclerView recommendList;

    public final TextView titleView;
    /**
     * The title has already been passed through y_2.n here, and bindData passes it through y_2.n
     * again before showing it.
     */
    public final String title;
    public final AppCompatImageView rechargeImage;
    public final View rootView;
    public View closeView;

    public final TailorView tailorLeft;
    public final TailorView tailorRight;
    public final View lineLeft;
    public final View lineRight;

    public final View positiveButton;
    public final ImageView bannerCover;
    /**
     * Stays null until bindData runs; show() checks it so that an unbound dialog is not displayed.
     */
    public RechargeSuccessInfo successData = null;

    public RechargeSuccessDialog(Context context, String title) {
        super(context, R.style.Theme_AppCompat_Dialog_Loading_Fullscreen);
        this.title = y_2.n(title);
        setCancelable(true);
        // Inflated with no parent so that onCreate can hand the root to setContentView.
        View root = getLayoutInflater().inflate(R.layout.dialog_recharge_success2, null, false);
        this.rootView = root;
        this.positiveButton = root.findViewById(R.id.dialog_recharge_button_positive);
        this.recommendTitleGroup = root.findViewById(R.id.dialog_recommend_title_group);
        this.titleView = (TextView) root.findViewById(R.id.dialog_recharge_title);
        this.descView = (TextView) root.findViewById(R.id.dialog_recharge_desc);
        this.recommendTitleView = (TextView) root.findViewById(R.id.dialog_recommend_title);
        this.recommendList = (RecyclerView) root.findViewById(R.id.dialog_recommend_list);
        this.bannerCover = (ImageView) root.findViewById(R.id.dialog_banner_cover);
        this.closeView = root.findViewById(R.id.close_view);
        this.descGroup = (LinearLayoutCompat) root.findViewById(R.id.dialog_recharge_desc_group);
        this.coinView = (TextView) root.findViewById(R.id.dialog_recharge_coin);
        this.rechargeImage = (AppCompatImageView) root.findViewById(R.id.dialog_recharge_img);
        this.tailorLeft = (TailorView) root.findViewById(R.id.tv_success_left);
        this.tailorRight = (TailorView) root.findViewById(R.id.tv_success_right);
        this.lineLeft = root.findViewById(R.id.tv_success_line_left);
        this.lineRight = root.findViewById(R.id.tv_success_line_right);
        this.closeView = root.findViewById(R.id.close_view);
    }

    /**
     * Call this before show(). Only the first non-null of banner, recommend and eventList is
     * rendered, and the others are ignored even when present.
     */
    public final void bindData(RechargeSuccessInfo info) {
        this.successData = info;
        final TextView desc = this.descView;
        DataModel content = info.content;
        // Without content, the description keeps the text from the layout.
        if (content != null) {
            RichTextParser parser = new RichTextParser(y_2.n(content.text));
            parser.parseTags();
            desc.setText(parser.buildSpannable(getContext()));
        }
        String titleText = y_2.n(this.title);
        TextView titleLabel = this.titleView;
        titleLabel.setText(titleText);
        View leftTailor = this.tailorLeft;
        // Every decoration starts hidden (8 is View.GONE); only the event-list branch makes them
        // visible again.
        leftTailor.setVisibility(8);
        View rightTailor = this.tailorRight;
        rightTailor.setVisibility(8);
        View leftLine = this.lineLeft;
        leftLine.setVisibility(8);
        View rightLine = this.lineRight;
        rightLine.setVisibility(8);
        View titleGroup = this.recommendTitleGroup;
        TextView recommendTitle = this.recommendTitleView;
        BannerEvent bannerEvent = info.banner;
        // Banner branch: sets the section title, passes bannerEvent.image and bannerCover to the
        // b_2 call chain, attaches an a_2 listener that carries the event, and returns early
        // without showing the coin label.
        if (bannerEvent != null) {
            recommendTitle.setText(bannerEvent.title);
            final ImageView banner = this.bannerCover;
            b_2.d(getContext()).l(bannerEvent.image).J(ImageOptions.defaultTransition()).E(banner);
            banner.setOnClickListener(new a_2(1, this, bannerEvent));
            // 0 is View.VISIBLE; the header and banner appear only after they have been filled.
            titleGroup.setVisibility(0);
            banner.setVisibility(0);
            return;
        }
        RecyclerView list = this.recommendList;
        TextView coin = this.coinView;
        RecommendData recommendData = info.recommend;
        // Recommend branch: shows the coin label and lays the books out in a 3-column grid through
        // adapter type 0.
        if (recommendData != null) {
            coin.setVisibility(0);
            recommendTitle.setText(y_2.n(recommendData.title));
            list.setLayoutManager(new GridLayoutManager(getContext(), 3));
            GridSpacingDecoration.DecorationBuilder spacing = new GridSpacingDecoration.DecorationBuilder();
            spacing.horizontalSpacing = 16;
            spacing.verticalSpacing = 8;
            spacing.edgeSpacing = 16;
            list.addItemDecoration(new GridSpacingDecoration(spacing));
            final RecommendAdapter recommendAdapter = new RecommendAdapter(this, 0);
            recommendAdapter.setNewData(recommendData.books);
            list.setAdapter(recommendAdapter);
            // A tap opens detail for the tapped book through RecommendItemClickListener, which
            // also dismisses this dialog.
            list.addOnItemTouchListener(new RecommendItemClickListener(this, recommendData, recommendAdapter));
            titleGroup.setVisibility(0);
            list.setVisibility(0);
            return;
        }
        RecommendList eventList = info.eventList;
        // Event-list branch: restyles the dialog as a payment success with red title and coin
        // text, hides the description and the positive button, shows the side lines and tailor
        // views, and lists the events through adapter type 1.
        if (eventList != null) {
            leftLine.setVisibility(0);
            rightLine.setVisibility(0);
            desc.setVisibility(8);
            this.positiveButton.setVisibility(8);
            this.rechargeImage.setBackgroundResource(R.drawable.img_dialog_sign_success1);
            desc.setVisibility(8);
            coin.setTextColor(Color.parseColor("#FF6060"));
            coin.setVisibility(0);
            this.descGroup.setVisibility(0);
            final TextView successTitle = this.titleView;
            successTitle.setVisibility(0);
            successTitle.setTextColor(Color.parseColor("#FF6060"));
            successTitle.setText(y_2.n(getContext().getText(R.string.payment_pay_success).toString()));
            leftTailor.setVisibility(0);
            rightTailor.setVisibility(0);
            recommendTitle.setText(y_2.n(eventList.title));
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            final RecommendAdapter eventAdapter = new RecommendAdapter(this, 1);
            eventAdapter.setNewData(eventList.events);
            list.setAdapter(eventAdapter);
            // The footer is inflated against the list to get layout params but is not attached
            // (false); addFooterView adds it to the adapter instead.
            final View footer = getLayoutInflater().inflate(R.layout.layout_footer_recharge_dialog, list, false);
            final TextView cancelAction = (TextView) footer.findViewById(R.id.dialog_action_cancel);
            TextView checkAction = (TextView) footer.findViewById(R.id.dialog_action_check);
            cancelAction.setText(y_2.n(cancelAction.getText().toString()));
            checkAction.setText(y_2.n(checkAction.getText().toString()));
            // Codes 2 and 3 make DialogClickListener either just dismiss or open the coupon screen
            // and then dismiss.
            cancelAction.setOnClickListener(new DialogClickListener(this, 2));
            checkAction.setOnClickListener(new DialogClickListener(this, 3));
            eventAdapter.addFooterView(footer);
            titleGroup.setVisibility(0);
            list.setVisibility(0);
            return;
        }
        // Reached only when none of the three sections exists, so the recommendation header is
        // hidden.
        titleGroup.setVisibility(8);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // rootView was inflated in the constructor; listeners are attached here, with code 0 for
        // the close view and 1 for the positive button.
        setContentView(this.rootView);
        this.closeView.setOnClickListener(new DialogClickListener(this, 0));
        this.positiveButton.setOnClickListener(new DialogClickListener(this, 1));
    }

    @Override
    public final void onStart() {
        super.onStart();
        int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
        // -2 is WRAP_CONTENT for the height; for example, a 1080 px wide screen gives an 864 px
        // wide window.
        getWindow().setLayout((int) (((double) widthPixels) * 0.8d), -2);
    }

    @Override
    public final void show() {
        // Returns without showing when bindData has never stored data.
        if (this.successData == null) {
            return;
        }
        super.show();
    }
}
