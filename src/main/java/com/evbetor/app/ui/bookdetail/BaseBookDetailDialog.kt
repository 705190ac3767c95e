package com.evbetor.app.ui.bookdetail

import android.app.Dialog

/**
 * Abstract with a protected constructor, so only subclasses create instances.
 */
abstract class BaseBookDetailDialog protected constructor() : Dialog(null) {

    companion object {
        const val defaultValue = 0
    }
}
