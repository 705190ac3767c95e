package com.velverel.app.ui.accountcernter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Runs [onResult] for every PAY_RESULT broadcast the account page receives; the intent's extras
 * are not read.
 */
class PayResultReceiver(private val onResult: () -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        onResult()
    }
}
