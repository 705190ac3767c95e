package elritix.io.component.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text with an icon before it (the start compound drawable).
 */
public class IconTextView extends AppCompatTextView {

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the drawable {@code resId} before the text; 0 removes the icon. */
    public void setIcon(int resId) {
        Drawable icon = resId == 0 ? null : AppCompatResources.getDrawable(getContext(), resId);
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, drawables[1], drawables[2], drawables[3]);
    }
}
