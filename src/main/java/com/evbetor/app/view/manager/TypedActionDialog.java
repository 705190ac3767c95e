/*
 * Action dialog with three layouts chosen by the type passed to the constructor. Types 0 and 1 are
 * card dialogs with title, description, cover and check and cancel buttons. Any other value shows
 * a single image with tappable areas. inflateLayout, bindListeners and bindData each switch on
 * type and cast the shared binding field, so they must agree on which layout belongs to each type.
 * The base class keeps the cancel and confirm listeners, and the button listener classes read them
 * from there.
 */
package com.evbetor.app.view.manager;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import com.evbetor.app.widget.AreaClickView;
import com.qiyukf.unicorn.ui.viewholder.w_2;
import com.velverel.app.ui.BaseActivity;
import com.velverel.app.ui.actcenter.GrayscaleRoundTransform;

import net.lorrefen.sxyd.app.R;

import app.binding.DialogUserActionBinding2;
import app.binding.UserActionCoverBinding;
import app.binding.UserActionDialogBinding;
import locator.AreaClickCallback;
import app.model.ActionDetail;

public final class TypedActionDialog extends BaseActionDialog {
    /**
     * Holds a UserActionDialogBinding for type 0, a DialogUserActionBinding2 for type 1 and a
     * UserActionCoverBinding otherwise.
     */
    public ViewBinding binding;

    public TypedActionDialog(BaseActivity baseActivity, int dialogType) {
        // The base constructor keeps the type before it inflates and binds by it.
        super(baseActivity, dialogType);
    }

    private void clearState() {
    }

    @Override
    public final void bindListeners() {
        // In types 0 and 1, cancel gets id 0, while the check button and the cover both get id 1,
        // so tapping the cover confirms just like the button.
        switch (this.type) {
            case 0:
                ((UserActionDialogBinding) this.binding).dialogActionCancel.setOnClickListener(new ActionDialogClickListener(this, 0));
                ((UserActionDialogBinding) this.binding).dialogActionCheck.setOnClickListener(new ActionDialogClickListener(this, 1));
                ((UserActionDialogBinding) this.binding).userActionCover.setOnClickListener(new ActionDialogClickListener(this, 1));
                return;
            case 1:
                ((DialogUserActionBinding2) this.binding).cancelButton.setOnClickListener(new ActionDialogButtonListener(this, 0));
                ((DialogUserActionBinding2) this.binding).checkText.setOnClickListener(new ActionDialogButtonListener(this, 1));
                ((DialogUserActionBinding2) this.binding).coverImage.setOnClickListener(new ActionDialogButtonListener(this, 1));
                return;
            // The area layout gets no listeners here. Its taps are wired in bindData through
            // AreaClickCallback.
            default:
                return;
        }
    }

    @Override
    public final void bindData(ActionDetail actionDetail) {
        switch (this.type) {
            case 0: {
                ((UserActionDialogBinding) this.binding).userActionTitle.setText(actionDetail.title);
                ((UserActionDialogBinding) this.binding).userActionDesc.setText(actionDetail.desc);
                ((UserActionDialogBinding) this.binding).dialogActionCheck.setText(actionDetail.buttonText);
                // The cover is center-cropped and passed through GrayscaleRoundTransform with 14.
                // The placeholder drawable shows while loading and again if the load fails.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.bg_user_action_dialog_placeholder)
                        .error(R.drawable.bg_user_action_dialog_placeholder)
                        .transform(new GrayscaleRoundTransform(14));
                Glide.with(((UserActionDialogBinding) this.binding).rootView.getContext()).load(actionDetail.image).apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade()).into(((UserActionDialogBinding) this.binding).userActionCover);
                return;
            }
            case 1:
                ((DialogUserActionBinding2) this.binding).checkText.setText(actionDetail.buttonText);
                ((DialogUserActionBinding2) this.binding).titleText.setText(actionDetail.title);
                ((DialogUserActionBinding2) this.binding).descText.setText(actionDetail.desc);
                // Type 1 shows the placeholder color both while loading and on failure.
                Glide.with(((DialogUserActionBinding2) this.binding).rootView.getContext())
                        .load(actionDetail.image).error(R.color.placeholder_color).placeholder(R.color.placeholder_color).transition(DrawableTransitionOptions.withCrossFade())
                        .into(((DialogUserActionBinding2) this.binding).coverImage);
                return;
            default: {
                // The area view takes the area type and point array from the action data, and the
                // image then loads into the same view. A failed load shows the placeholder color.
                AreaClickView areaClickView = ((UserActionCoverBinding) this.binding).areaClickView;
                AreaClickCallback callback = new AreaClickCallback(this, 28);
                float[] points = actionDetail.areaPoints;
                areaClickView.setAreaClickListener(callback, actionDetail.areaType, points);
                Glide.with(((UserActionCoverBinding) this.binding).rootView.getContext()).load(actionDetail.image)
                        .error(R.color.placeholder_color).transition(DrawableTransitionOptions.withCrossFade()).into(((UserActionCoverBinding) this.binding).areaClickView);
                return;
            }
        }
    }

    @Override
    public final void setCancelListener(w_2 listener) {
        // All three branches store the listener the same way, so the type does not change the
        // result.
        int dialogType = this.type;
        if (dialogType == 0) {
            this.cancelListener = listener;
        } else if (dialogType == 1) {
            this.cancelListener = listener;
        } else {
            this.cancelListener = listener;
        }
    }

    @Override
    public final void setConfirmListener(w_2 listener) {
        int dialogType = this.type;
        if (dialogType == 0) {
            this.confirmListener = listener;
        } else if (dialogType == 1) {
            this.confirmListener = listener;
        } else {
            this.confirmListener = listener;
        }
    }

    @Override
    public final void inflateLayout() {
        // Runs inside the base constructor after type is set. Each branch inflates without a
        // parent and passes its root to createDialog, which builds the window only once.
        int dialogType = this.type;
        if (dialogType == 0) {
            UserActionDialogBinding bind = UserActionDialogBinding.bind(LayoutInflater.from(this.activity).inflate(R.layout.dialog_user_action_type1, null, false));
            this.binding = bind;
            createDialog(bind.rootView);
        } else if (dialogType == 1) {
            DialogUserActionBinding2 bind2 = DialogUserActionBinding2.bind(LayoutInflater.from(this.activity).inflate(R.layout.dialog_user_action_type2, null, false));
            this.binding = bind2;
            createDialog(bind2.rootView);
        } else {
            UserActionCoverBinding bind3 = UserActionCoverBinding.bind(LayoutInflater.from(this.activity).inflate(R.layout.dialog_user_action_type3, null, false));
            this.binding = bind3;
            createDialog(bind3.rootView);
        }
    }
}
