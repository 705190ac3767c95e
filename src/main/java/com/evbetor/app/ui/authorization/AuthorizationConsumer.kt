package com.evbetor.app.ui.authorization

import com.evbetor.app.view.FlipAnimationDialog
import io.reactivex.functions.Consumer

/**
 * One Rx consumer shared by several screens' click streams; [action] picks what a click does, and
 * [target] must be the screen that action belongs to (a mismatch throws ClassCastException).
 */
class AuthorizationConsumer(private val target: Any, private val action: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        when (action) {
            // The page-flip dialog's vertical option.
            3 -> FlipAnimationDialog.selectTranslationVertical(target as FlipAnimationDialog)
            else -> throw IllegalArgumentException("No click action $action")
        }
    }
}
