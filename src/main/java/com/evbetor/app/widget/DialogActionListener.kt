package com.evbetor.app.widget

/** The two answers of a dialog with a confirm and a cancel action. */
interface DialogActionListener {
    fun onPositive()

    fun onNegative()
}
