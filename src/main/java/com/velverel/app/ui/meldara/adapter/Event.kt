/*
 * Declares three event constants, BOOK, MORE and OPEN, with ordinals 0, 1 and 2.
 */
package com.velverel.app.ui.meldara.adapter

enum class Event {
    BOOK,
    MORE,
    OPEN
}
