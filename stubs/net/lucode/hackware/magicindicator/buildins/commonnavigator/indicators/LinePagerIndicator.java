/*
 * Stands in for magicindicator's LinePagerIndicator (no registry here serves magicindicator): a
 * rounded line under the selected tab title that slides between titles as the pager scrolls. Its
 * width is the title's (MODE_MATCH_EDGE), the title text's (MODE_WRAP_CONTENT) or lineWidth
 * (MODE_EXACTLY), centred on the title; it sits yOffset above the bottom.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.TitleBounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float yOffset;
    private List<Integer> colors = new ArrayList<>();
    private List<TitleBounds> titles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    /** The line takes the colour at the current tab's index, round the list. */
    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onTitlesLaidOut(List<TitleBounds> titles) {
        this.titles = new ArrayList<>(titles);
    }

    private float left(TitleBounds title) {
        switch (mode) {
            case MODE_WRAP_CONTENT:
                return title.contentLeft;
            case MODE_EXACTLY:
                return title.centerX() - lineWidth / 2;
            default:
                return title.left;
        }
    }

    private float right(TitleBounds title) {
        switch (mode) {
            case MODE_WRAP_CONTENT:
                return title.contentRight;
            case MODE_EXACTLY:
                return title.centerX() + lineWidth / 2;
            default:
                return title.right;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titles.isEmpty()) {
            return;
        }
        int currentIndex = Math.min(Math.max(position, 0), titles.size() - 1);
        TitleBounds current = titles.get(currentIndex);
        TitleBounds next = titles.get(Math.min(Math.max(position + 1, 0), titles.size() - 1));
        if (!colors.isEmpty()) {
            // The line here takes a single colour from the list per tab and switches it only at
            // whole positions, while magicindicator's LinePagerIndicator blends the current and
            // next tab's colours by positionOffset. With colours {red, blue}, position 0 and
            // offset 0.5, this stub paints red and the library paints a colour halfway between red
            // and blue.
            paint.setColor(colors.get(currentIndex % colors.size()));
        }
        float bottom = getHeight() - yOffset;
        // Both edges move linearly with positionOffset here, while the library passes them through
        // start and end interpolators that can be set and also adds an xOffset.
        line.set(left(current) + (left(next) - left(current)) * positionOffset, bottom - lineHeight,
                right(current) + (right(next) - right(current)) * positionOffset, bottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
