package com.evbetor.app.common.config

/**
 * How the reader turns a page. The order is stored (PreferenceManager keeps the ordinal) and is
 * the order of the choice buttons in the reader's menu.
 */
enum class FlipAnimation {
    OVERLAY,
    TRANSLATION,
    TRANSLATION_VERTICAL
}
