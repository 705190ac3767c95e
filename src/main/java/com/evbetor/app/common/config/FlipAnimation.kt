package com.evbetor.app.common.config

/**
 * Page-flip animations of the reader. The order is stored as an ordinal and matches the order of
 * the choices in the dialogs, so it must not change.
 */
enum class FlipAnimation { OVERLAY, TRANSLATION, TRANSLATION_VERTICAL }
