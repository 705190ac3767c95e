package com.velverel.app.ui.bookshelf.readlog

import com.evbetor.app.view.manager.MultiModeDialog
import dialog.FlipAnimationClickListener
import io.reactivex.functions.Consumer

/**
 * A click stream's consumer. Kind 13: the vertical row (ordinal 2) of the page-flip dialog was
 * tapped.
 */
class ClickEventConsumer(val target: Any, val kind: Int) : Consumer<Any> {

    override fun accept(click: Any) {
        FlipAnimationClickListener.select(target as MultiModeDialog, 2)
    }
}
