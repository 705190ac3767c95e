/*
 * Assigns the nine ReadLogBookInfoDialog view fields by id from a root view, following the
 * ButterKnife binder pattern. The one-argument constructor uses the dialog window's decor view as
 * the root, so it belongs after the content view has been set. Each lookup passes the id and a
 * description naming the field, and castView also receives the class the field expects.
 */
package com.velverel.app.ui.bookshelf.readlog;

import net.lorrefen.sxyd.app.R;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import viewbinding.ButterKnifeUtils;

public class ReadLogBookInfoDialog_ViewBinding implements Unbinder {
    public ReadLogBookInfoDialog_ViewBinding(ReadLogBookInfoDialog readLogBookInfoDialog) {
        // The decor view spans the whole dialog window, so the lookups search everything that
        // setContentView placed there.
        this(readLogBookInfoDialog, readLogBookInfoDialog.getWindow().getDecorView());
    }

    public ReadLogBookInfoDialog_ViewBinding(ReadLogBookInfoDialog readLogBookInfoDialog, View view) {
        // Each line writes a dialog field directly from another class, so these fields must not be
        // private.
        readLogBookInfoDialog.mCategory = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.category, "field 'mCategory'"), R.id.category, "field 'mCategory'", TextView.class);
        readLogBookInfoDialog.mChapter = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.chapter, "field 'mChapter'"), R.id.chapter, "field 'mChapter'", TextView.class);
        readLogBookInfoDialog.mCover = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.cover, "field 'mCover'"), R.id.cover, "field 'mCover'", AppCompatImageView.class);
        readLogBookInfoDialog.mDelete = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.delete, "field 'mDelete'"), R.id.delete, "field 'mDelete'", Button.class);
        readLogBookInfoDialog.mIntro = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.intro, "field 'mIntro'"), R.id.intro, "field 'mIntro'", TextView.class);
        readLogBookInfoDialog.mName = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.name, "field 'mName'"), R.id.name, "field 'mName'", TextView.class);
        readLogBookInfoDialog.mViewDetail = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.view_detail, "field 'mViewDetail'"), R.id.view_detail, "field 'mViewDetail'", Button.class);
        readLogBookInfoDialog.mViewIndex = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(view, R.id.view_index, "field 'mViewIndex'"), R.id.view_index, "field 'mViewIndex'", Button.class);
        // mViewVipTag is declared as a plain View, so it needs no cast.
        readLogBookInfoDialog.mViewVipTag = ButterKnifeUtils.findRequiredView(view, R.id.view_vip_tag, "field 'mViewVipTag'");
    }

    @Override
    public void unbind() {
    }
}
