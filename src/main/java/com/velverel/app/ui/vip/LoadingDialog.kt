/*
 * Full-screen loading dialog that inflates dialog_loading, centres its window and can show an
 * optional message. The back key can cancel it, but a tap outside cannot.
 */
package com.velverel.app.ui.vip

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import net.lorrefen.sxyd.app.R

class LoadingDialog(context: Context) : Dialog(context, R.style.Theme_AppCompat_Dialog_Loading_Fullscreen) {

    lateinit var mTextView: TextView

    /**
     * Set this before show(). Each show copies it into the text view, and a null value leaves the
     * previous text in place.
     */
    var message: String? = null

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        // mTextView is assigned only here. show() relies on it, and Dialog.show() runs onCreate on
        // the first display before this override reads it.
        mTextView = findViewById<TextView>(R.id.dialog_loading_text)!!

        val window = window
        window?.setGravity(Gravity.CENTER)
    }

    override fun show() {
        super.show()
        message?.let {
            mTextView.text = it
        }
    }
}
