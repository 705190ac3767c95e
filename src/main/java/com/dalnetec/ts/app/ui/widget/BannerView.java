/*
 * Shows an endlessly swiping image carousel with a row of dot indicators and timed auto-advance.
 * setData builds one dot per item, fills the inner BannerPagerAdapter and jumps to a page near the
 * middle of an Integer.MAX_VALUE page range, so the user can swipe both ways. A Handler runs
 * autoScrollTask, which reposts itself and then moves one page ahead. The state field records
 * whether that task is scheduled. The start/stop methods, the window and visibility callbacks, and
 * the page callback b switch it on and off. The runnable and callback b recolour the dots the same
 * way, using the position modulo the dot count.
 */
package com.dalnetec.ts.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.RequestManager;
import elritix.io.component.utils.DensityUtils;

public class BannerView extends FrameLayout {
    /**
     * Used as a flag rather than a scroll state: SCROLL_STATE_DRAGGING means autoScrollTask is
     * posted, SCROLL_STATE_SETTLING means it was cancelled, and the initial 0 counts as not
     * scheduled.
     */
    private int state;
    /**
     * Virtual page index into a range of Integer.MAX_VALUE pages; the item shown is this value
     * modulo the item count.
     */
    private int currentPosition;
    private Handler handler = new Handler();
    private long intervalMillis = 5_000;
    private float aspectRatio = 1f;

    private ViewPager viewPager;
    private BannerPagerAdapter adapter;
    private LinearLayout indicatorContainer;
    private GradientDrawable normalDot;
    private GradientDrawable selectedDot;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        int defaultValue = DensityUtils.dpToPx(0);
        // Styleable indices 0 to 3 are read in order as normal dot colour, selected dot colour,
        // dot size and aspect ratio.
        TypedArray a = context.obtainStyledAttributes(attrs, net.lorrefen.sxyd.app.R.styleable.BannerView);
        int indicatorSize = a.getDimensionPixelSize(2, defaultValue);
        int normalBgColor = a.getColor(0,
                                       0x7BFFFFFF);
        int selectedBgColor = a.getColor(1,
                                         0xffffffff);
        aspectRatio = a.getFloat(3, 1f);
        a.recycle();

        adapter = new BannerPagerAdapter();

        viewPager = new ViewPager(context);
        viewPager.setClipChildren(false);
        viewPager.setOffscreenPageLimit(3); // 可缓存page个数
        viewPager.setPageMargin(DensityUtils.dpToPx(0));

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The pager starts at screen width by width divided by aspectRatio, e.g. 1080 px at ratio
        // 2 gives 1080 by 540; onMeasure later sets its final height.
        LayoutParams params = new LayoutParams(1 * dm.widthPixels, (int) (1 * dm.widthPixels / aspectRatio), Gravity.CENTER_HORIZONTAL);
        addView(viewPager, params);

        viewPager.a(new ViewPager.f() {
            @Override
            public void a(int state) {
                switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    stopAutoScroll();
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    break;
                }
            }

            @Override
            public void a(int i, float v) {

            }

            @Override
            public void b(int i) {
                // Keeps currentPosition in step with a page index supplied from outside, so the
                // next auto-advance continues from here.
                currentPosition = i;
                int count = indicatorContainer.getChildCount();
                if (count != 0) {
                    // The dot index wraps the virtual index, e.g. page 1073741821 with 4 dots
                    // lights dot 1.
                    int currentIndex = i % count;
                    for (int index = 0; index < count; index++) {
                        ImageView child = (ImageView) indicatorContainer.getChildAt(index);
                        if (index == currentIndex) {
                            child.setImageDrawable(selectedDot);
                        } else {
                            child.setImageDrawable(normalDot);
                        }
                    }
                }
                // After stopAutoScroll has reset the flag, this schedules the timer again; while a
                // task is still pending, the call only stores the interval.
                startAutoScroll(intervalMillis);
            }
        });
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setPadding(indicatorSize, indicatorSize, indicatorSize, indicatorSize);
        indicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                                                        LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        containerParams.bottomMargin = DensityUtils.dpToPx(8);
        addView(indicatorContainer, containerParams);

        normalDot = new GradientDrawable();
        normalDot.setSize(indicatorSize, indicatorSize);
        normalDot.setColor(normalBgColor);
        normalDot.setCornerRadius(indicatorSize);

        // 选中项的Drawable
        selectedDot = new GradientDrawable();
        selectedDot.setSize(indicatorSize, indicatorSize);
        selectedDot.setColor(selectedBgColor);
        selectedDot.setCornerRadius(indicatorSize);
    }

    /**
     * 停止自动滚动
     */
    public final void stopAutoScroll() {
        // Only cancels when a task is marked as pending, so repeated calls do nothing.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            state = ViewPager.SCROLL_STATE_SETTLING;
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void startAutoScroll(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        // Guards against posting a second copy of autoScrollTask, which would double the advance
        // rate.
        if (state != ViewPager.SCROLL_STATE_DRAGGING) {
            state = ViewPager.SCROLL_STATE_DRAGGING;
            handler.postDelayed(autoScrollTask, intervalMillis);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll(intervalMillis);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int measuredWidth = getMeasuredWidth();
        // Height is 90% of width over aspectRatio, e.g. width 1000 at ratio 2 gives 450; children
        // are then measured at exactly that height.
        int mHeight = (int) (0.9 * measuredWidth / aspectRatio);

        measureChildren(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(measuredWidth, mHeight);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startAutoScroll(intervalMillis);
        } else {
            stopAutoScroll();
        }
    }

    public void setOnItemClickListener(OnItemClickListener2 itemClickListener) {
        adapter.itemClickListener = itemClickListener;
    }

    @SuppressWarnings("unchecked")
    public void setData(List<? extends BannerItem> items) {
        // 停止自动滚动
        handler.removeCallbacksAndMessages(null);
        // 如果集合数据为空则不进行处理
        if (items.size() == 0)
            return;
        final int indicatorSize = DensityUtils.dpToPx(8);
        indicatorContainer.removeAllViews();
        for (int i = 0, size = items.size(); i < size; i++) {
            // 创建点指示器
            ImageView indicatorView = new ImageView(getContext());
            indicatorView.setImageDrawable(i == 0 ? selectedDot : normalDot);
            // Horizontal spacing is a third of the 8 dp size on each side, e.g. 24 px gives 8 px.
            int p = indicatorSize / 3;
            indicatorView.setPadding(p, 0, p, 0);
            LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            indicatorContainer.addView(indicatorView, indicatorParams);
        }

        adapter.items.clear();
        adapter.items.addAll(items);
        // 重置当前位置为中间值，使item项能够向左/右滑动
        currentPosition = Integer.MAX_VALUE / 2;
        // Rounds down to a multiple of the item count, so the first page shows item 0; e.g.
        // 1073741823 with 4 items becomes 1073741820.
        currentPosition = currentPosition - currentPosition % items.size();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);
    }

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Reposts before any early return, so the loop keeps ticking while the view is hidden
            // or the adapter is empty.
            handler.postDelayed(autoScrollTask, intervalMillis);

            if (!isShown()) {
                //如果Viewpager 不可见  return。
                return;
            }
            int count = adapter.items.size();
            if (count == 0)
                return;

            // Advances the virtual index by one; the adapter maps it back into the item list.
            currentPosition++;
            viewPager.a(currentPosition, true);
            // 更新indicator的状态
            final LinearLayout indicatorContainer = BannerView.this.indicatorContainer;
            int count2 = indicatorContainer.getChildCount();
            if (count2 != 0) {
                int currentIndex = (BannerView.this).currentPosition % count2;
                for (int index = 0; index < count2; index++) {
                    ImageView child = (ImageView) indicatorContainer.getChildAt(index);
                    if (index == currentIndex) {
                        child.setImageDrawable((BannerView.this).selectedDot);
                    } else {
                        child.setImageDrawable((BannerView.this).normalDot);
                    }
                }
            }
        }
    };

    private final class BannerPagerAdapter extends PagerAdapter {
        private List<BannerItem> items = new ArrayList<>();
        private OnItemClickListener2 itemClickListener;

        BannerPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the virtual position onto the real list, e.g. position 1073741825 with 4 items
            // loads item 1.
            final int realPosition = position % items.size();
            final Context context = container.getContext();
            BannerImageView view = new BannerImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                                                                             RecyclerView.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            ((RequestManager) Glide.with(context))
                    .load(items.get(realPosition)
                                .getImageUrl())
                    .into(view);
            // The click hands the listener the real index and the item's getData value, not the
            // virtual page position.
            view.setOnClickListener(v -> dispatchItemClick(realPosition, v));
            container.addView(view);
            return view;
        }

        private void dispatchItemClick(int position, View view) {
            if (itemClickListener != null) {
                BannerItem item = items.get(position);
                //noinspection unchecked
                itemClickListener.onItemClick(view, position, item.getData());
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Reports Integer.MAX_VALUE pages so swiping never reaches an end; instantiateItem
            // wraps each position modulo the list size.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    public interface BannerItem<T> {
        String getImageUrl();

        T getData();
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position, Object data);
    }
}
