package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.lorrefen.sxyd.app.R;

import s1.a_2;

/**
 * Keeps the root and the two title buttons. The title text must exist but is not stored.
 */
public final class DialogTitleBinding implements a_2 {
    public final ConstraintLayout rootView;
    public final TextView dialogTitleLeftBtn;
    public final TextView dialogTitleRightBtn;

    /**
     * Throws naming the first missing view in the order left button, right button, title text.
     */
    @NonNull
    public static DialogTitleBinding bind(@NonNull View view) {
        int i = R.id.dialog_title_left_btn;
        TextView dialogTitleLeftBtn = (TextView) d4.l_2.f(R.id.dialog_title_left_btn, view);
        if (dialogTitleLeftBtn != null) {
            i = R.id.dialog_title_right_btn;
            TextView dialogTitleRightBtn = (TextView) d4.l_2.f(R.id.dialog_title_right_btn, view);
            if (dialogTitleRightBtn != null) {
                // During this lookup, i still holds the right button ID. It is set to the title
                // text ID only after the lookup fails, so the message still names the title text.
                if (((TextView) d4.l_2.f(R.id.dialog_title_text, view)) != null) {
                    return new DialogTitleBinding((ConstraintLayout) view, dialogTitleLeftBtn, dialogTitleRightBtn);
                }
                i = R.id.dialog_title_text;
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View b() {
        return this.rootView;
    }

    public DialogTitleBinding(ConstraintLayout rootView, TextView dialogTitleLeftBtn, TextView dialogTitleRightBtn) {
        this.rootView = rootView;
        this.dialogTitleLeftBtn = dialogTitleLeftBtn;
        this.dialogTitleRightBtn = dialogTitleRightBtn;
    }
}
