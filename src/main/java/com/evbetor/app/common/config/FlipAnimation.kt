package com.evbetor.app.common.config

import androidx.annotation.StringRes
import net.lorrefen.sxyd.app.R

/**
 * Page-flip animations of the reader. The order is stored as an ordinal and matches the order of
 * the choices in the dialogs, so it must not change.
 */
enum class FlipAnimation(@StringRes val desc: Int) {
    OVERLAY(R.string.reader_flip_overlay), TRANSLATION(R.string.reader_flip_slide), TRANSLATION_VERTICAL(R.string.reader_flip_vertical)
}
