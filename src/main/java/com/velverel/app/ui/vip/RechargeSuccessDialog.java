/*
 * Shows the result of a recharge: a title, a rich-text message and, optionally, a banner, a grid
 * of recommended books or a list of events. The constructor inflates the layout and looks up all
 * views, so bindData can fill them before the dialog is created. show does nothing until bindData
 * has stored data, and onCreate later attaches the content and wires the positive button. onStart
 * sizes the window to 80% of the screen width, and the disposables are disposed when the window
 * detaches.
 */
package com.velverel.app.ui.vip;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evbetor.app.util.RichTextParser;
import com.evbetor.app.view.manager.ItemClickHandler;

import net.lorrefen.sxyd.app.R;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import decoration.GridSpacingDecoration;
import app.model.BannerEvent;
import app.model.DataModel;
import app.model.RecommendData;
import app.model.RecommendList;
import app.model.RechargeSuccessInfo;

public final class RechargeSuccessDialog extends Dialog {
    /**
     * Written into titleView on each bindData call.
     */
    public final String title;
    public final View contentView;
    public final View titleGroup;
    public final View positiveButton;
    public final TextView titleView;
    public final TextView descView;
    public final TextView recommendTitle;
    public final RecyclerView recommendList;
    public final ImageView bannerCover;
    public final LinearLayoutCompat descGroup;
    public final TextView coinView;
    /**
     * Stays null until bindData runs, and show checks it before displaying anything.
     */
    public RechargeSuccessInfo data = null;
    /**
     * Disposed in onDetachedFromWindow, so whatever is added here ends along with the dialog.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    // Only shown once data has been bound.
    @Override
    public final void show() {
        // Without data the call returns silently and the dialog never appears.
        if (this.data == null) {
            return;
        }
        super.show();
    }


    /**
     * Fills the message and title, then uses the first non-null of banner, recommend and
     * eventList; if all three are null, it hides the title group. Views set here are 8 for
     * View.GONE and 0 for View.VISIBLE.
     */
    public final void bindData(RechargeSuccessInfo info) {
        this.data = info;
        DataModel dataModel = info.message;
        if (dataModel != null) {
            String text = dataModel.text;
            // Literal backslash-n pairs in the text become real line breaks, so "a\nb" as two
            // characters between the letters shows on two lines.
            if (text.contains("\\n")) {
                text = text.replace("\\n", "\n");
            }
            RichTextParser parser = new RichTextParser(text);
            parser.parseTags();
            SpannableStringBuilder builder = parser.buildSpannable(
                    this.getContext());
            // The same parsed text is built twice, so descView and coinView each get their own
            // spannable instance.
            SpannableStringBuilder builder2 = parser.buildSpannable(
                    this.getContext());
            this.descView.setText(builder);
            this.coinView.setText(builder2);
        }
        this.titleView.setText(this.title);
        BannerEvent bannerEvent = info.banner;

        if (bannerEvent != null) {
            this.coinView.setVisibility(8);
            this.descGroup.setVisibility(0);
            this.recommendTitle.setText(bannerEvent.title);
            com.bumptech.glide.Glide.with(this.getContext())
                    .load(bannerEvent.imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(this.bannerCover);
            // A banner tap opens its target through the deep-link router and then closes the
            // dialog.
            this.bannerCover.setOnClickListener((view -> {
                    navigation.deeplink.DeepLinkRouter.INSTANCE.openUriStringDefault(getContext(), bannerEvent.openTarget);
                    dismiss(); }));
            this.titleGroup.setVisibility(0);
            this.bannerCover.setVisibility(0);
            // Return so that a banner shuts out the books and events branches.
            return;
        } else {
            RecommendData recommendData = info.recommend;
            if (recommendData != null) {
                this.coinView.setVisibility(8);
                this.descGroup.setVisibility(0);
                this.recommendTitle.setText(recommendData.title);
                // Books show in three columns, with the spacing decoration built from the values
                // set below.
                this.recommendList.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
                GridSpacingDecoration.DecorationBuilder spacing = new GridSpacingDecoration.DecorationBuilder();
                spacing.horizontalSpacing = 16;
                spacing.verticalSpacing = 8;
                spacing.edgeSpacing = 16;
                this.recommendList.addItemDecoration(new GridSpacingDecoration(spacing));
                // Type 0 makes the adapter bind rows as books.
                BaseQuickAdapter adapter = new RechargeItemAdapter(this, 0);
                adapter.setNewData(recommendData.books);
                this.recommendList.setAdapter(adapter);
                this.recommendList.addOnItemTouchListener(
                        new ItemClickHandler(
                                this,
                                adapter, 1));
                this.titleGroup.setVisibility(0);
                this.recommendList.setVisibility(0);
                return;
            } else {
                RecommendList list = info.eventList;
                if (list != null) {
                    // In the events case coinView is shown and descGroup is hidden, the reverse of
                    // the banner and books cases.
                    this.coinView.setVisibility(0);
                    this.descGroup.setVisibility(8);
                    this.recommendTitle.setText(list.title);
                    this.recommendList.setLayoutManager(new LinearLayoutManager(this.getContext()));
                    // Type 1 gives the event row layout and event binding.
                    RechargeItemAdapter listAdapter = new RechargeItemAdapter(
                            this, 1);
                    listAdapter.setNewData(list.events);
                    this.recommendList.setAdapter(listAdapter);
                    View footer = this.getLayoutInflater().inflate(
                            R.layout.layout_footer_recharge_dialog,
                            this.recommendList, false);
                    View positiveButton = footer.findViewById(
                            R.id.dialog_action_cancel);
                    View negativeButton = footer.findViewById(
                            R.id.dialog_action_check);
                    // The cancel view gets type 1, which only dismisses.
                    positiveButton.setOnClickListener(
                            new RechargeDialogClickListener(this, 1));
                    // The check view gets type 2, which opens the coupon screen and then
                    // dismisses.
                    negativeButton.setOnClickListener(
                            new RechargeDialogClickListener(this, 2));

                    listAdapter.addFooterView(footer);
                    this.titleGroup.setVisibility(0);
                    this.recommendList.setVisibility(0);
                } else {
                    // With no banner, books or events, only the message group stays visible.
                    this.titleGroup.setVisibility(8);
                    this.coinView.setVisibility(8);
                    this.descGroup.setVisibility(0);
                }
            }
        }
    }

    public RechargeSuccessDialog(Context context, String title) {
        super(context, R.style.Theme_AppCompat_Dialog_Loading_Fullscreen);
        this.title = title;
        this.setCancelable(true);
        // Inflated with no parent so the views exist from construction onward, before
        // setContentView runs in onCreate.
        this.contentView = this.getLayoutInflater().inflate(R.layout.dialog_recharge_success_vip, null, false);
        this.positiveButton = this.contentView.findViewById(R.id.dialog_recharge_button_positive);
        this.titleGroup = this.contentView.findViewById(R.id.dialog_recommend_title_group);
        this.titleView = this.contentView.findViewById(
                R.id.dialog_recharge_title);
        this.descView = this.contentView.findViewById(
                R.id.dialog_recharge_desc);
        this.recommendTitle = this.contentView.findViewById(
                R.id.dialog_recommend_title);
        this.recommendList = this.contentView.findViewById(
                R.id.dialog_recommend_list);
        this.bannerCover = this.contentView.findViewById(
                R.id.dialog_banner_cover);
        this.descGroup = this.contentView.findViewById(
                R.id.dialog_recharge_desc_group);
        this.coinView = this.contentView.findViewById(
                R.id.dialog_recharge_coin);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view inflated in the constructor, already filled by bindData, is attached
        // here.
        this.setContentView(this.contentView);
        RechargeDialogClickListener listener = new RechargeDialogClickListener(
                this, 0);
        // Type 0 makes the positive button only dismiss the dialog.
        this.positiveButton.setOnClickListener(listener);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.disposables.dispose();
    }

    @Override
    public final void onStart() {
        super.onStart();
        int widthPixels = this.getContext().getResources().getDisplayMetrics().widthPixels;
        if (this.getWindow() != null) {
            // The width is 80% of the screen, so 1080 pixels gives 864, and -2 is WRAP_CONTENT for
            // the height; this runs only once a window exists.
            this.getWindow().setLayout((int) ((double) widthPixels * 0.8), -2);
        }
    }
}
