/*
 * An EditText that shows a clear icon in its right compound-drawable slot, only while it has focus
 * and holds text. The focus listener and the text watcher both decide whether the icon is visible.
 * A touch that ends inside the icon's horizontal band empties the field, which in turn fires
 * onTextChanged and hides the icon again.
 */
package com.evbetor.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import net.lorrefen.sxyd.app.R;

public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    public Drawable clearDrawable;  // 一键删除的x的图标
    public boolean hasFocus;   // 控件是否有焦点

    public ClearEditText(Context context, AttributeSet attrs) {// 这里构造方法也很重要, 不加这个很多属性不能在XML里面定义
        // Passing editTextStyle as the default style keeps the platform EditText look while still
        // honouring XML attributes.
        super(context, attrs, android.R.attr.editTextStyle);
        // 获取到clearIcon的引用
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.clearedt_delete_selector);
        }

         // setCompoundDrawables draws with the drawable's own bounds, so without this the icon
         // would have zero size.
         clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());

        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 当ClearEditText焦点发生变化的时候, 判断里面字符串长度设置清除图标的显示与隐藏
     */
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏, 调用setCompoundDrawables为EditText绘制上去
     */
    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);

    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (hasFocus) {
            // While focused, every text change reloads the selector drawable, which replaces any
            // right drawable that was given in XML.
            Drawable mClearDrawableNew = getResources().getDrawable(R.drawable.clearedt_delete_selector);
            clearDrawable = mClearDrawableNew;
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                    clearDrawable.getIntrinsicHeight());
            setClearIconVisible(s.length() > 0);
        }
    }

    /**
     * 因为我们不能直接给EditText设置点击事件, 所以我们用记住我们按下的位置来模拟点击事件 当我们按下的位置在 EditText的宽度 -
     * 图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The band lies between the padding edge and the content edge on the right. With
                // width 400, paddingRight 10 and totalPaddingRight 60, an x between 340 and 390
                // clears the field.
                if (event.getX() > getWidth() - getTotalPaddingRight()
                        && event.getX() < getWidth() - getPaddingRight()) {

                    setText("");
                }
            }

        }

        // The event is still passed on, so normal cursor and focus handling happens even after a
        // clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
