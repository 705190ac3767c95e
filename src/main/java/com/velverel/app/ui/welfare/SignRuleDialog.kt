package com.velverel.app.ui.welfare

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

/** The check-in rules: shows [rootView]; a tap on [closeView] closes it. */
class SignRuleDialog(context: Context, theme: Int) : Dialog(context, theme) {
    lateinit var rootView: View
    lateinit var closeView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(rootView)
        closeView.setOnClickListener { dismiss() }
    }
}
