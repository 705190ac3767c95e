/*
 * Action dialog that shows a title and a vertical list of recommended items. The base constructor
 * runs inflateLayout, which inflates the type 4 layout, keeps its binding and hands the root to
 * createDialog, and then bindListeners, which wires the cancel text. bindData later fills the
 * title and builds a new adapter for the list from the action's items.
 */
package com.evbetor.app.view.manager;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evbetor.app.ui.bookdetail.index.BookIndexClickListener;
import com.qiyukf.unicorn.ui.viewholder.w_2;
import com.velverel.app.ui.BaseActivity;

import net.lorrefen.sxyd.app.R;

import app.binding.DialogType4Binding;
import app.model.ActionDetail;

public final class RecommendActionDialog extends BaseActionDialog {
    /**
     * Assigned by inflateLayout during the base constructor. It has no initializer, so nothing
     * clears it afterwards.
     */
    public DialogType4Binding binding;

    public RecommendActionDialog(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public final void bindListeners() {
        // This works only because the base constructor has already run inflateLayout and set the
        // binding.
        this.binding.cancelText.setOnClickListener(new BookIndexClickListener(this, 3));
    }

    @Override
    public final void setCancelListener(w_2 listener) {
        this.cancelListener = listener;
    }

    /**
     * Listeners are only stored in the base class fields here, not attached to any view.
     */
    @Override
    public final void setConfirmListener(w_2 listener) {
        this.confirmListener = listener;
    }

    @Override
    public final void inflateLayout() {
        DialogType4Binding bind = DialogType4Binding.bind(LayoutInflater.from(this.activity).inflate(R.layout.dialog_user_action_type4, null, false));
        this.binding = bind;
        createDialog(bind.rootView);
    }

    @Override
    public final void bindData(ActionDetail actionDetail) {
        this.binding.titleText.setText(actionDetail.title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity);
        this.binding.typeList.setLayoutManager(linearLayoutManager);
        // The same adapter instance goes to the touch handler and to the list, so item touches
        // resolve against the data set here.
        BaseQuickAdapter multiTypeDialogAdapter = new MultiTypeDialogAdapter(R.layout.dialog_recommend_grid_lite, 0);
        this.binding.typeList.addOnItemTouchListener(new ItemClickHandler(this, multiTypeDialogAdapter, 0));
        // The data is set before setAdapter, so the list shows the items on its first layout.
        multiTypeDialogAdapter.setNewData(actionDetail.items);
        this.binding.typeList.setAdapter(multiTypeDialogAdapter);
    }
}
