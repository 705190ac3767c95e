package elritix.io.component.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text shown in {@link #COLLAPSED_LINES} lines that the screen opens in full and folds again:
 * the screen's click handler sets the line cap and flips {@code expanded}.
 */
public class ExpandableTextView extends AppCompatTextView {

    public static final int COLLAPSED_LINES = 3;

    private boolean expanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
    }

    public boolean getExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getCollapsedLines() {
        return COLLAPSED_LINES;
    }
}
