/*
 * Starts an animatable drawable only while the view is attached and shown, and stops it otherwise.
 * Each drawable swap, attach and visibility change rechecks this through updateAnimation, while
 * detaching stops it outright. Drawables that are not Animatable are left untouched.
 */
package elritix.io.component.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image whose drawable, when it is animatable (a loading animation), runs only while the
 * view is shown.
 */
public class AnimatorImageView extends AppCompatImageView {

    public AnimatorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Stops the outgoing drawable first, so it does not keep running after the view stops
        // showing it.
        stopAnimation();
        super.setImageDrawable(drawable);
        updateAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before the base detach so the animation does not run off-window.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            // isShown also checks ancestors, so hiding a parent stops the animation too.
            if (isAttachedToWindow() && isShown()) {
                ((Animatable) drawable).start();
            } else {
                ((Animatable) drawable).stop();
            }
        }
    }

    private void stopAnimation() {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }
}
