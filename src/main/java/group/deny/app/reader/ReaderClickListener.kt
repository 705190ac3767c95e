/*
 * Handles clicks on the reader screen, with one listener class serving many buttons: the type code
 * given at construction picks the branch in onClick. Each branch works on the owning
 * ReaderActivity and its view model, and several first check for a signed-in user (currentUserId
 * above zero), showing the activity's dialog or the login screen otherwise. Every branch ends by
 * reporting the click to the auto-track helper.
 */
package group.deny.app.reader

import com.evbetor.app.ui.comment.CommentActivity
import com.evbetor.app.ui.bookdetail.BookDetailActivity
import app.analytics.AnalyticsHelper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.appsflyer.AppsFlyerLib
import com.evbetor.app.ui.authorization.LoginActivity
import com.evbetor.app.util.ToastUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velverel.app.ui.gift.RewardDialog
import app.data.util.ServiceLocator

import net.lorrefen.sxyd.app.R

class ReaderClickListener(
  private val activity: ReaderActivity,
  private val type: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    val a = this.activity
    when (this.type) {
      0 -> {
        // Listeners are removed before cancelling so the cancel does not notify them; the award is
        // then claimed only while the chapter queue holds entries.
        a.animatorEnd.removeAllListeners()
        a.animatorEnd.cancel()
        val i_ = a.viewModel
        val s = i_.chapterQueue
        if (s.size != 0) {
          i_.receiveAward()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
      1 -> {
        if (ServiceLocator.currentUserId() > 0) {
          val i_ = a.viewModel
          // Batch unlock is refused with a hint while free reading time is active.
          if (i_.isFreeTimeActive()) {
            ToastUtil.show(a, a.getString(R.string.read_book_free_limit_hint))
          } else {
            try {
              val i_2 = a.viewModel
              val a1 = i_2.getCurrentChapter().id
              val d1 = a.currentChapter
              val l = a.mAdapter.items.lastOrNull()?.chapterId ?: 0
              val i_3 = a.viewModel
              val pair = Pair(i_3.pendingChapterIds, i_3.isAllFree)
              // Unlocking is refused only when the current chapter is the last one in the adapter
              // and it is either listed in pendingChapterIds or has lockState 0; any other case
              // opens batch subscribe for the current chapter with its autoSubscribe setting.
              var i1 = if (a1 == l) {
                val s = pair.first
                var r = false
                if (a1 in s) {
                  r = true
                }
                r
              } else {
                false
              }
              var i2 = if (a1 == l) {
                val i_4 = a.viewModel
                val lockState = i_4.getCurrentChapter().lockState
                if (lockState == 0) {
                  true
                } else {
                  false
                }
              } else {
                false
              }
              if (i1 || i2) {
                ToastUtil.show(a, a.getString(R.string.read_book_batch_no_chapter_unlock))
              } else {
                val i_5 = a.viewModel
                val id = i_5.getCurrentChapter().id
                val d1 = a.currentChapter
                val z = d1.extension.autoSubscribe
                a.showBatchSubscribe(id, false, z)
              }
            } catch (e: Exception) {
              // Any exception in the checks above still opens batch subscribe for the current
              // chapter.
              val i_2 = a.viewModel
              val d_2 = i_2.getCurrentChapter()
              val d1 = a.currentChapter
              val z = d1.extension.autoSubscribe
              a.showBatchSubscribe(d_2.id, false, z)
            }
          }
        } else {
          a.showDialog()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
      2 -> {
        if (ServiceLocator.currentUserId() > 0) {
          val i_ = a.bookId
          val intent = Intent(a, CommentActivity::class.java)
          intent.putExtra("book_id", i_)
          // Request code 1001 lets the activity recognize the comment screen's result.
          a.startActivityForResult(intent, 1001)
        } else {
          a.showDialog()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
      3 -> {
        if (ServiceLocator.currentUserId() > 0) {
          val i_ = a.viewModel
          val d_ = i_.getCurrentChapter()
          // Chapter-error feedback opens a web page by activity class name, passing chapter_id and
          // book_id as query parameters.
          val a1 = Uri.parse("https://reader.example/v1/feedback/chapter-error-add").buildUpon().appendQueryParameter("chapter_id", d_.id.toString() + "").appendQueryParameter("book_id", a.bookId.toString() + "").build()
          a.startActivity(Intent().setClassName(a, "com.evbetor.app.ui.common.ActWebActivity").putExtra("url", a1.toString()))
        } else {
          a.showDialog()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
      4 -> {
        // Add to shelf sets noExitDialog, submits the read record, then logs the wishlist event to
        // three analytics services.
        a.popupView.dismiss()
        ToastUtil.show(a, a.getString(R.string.read_has_joined_shelf))
        a.noExitDialog = true
        val i_ = a.viewModel
        i_.submitReadRecord()
        val str = a.bookId.toString()
        AnalyticsHelper.logAddToWishlist(str)
        val c = AnalyticsHelper.mAnalytics
        c.firebaseAnalytics.logEvent("add_to_wishlist", null)
        val d = AnalyticsHelper.mContext
        AppsFlyerLib.getInstance().logEvent(d, "af_add_to_wishlist", null)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
      5 -> {
        val d1 = a.currentChapter
        // The share text is the share message formatted with the title from the current chapter's
        // info, sent through a chooser.
        val data = arrayOf(d1.info.title)
        val title = a.getString(R.string.share)
        val str = a.getString(R.string.share_book_message).format(*data)
        val share = Intent()
        share.action = "android.intent.action.SEND"
        share.type = "text/plain"
        share.putExtra("android.intent.extra.SUBJECT", title)
        share.putExtra("android.intent.extra.TEXT", str)
        a.startActivity(Intent.createChooser(share, a.getString(R.string.share)))
        a.popupView.dismiss()
        a.controllerView.hideFormatMenu()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
      6 -> {
        val i_ = a.bookId
        val intent2 = Intent(a, BookDetailActivity::class.java)
        // The book id goes in as a String here, while the comment screen gets it unconverted.
        intent2.putExtra("book_id", i_.toString())
        a.startActivity(intent2)
        a.popupView.dismiss()
        a.controllerView.hideFormatMenu()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
      7 -> {
        a.popupView.dismiss()
        a.controllerView.hideFormatMenu()
        // Signed-in users get the reward dialog with book_gift false and the activity as its
        // listener; others go to login.
        if (ServiceLocator.currentUserId() > 0) {
          val i_ = a.bookId
          val dialog = RewardDialog()
          val data = Bundle()
          data.putInt("book_id", i_)
          data.putBoolean("book_gift", false)
          dialog.arguments = data
          dialog.listener = a
          dialog.show(a.supportFragmentManager, "RewardDialog")
        } else {
          LoginActivity.start(a)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
      8 -> {
        val m = a.statusLayout
        // Retry: status 0, reset the view model, then reload the book.
        m.setStatus(0)
        val i_ = a.viewModel
        i_.reset()
        val i_2 = a.viewModel
        i_2.loadBookData()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
      else -> {
        // Any other type code only hides the format menu.
        a.controllerView.hideFormatMenu()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
    }
  }
}
