/*
 * Abstract Dialog base with a protected constructor, so only subclasses can create it from a
 * Context; its companion holds the constant 0.
 */
package com.evbetor.app.ui.bookdetail

import android.app.Dialog
import android.content.Context

abstract class BaseBookDetailDialog protected constructor(context: Context) : Dialog(context) {

    companion object {
        const val defaultValue = 0
    }
}
