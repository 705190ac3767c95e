/*
 * Starts TopFansActivity for a result with request code 777, passing the book id as a string extra
 * under book_id.
 */
package com.evbetor.app.ui.bookdetail

import android.content.Intent
import com.evbetor.app.ui.bookdetail.topfans.TopFansActivity

internal class FansClickAction(private val activity: BookDetailActivity) : (Unit) -> Unit {
    override fun invoke(ignored: Unit) {
        val intent = Intent(activity, TopFansActivity::class.java)
        intent.putExtra("book_id", activity.bookId.toString())
        activity.startActivityForResult(intent, 777)
    }
}
