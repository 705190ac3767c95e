package group.deny.app.reader

import android.content.res.Resources
import android.view.View
import androidx.core.os.bundleOf
import com.luhuiguo.chinese.Converter
import com.evbetor.app.ui.share.CoverTarget
import group.deny.app.analytics.SensorsAnalytics
import app.model.ShelfBook
import net.lorrefen.sxyd.app.R
import app.analytics.AnalyticsHelper

class EnsureSubscribeBook(private val activity: ReaderActivity) : (ShelfBook) -> Unit {

    override fun invoke(shelfBook: ShelfBook) {
        activity.mBook = shelfBook
        val book = shelfBook.book
        // Category name is converted to simplified Chinese before being logged.
        val simplifiedType = Converter.SIMPLIFIED.convert(book.categoryName)
        AnalyticsHelper.mAnalytics.analytics.a(null, simplifiedType)
        AnalyticsHelper.mAnalytics.analytics.a(bundleOf("section" to "section-${book.section}"), "book_read")
        // No exit dialog when the book is already in the library or is about to be added below.
        activity.noExitDialog = shelfBook.record.isInLibrary || activity.autoAddLibrary
        if (activity.autoAddLibrary) {
            activity.mViewModel.addToLibrary()
            AnalyticsHelper.logAddToWishlist(activity.bookId.toString())
        }
        // The buy view is hidden when the book is purchased or free.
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
        // A positive chapterId wins; zero or below resumes from the record's last chapter.
        val startChapterId = if (chapterId > 0) chapterId else activity.mBook.record.lastChapterId
        activity.pendingChapterId = startChapterId
        val url = book.cover?.url ?: ""
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val request = com.bumptech.glide.b_2.b(activity).e(activity).i().H(url).h().g(R.drawable.sx_default_cover)
        // Cover is half the screen width at 3:4, e.g. a 1080 px screen gives 540×720.
        val coverWidth = screenWidth / 2
        request.F(CoverTarget(activity, coverWidth, (coverWidth * 4) / 3), request)
        activity.startReportTimer(0L)
        activity.readStartTime = System.currentTimeMillis()
        SensorsAnalytics.trackBookRead(activity.bookId.toString(), activity.sourcePage, activity.sourcePosition, activity.mViewModel.isLoading)
    }
}
