package elritix.io.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame whose height follows its width by the ratio set with {@link #setRatio}; until then it
 * measures like a plain FrameLayout.
 */
public class AspectRatioLayout extends FrameLayout {

    private int ratioWidth;
    private int ratioHeight;

    public AspectRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the height {@code height / width} of the measured width. */
    public void setRatio(int width, int height) {
        if (width != ratioWidth || height != ratioHeight) {
            ratioWidth = width;
            ratioHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioWidth > 0 && ratioHeight > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) ((long) width * ratioHeight / ratioWidth);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
