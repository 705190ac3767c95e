/*
 * Sets up the reader screen once the book's catalog entry arrives. It stores the entry on the
 * activity, logs analytics and may add the book to the library. It fills in the title, buy button,
 * page drawer and cover, picks the first chapter to open, then starts the report timer and
 * read-start tracking.
 */
package group.deny.app.reader

import android.content.res.Resources
import android.view.View
import androidx.core.os.bundleOf
import com.luhuiguo.chinese.Converter
import com.evbetor.app.ui.share.CoverTarget
import group.deny.app.analytics.SensorsAnalytics
import model.BookCatalog
import net.lorrefen.sxyd.app.R
import app.analytics.AnalyticsHelper
import com.bumptech.glide.Glide

class EnsureSubscribeBook(private val activity: ReaderActivity) : (BookCatalog) -> Unit {

    override fun invoke(shelfBook: BookCatalog) {
        activity.mBook = shelfBook
        val book = shelfBook.book
        // The category name is converted to simplified Chinese and used as the event name itself.
        val simplifiedType = Converter.SIMPLIFIED.convert(book.categoryName)
        AnalyticsHelper.mAnalytics.firebaseAnalytics.logEvent(simplifiedType, null)
        AnalyticsHelper.mAnalytics.firebaseAnalytics.logEvent("book_read", bundleOf("section" to "section-${book.section}"))
        // The exit dialog is skipped when the book is already in the library or is added just
        // below.
        activity.noExitDialog = shelfBook.extension.isInLibrary || activity.autoAddLibrary
        if (activity.autoAddLibrary) {
            activity.mViewModel.addToLibrary()
            AnalyticsHelper.logAddToWishlist(activity.bookId.toString())
        }
        val hasAccess = activity.mViewModel.isPurchased() || book.isFree
        activity.mBuyView.visibility = if (hasAccess) View.GONE else View.VISIBLE
        activity.mStatusLayout.setLoadingHint(activity.getString(R.string.hint_request_content))
        activity.mTitle.text = "《${book.name}》"
        activity.mChapterSzie.text = activity.getString(R.string.reader_boook_count, book.chapterCount)
        activity.mType.text = book.categoryName
        val pageView = activity.mPageView
        pageView.drawer = BookPageDrawer(book, pageView.context)
        pageView.postDelayed(AutoHideTask(2, pageView), 0L)
        val chapterId = activity.chapterId
        // An explicit chapter id above 0 wins; otherwise reading resumes at the last chapter read,
        // e.g. chapterId 0 and lastChapterId 57 gives 57.
        val startChapterId = if (chapterId > 0) chapterId else activity.mBook.extension.lastChapterId
        activity.pendingChapterId = startChapterId
        val url = book.cover?.url ?: ""
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val request = Glide.with(activity).asBitmap().load(url).centerCrop().placeholder(R.drawable.sx_default_cover)
        // The cover is half the screen width at a 3:4 ratio, e.g. 1080 px wide gives 540 by 720.
        val coverWidth = screenWidth / 2
        request.into(CoverTarget(activity, coverWidth, (coverWidth * 4) / 3))
        activity.startReportTimer(0L)
        activity.readStartTime = System.currentTimeMillis()
        SensorsAnalytics.trackReadStart(activity.bookId.toString(), activity.sourcePage, activity.sourcePosition, activity.mViewModel.isLoading)
    }
}
