package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import d4.l_2;

import net.lorrefen.sxyd.app.R;

/**
 * Binding for the title layout. It keeps only the root FrameLayout.
 */
public final class TitleLayoutBinding implements s1.a_2 {
    @NonNull
    public final FrameLayout rootView;

    public TitleLayoutBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View b() {
        return rootView;
    }

    @NonNull
    public static TitleLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) l_2.f(id, rootView);
            if (tvTitle == null) {
                break missingId;
            }

            // Any root that is not a FrameLayout throws ClassCastException here.
            return new TitleLayoutBinding((FrameLayout) rootView
            );
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
