/*
 * Opens a RewardDialog for the current book, passing its id and a gift flag as arguments and
 * making the activity its listener.
 */
package com.evbetor.app.ui.bookdetail

import android.os.Bundle
import com.velverel.app.ui.gift.RewardDialog

internal class FanRankRewardAction(private val activity: BookDetailActivity) : () -> Unit {
    override fun invoke() {
        // Does nothing until the book details have loaded.
        activity.book ?: return
        val bookId = activity.bookId
        val dialog = RewardDialog()
        val args = Bundle()
        args.putInt("book_id", bookId)
        args.putBoolean("book_gift", true)
        dialog.arguments = args
        dialog.listener = activity
        dialog.show(activity.supportFragmentManager, RewardDialog::class.java.simpleName)
    }
}
