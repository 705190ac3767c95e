/*
 * Shows a horizontally scrolling banner of items in a RecyclerView that snaps one page at a time,
 * with a row of dot indicators overlaid at the bottom. setData fills the adapter and builds one
 * dot per item, or none for a single item. It then jumps to a position near Integer.MAX_VALUE / 2
 * that is a multiple of the item count, so positions reduce to items and dots by modulo. Auto-play
 * posts a Runnable on a Handler after a delay. startAutoPlay, window attach and detach, and
 * visibility changes switch autoPlayState between started and stopped. Height is derived from
 * width and ratio in onMeasure.
 */
package com.evbetor.app.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import banner.ActionConsumer;
import banner.BannerAdapter;
import banner.BannerAutoPlay;
import banner.BannerItem;
import banner.BannerScrollListener;

import net.lorrefen.sxyd.app.R;

import elritix.io.component.utils.DensityUtils;
import elritix.io.component.widget.NoConflictRecyclerView;

public class ElritixBannerView extends FrameLayout {

    private static final int STATE_STARTED = 1;
    private static final int STATE_STOPPED = 2;
    /**
     * Created with no Looper argument, so it posts to the constructing thread's Looper.
     * removeCallbacksAndMessages(null) on it clears every pending auto-play post.
     */
    public final Handler handler = new Handler();
    public final BannerAdapter adapter;
    public final int itemMargin;
    public final NoConflictRecyclerView recyclerView;
    public final LinearLayout indicatorLayout;
    public final GradientDrawable defaultIndicator;
    public final GradientDrawable selectedIndicator;
    /**
     * Starts at 0, which is neither STATE_STARTED nor STATE_STOPPED, so the first startAutoPlay
     * call always posts the runnable.
     */
    public int autoPlayState;
    public long intervalMillis = 5000L;

    /**
     * Adapter position of the shown page; selectIndicator and setData reduce it modulo the dot or
     * item count.
     */
    public int currentPosition;

    /**
     * Divides the usable width (width minus itemMargin on both sides) to give the height in
     * onMeasure.
     */
    public float ratio = 1F;

    public final Runnable autoPlayRunnable = new BannerAutoPlay(this);

    public ElritixBannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        int defaultSize = DensityUtils.dpToPx(8);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ElritixBannerView);
        int indicatorSize =
            a.getDimensionPixelSize(R.styleable.ElritixBannerView_elritix_indicator_size, defaultSize);
        itemMargin = a.getDimensionPixelSize(R.styleable.ElritixBannerView_elritix_item_margin, 0);
        int indicatorBottomMargin = a.getDimensionPixelSize(
            R.styleable.ElritixBannerView_elritix_indicator_bottom_margin,
            DensityUtils.dpToPx(16)
        );
        int indicatorColorDefault = a.getColor(
            R.styleable.ElritixBannerView_elritix_indicator_color_default, 0x7BFFFFFF
        );
        int indicatorColorSelected = a.getColor(
            R.styleable.ElritixBannerView_elritix_indicator_color_selected, Color.WHITE
        );
        // The value 1 aligns the dots to the start and 3 to the end; the default 2, or any other
        // value, centers them.
        int indicatorGravity =
            a.getInt(R.styleable.ElritixBannerView_elritix_indicator_gravity, 2);
        ratio = a.getFloat(R.styleable.ElritixBannerView_elritix_ratio, 1F);
        a.recycle();

        adapter = new BannerAdapter(this);
        adapter.setHasStableIds(true);
        recyclerView = new NoConflictRecyclerView(context);
        indicatorLayout = new LinearLayout(context);
        addView(recyclerView, new FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ));
        recyclerView.setLayoutManager(new LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        ));
        // Makes each fling settle on one whole item, so the horizontal list behaves like pages.
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.addOnScrollListener(new BannerScrollListener(this));

        indicatorLayout.setPadding(
            indicatorSize, indicatorSize, DensityUtils.dpToPx(30), indicatorSize
        );
        if (indicatorGravity == 1) {
            indicatorLayout.setGravity(Gravity.START);
        } else if (indicatorGravity == 3) {
            indicatorLayout.setGravity(Gravity.END);
        } else {
            indicatorLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        );
        lp.bottomMargin = indicatorBottomMargin;
        addView(indicatorLayout, lp);

        defaultIndicator = new GradientDrawable();
        defaultIndicator.setSize(indicatorSize, indicatorSize);
        defaultIndicator.setColor(indicatorColorDefault);
        // A corner radius of at least half the size rounds the square drawable into a circle. The
        // two drawables are shared by every dot ImageView.
        defaultIndicator.setCornerRadius(indicatorSize);
        selectedIndicator = new GradientDrawable();
        selectedIndicator.setSize(indicatorSize, indicatorSize);
        selectedIndicator.setColor(indicatorColorSelected);
        selectedIndicator.setCornerRadius(indicatorSize);
    }

    /**
     * Maps an unbounded adapter position onto a dot index by modulo. For example, position
     * 1073741821 with 4 dots gives 1073741821 % 4 = 1, so the second dot is selected. Returning
     * when there are no dots also avoids a modulo by zero.
     */
    public static void selectIndicator(ElritixBannerView bannerView, int position) {
        LinearLayout layout = bannerView.indicatorLayout;
        int childCount = layout.getChildCount();
        if (childCount == 0) {
            return;
        }
        int current = position % childCount;
        for (int i = 0; i < childCount; i++) {
            ImageView imageView = (ImageView) layout.getChildAt(i);
            imageView.setImageDrawable(
                i == current ? bannerView.selectedIndicator : bannerView.defaultIndicator
            );
        }
    }

    /**
     * The new interval is stored even when already started, but it only applies to the next
     * posting. The state check keeps repeated calls from stacking several pending runnables.
     */
    public final void startAutoPlay(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        if (autoPlayState != STATE_STARTED) {
            autoPlayState = STATE_STARTED;
            handler.postDelayed(autoPlayRunnable, intervalMillis);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof ViewPager) {
                parent.requestDisallowInterceptTouchEvent(true);
                break;
            }
            parent = parent.getParent();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay(intervalMillis);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every pending post on the handler, so no auto-play tick runs while detached;
        // reattaching restarts it through onAttachedToWindow.
        if (autoPlayState == STATE_STARTED) {
            autoPlayState = STATE_STOPPED;
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // Worked example: with width 1080, itemMargin 24 and ratio 2, the height is (1080 - 48) /
        // 2 = 516, truncated to int. The children are remeasured at exactly that height, and the
        // parent's height constraint is ignored.
        int height = (int) ((width - 2 * itemMargin) / ratio);
        measureChildren(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Fires for changes to this view or an ancestor; any state other than VISIBLE stops
        // auto-play the same way a detach does.
        if (visibility == VISIBLE) {
            startAutoPlay(intervalMillis);
        } else {
            if (autoPlayState == STATE_STARTED) {
                autoPlayState = STATE_STOPPED;
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    public void setData(List<? extends BannerItem> list) {
        // An empty list leaves the current items, dots and position unchanged.
        if (list.isEmpty()) {
            return;
        }

        // Removing and reposting restarts the countdown, so the new data is shown for a full
        // interval before auto-play advances.
        handler.removeCallbacksAndMessages(null);
        if (autoPlayState == STATE_STARTED) {
            handler.postDelayed(autoPlayRunnable, intervalMillis);
        }
        BannerAdapter adapter = this.adapter;
        adapter.items.clear();
        adapter.notifyDataSetChanged();

        int count = list.size();
        if (count > 0) {
            LinearLayout layout = this.indicatorLayout;
            // A single item gets no dots, which makes selectIndicator return early for it.
            if (count == 1) {
                layout.removeAllViews();
            } else {
                int indicatorSize = DensityUtils.dpToPx(8);
                layout.removeAllViews();
                // Uses currentPosition as it stands before the reset below to choose which dot
                // starts selected.
                int current = currentPosition % count;
                for (int i = 0; i < count; i++) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageDrawable(
                        i == current ? selectedIndicator : defaultIndicator
                    );
                    // Gap on each side of a dot is a third of the 8dp size, by integer division;
                    // the size from the XML attribute is not used here.
                    int indicatorItemPadding = indicatorSize / 3;
                    imageView.setPadding(
                        indicatorItemPadding, 0, indicatorItemPadding, 0
                    );
                    layout.addView(
                        imageView, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    );
                }
            }
        }

        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();

        // Start in the middle of a huge range so the banner can loop in both directions.
        int position = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % list.size();
        currentPosition = position;
        recyclerView.scrollToPosition(position);
    }

    public void setOnItemClickListener(ActionConsumer listener) {
        adapter.itemClickListener = listener;
    }
}
