package elritix.io.component.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text shown in {@link #COLLAPSED_LINES} lines that a tap opens in full, and a second tap
 * folds again.
 */
public class ExpandableTextView extends AppCompatTextView {

    public static final int COLLAPSED_LINES = 3;

    private boolean expanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
    }

    @Override
    public boolean performClick() {
        // Toggled here, so the screen's own click listener still gets the click.
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        return super.performClick();
    }
}
