/*
 * Drives the book detail toolbar. As the scroll view moves, it switches the title between a fixed
 * label and the book title and changes the app bar background and overflow menu. It also handles
 * the share and comment menu items. Both callbacks read and write views held by the activity,
 * including its shared location array.
 */
package com.evbetor.app.ui.bookdetail

import com.evbetor.app.ui.comment.CommentActivity
import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import net.lorrefen.sxyd.app.R

class BookDetailToolbarListener(val activity: BookDetailActivity) : NestedScrollView.OnScrollChangeListener, Toolbar.OnMenuItemClickListener {
  // Updates the toolbar title, background and overflow menu by the cover's position relative to the toolbar.
  override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    // The activity's array is reused as the output buffer for getLocationInWindow, so index 1
    // holds the cover's window y after the call.
    val location = activity.location
    activity.bookCover.getLocationInWindow(location)
    // The cover's top within its parent is added to its window y and then compared with the
    // toolbar's bottom edge, which is its y plus its height.
    val viewTop = (activity.bookCover.top + location[1]).toFloat()
    val toolbarTop = activity.toolbar.y + activity.toolbar.height

    if (viewTop > toolbarTop) {
      activity.toolbarTitle.text = activity.getString(R.string.book_detail)
      activity.appBarLayout.setBackgroundResource(android.R.color.transparent)
      activity.appBarLayout.setBackgroundResource(android.R.color.white)
    } else {
      activity.toolbarTitle.text = activity.book?.title
      activity.appBarLayout.setBackgroundResource(android.R.color.white)
    }
    // This check uses the window y alone. While the cover is still below the toolbar's bottom, the
    // menu is hidden and the background is made transparent.
    if (location[1] > activity.toolbar.y + activity.toolbar.height) {
      activity.toolbar.hideOverflowMenu()
      activity.appBarLayout.setBackgroundResource(android.R.color.transparent)
    } else {
      activity.toolbar.showOverflowMenu()
    }
  }

  override fun onMenuItemClick(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.book_detail_share -> {
        val book = activity.book
        // Sharing is skipped while the activity's book is still null.
        if (null != book) {
          val title = activity.getString(R.string.share)
          val chooserText = activity.getString(R.string.share_book_message, book.title)
          val shareIntent = Intent()
          shareIntent.action = Intent.ACTION_SEND
          shareIntent.type = "text/plain"
          shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
          shareIntent.putExtra(Intent.EXTRA_TEXT, chooserText)
          activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share)))
        }
      }
      R.id.book_detail_comment -> {
        val bookId = activity.bookId
        val intent = Intent(activity, CommentActivity::class.java)
        intent.putExtra("book_id", bookId)
        activity.startActivityForResult(intent, 1001)
      }
    }
    SensorsDataAutoTrackHelper.trackMenuItem(item)
    // Returns true for every item, including unknown ones, after tracking the click.
    return true
  }
}
