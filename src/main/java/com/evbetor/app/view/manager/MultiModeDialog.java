/*
 * Dialog with three layouts chosen by mode. Mode 0 is a top-anchored action dialog built from a
 * binding placed in primaryView beforehand. Mode 1 is a bottom add-to-bookshelf prompt. Every
 * other mode is a bottom picker for the page flip animation. The four Object fields change meaning
 * with the mode, from binding, listeners and source string to text views or checkable options, and
 * a field holding the wrong kind makes a cast throw.
 */
package com.evbetor.app.view.manager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evbetor.app.common.config.FlipAnimation;
import com.evbetor.app.util.CommonUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.qiyukf.unicorn.ui.viewholder.w_2;
import com.velverel.app.ui.bookshelf.readlog.ClickEventConsumer;

import net.lorrefen.sxyd.app.R;

import app.binding.DialogUserActionBinding;
import dialog.AddToBookshelfClickListener;
import dialog.FlipAnimationClickListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.model.ActionDetail;
import util.StatusBarUtils;

public final class MultiModeDialog extends Dialog implements ActionDialogContract {
    /**
     * Set by bindData and read by ActionDialogConfirmListener to log the action id.
     */
    public Object actionInfo;
    public Object flipAnimation;
    public final int mode;
    public Object primaryView;
    public Object secondView;
    public Object thirdView;

    /**
     * The one-argument constructor fixes mode 0, the action layout.
     */
    public MultiModeDialog(Context context) {
        super(context);
        this.mode = 0;
    }

    /**
     * In mode 0 this is the logging source. In the picker mode, onCreate casts the same field to
     * FlipAnimation, so a string here would make that cast fail.
     */
    @Override
    public void setFlipAnimation(String str) {
        this.flipAnimation = str;
    }

    /**
     * Stored in secondView for ActionDialogConfirmListener to call. In modes 1 and 2, onCreate
     * overwrites the field with a view.
     */
    @Override
    public void setConfirmListener(w_2 listener) {
        this.secondView = listener;
    }

    @Override
    public void setCancelListener(w_2 listener) {
        // thirdView is the cancel target for ActionDialogConfirmListener, with the same overwrite
        // in modes 1 and 2.
        this.thirdView = listener;
    }

    @Override
    public void bindData(ActionDetail actionDetail) {
        this.actionInfo = actionDetail;
        // primaryView must already hold a DialogUserActionBinding, so this only fits mode 0.
        DialogUserActionBinding dialogUserActionBinding = (DialogUserActionBinding) this.primaryView;
        dialogUserActionBinding.dialogActionCheck.setText(actionDetail.buttonText);
        dialogUserActionBinding.userActionTitle.setText(actionDetail.title);
        dialogUserActionBinding.userActionDesc.setText(actionDetail.desc);
        // Glide loads the image into the cover with a cross-fade and no placeholder.
        Glide.with(getContext()).load(actionDetail.image).transition(DrawableTransitionOptions.withCrossFade()).into(dialogUserActionBinding.userActionCover);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        switch (this.mode) {
            case 0:
                super.onCreate(bundle);
                // In mode 0 the binding comes from outside, and nothing in this class creates it.
                DialogUserActionBinding dialogUserActionBinding = (DialogUserActionBinding) this.primaryView;
                setContentView(dialogUserActionBinding.rootLayout);
                setCanceledOnTouchOutside(true);
                if (getWindow() != null) {
                    // Gravity 48 is Gravity.TOP. The empty ColorDrawable clears the window
                    // background, and -1, -2 mean MATCH_PARENT width and WRAP_CONTENT height.
                    getWindow().setGravity(48);
                    getWindow().setBackgroundDrawable(new ColorDrawable());
                    getWindow().setLayout(-1, -2);
                    // These are FLAG_TRANSLUCENT_STATUS and FLAG_TRANSLUCENT_NAVIGATION, so the
                    // window can draw under the system bars.
                    getWindow().setFlags(67108864, 67108864);
                    getWindow().setFlags(134217728, 134217728);
                }
                // Because the window draws under the status bar, the root gets top padding equal
                // to the bar height, for example 72 px, to keep content below it.
                int statusBarHeight = StatusBarUtils.getStatusBarHeight();
                dialogUserActionBinding.rootLayout.setPadding(0, statusBarHeight, 0, 0);
                // The cancel button gets id 0 and the check button id 1, matching the two branches
                // of ActionDialogConfirmListener.
                dialogUserActionBinding.dialogActionCancel.setOnClickListener(new ActionDialogConfirmListener(this, 0));
                dialogUserActionBinding.dialogActionCheck.setOnClickListener(new ActionDialogConfirmListener(this, 1));
                return;
            case 1:
                super.onCreate(bundle);
                // Bottom prompt. Gravity 80 is Gravity.BOTTOM, at full width and wrapped height.
                setContentView((int) R.layout.dialog_add_to_bookshelf);
                setCanceledOnTouchOutside(true);
                getWindow().setLayout(-1, -2);
                getWindow().setGravity(80);
                // AddToBookshelfClickListener gets id 0 on the add button and id 1 on the cancel
                // button.
                findViewById(R.id.add_bookshelf_add).setOnClickListener(new AddToBookshelfClickListener(this, 0));
                findViewById(R.id.add_bookshelf_cancel).setOnClickListener(new AddToBookshelfClickListener(this, 1));
                // The views are stored in the shared fields, replacing any listener or string set
                // there earlier.
                this.primaryView = (TextView) findViewById(R.id.add_bookshelf_title);
                this.secondView = (TextView) findViewById(R.id.add_bookshelf_display);
                this.thirdView = (TextView) findViewById(R.id.add_bookshelf_cancel);
                this.flipAnimation = (TextView) findViewById(R.id.add_bookshelf_add);
                // Each text is run through CommonUtils.convertChinese before display. When
                // getContext returns null, the layout's own texts stay.
                if (getContext() != null) {
                    ((TextView) this.primaryView).setText(CommonUtils.convertChinese(getContext().getString(R.string.hint_text)));
                    ((TextView) this.secondView).setText(CommonUtils.convertChinese(getContext().getString(R.string.dialog_text_add_to_shelf)));
                    ((TextView) this.thirdView).setText(CommonUtils.convertChinese(getContext().getString(R.string.dialog_button_not_now)));
                    ((TextView) this.flipAnimation).setText(CommonUtils.convertChinese(getContext().getString(R.string.add_to_bookshelf)));
                    return;
                }
                return;
            default:
                super.onCreate(bundle);
                setContentView((int) R.layout.dialog_flip_animation);
                // The three animation options are kept as checkable views in primaryView,
                // secondView and thirdView, in that order.
                this.primaryView = (CheckedTextView) findViewById(R.id.flip_animation_overlay);
                this.secondView = (CheckedTextView) findViewById(R.id.flip_animation_translation);
                this.thirdView = (CheckedTextView) findViewById(R.id.flip_animation_translation_vertical);
                getWindow().setLayout(-1, -2);
                getWindow().setGravity(80);
                setCanceledOnTouchOutside(true);
                // flipAnimation must hold the current FlipAnimation before onCreate. A value
                // matching none of the three, or null, leaves every option unchecked.
                FlipAnimation current = (FlipAnimation) this.flipAnimation;
                if (current == FlipAnimation.OVERLAY) {
                    ((CheckedTextView) this.primaryView).setChecked(true);
                } else if (current == FlipAnimation.TRANSLATION) {
                    ((CheckedTextView) this.secondView).setChecked(true);
                } else if (current == FlipAnimation.TRANSLATION_VERTICAL) {
                    ((CheckedTextView) this.thirdView).setChecked(true);
                }
                ((CheckedTextView) this.primaryView).setOnClickListener(new FlipAnimationClickListener(this, 0));
                ((CheckedTextView) this.secondView).setOnClickListener(new FlipAnimationClickListener(this, 1));
                // The third option is wired through an RxBinding click stream observed on the main
                // thread, unlike the plain listeners on the first two.
                RxView.clicks((CheckedTextView) this.thirdView).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ClickEventConsumer(this, 13));
                return;
        }
    }

    /**
     * The mode given here is final and picks the layout in onCreate.
     */
    public MultiModeDialog(Context context, int themeResId, int mode) {
        super(context, themeResId);
        this.mode = mode;
    }
}
