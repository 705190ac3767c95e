/*
 * Fills the book detail screen from a loaded Book and reports the view to analytics. After storing
 * the book and sending the event, it sets each section in turn. Each optional section, such as the
 * evaluation, age rating or tags, is shown or hidden by whether its data is present. The method
 * ends by refreshing the download button.
 */
package com.evbetor.app.ui.bookdetail

import android.view.View
import com.bumptech.glide.Glide
import com.evbetor.app.util.CommonUtils
import app.model.Book
import group.deny.app.analytics.SensorsAnalytics as AnalyticsReporter
import net.lorrefen.sxyd.app.R
import org.json.JSONObject

internal class BookDetailActivityEnsureSubscribesBook1(private val `this`: BookDetailActivity) : Function1<Book, Unit> {

    override fun invoke(p1: Book) {
        // Stored first, because the download dialog reads this field and does nothing while it is
        // null.
        `this`.book = p1

        // 浏览详情上报
        val bookId = `this`.bookId.toString()
        // Sent in string form, so status 2 becomes "2"; the page source and both page flags are
        // fixed values.
        val bookStatus = p1.serializeStatus.toString()
        val properties = JSONObject()
        properties.put("source_page", "other")
        properties.put("book_id", bookId)
        properties.put("book_status", bookStatus)
        properties.put("is_preview_page", false)
        properties.put("is_reader_cover", false)
        AnalyticsReporter.trackEvent("view_book_details", properties)

        // evaluation
        val evaluation = p1.evaluation
        // A null or empty evaluation hides the whole block rather than showing blank text.
        if (evaluation != null && evaluation.isNotEmpty()) {
            `this`.bookEvaluationView.visibility = View.VISIBLE
            `this`.bookEvaluation.text = evaluation
        } else {
            `this`.bookEvaluationView.visibility = View.GONE
        }

        `this`.bookName.text = p1.name
        `this`.bookCategory.text = p1.subtitle

        // Only status 2 counts as finished; every other value shows as still publishing.
        `this`.bookStatus.text = `this`.getString(if (p1.serializeStatus == 2) R.string.book_finished else R.string.book_publishing)

        Glide.with(`this`).load(p1.cover?.url)
                .apply(BookDetailHelper.createRequestOptions(R.drawable.place_holder_cover)
                        .error(R.drawable.sx_default_cover))
                .into(`this`.bookCover)

        // vip tag
        `this`.vipTag.visibility = if (p1.vip == 1) View.VISIBLE else View.GONE
        // vip equal to 1 shows both the tag and the members card; any other value hides both.
        `this`.vipMembersCard.visibility = if (p1.vip == 1) View.VISIBLE else View.GONE

        // age rating
        if (p1.ageClass.isNotEmpty()) {
            `this`.bookAgeWarning.visibility = View.VISIBLE
            // Only the three listed ratings get their own icon; any other non-empty class, e.g.
            // "16+", gets the 18 icon.
            `this`.bookAgeWarning.setImageResource(
                    when (p1.ageClass) {
                        "10+" -> R.drawable.ic_age_warning_10
                        "13+" -> R.drawable.ic_age_warning_13
                        "17+" -> R.drawable.ic_age_warning_17
                        else -> R.drawable.ic_age_warning_18
                    }
            )
            `this`.bookAgeWarningText.visibility = View.VISIBLE
            // The number uses the same mapping as the icon, so "16+" also reads as 18.
            `this`.bookAgeWarningText.text = p1.ageClass.let {
                String.format(`this`.getString(R.string.book_detail_age),
                        when (p1.ageClass) {
                            "10+" -> "10"
                            "13+" -> "13"
                            "17+" -> "17"
                            else -> "18"
                        })
            }
        } else {
            `this`.bookAgeWarning.visibility = View.GONE
            `this`.bookAgeWarningText.visibility = View.GONE
        }

        // A finished book shows its chapter count, and an ongoing one shows the title of its
        // latest chapter.
        `this`.indexContent.text = if (p1.serializeStatus == 2) {
            String.format(`this`.getString(R.string.detail_complete_and_count), p1.chapterCount)
        } else {
            String.format(`this`.getString(R.string.detail_update_progress), p1.lastChapterTitle)
        }
        val bid = p1.bookInfo
        // The pattern removes every whitespace run, line breaks included, so "Hi there" shows as
        // "Hithere"; an empty intro shows the no-intro text instead.
        `this`.bookDetailDesc.text = if (bid.isEmpty()) `this`.getString(R.string.detail_no_intro) else bid.replace("\\s*".toRegex(), "")
        `this`.tvTextNum.text = String.format(`this`.getString(R.string.detail_status_word_count), CommonUtils.formatCount(p1.wordCount))

        `this`.tvAuthor.text = String.format(`this`.getString(R.string.detail_book_author), p1.authorName)

        if (p1.tags.isNotEmpty()) {
            // Splits on ASCII comma, full-width comma or whitespace, e.g. "a，b c" gives a, b, c;
            // the empty entries of adjacent separators are dropped, so a tap's position is the tag's.
            val tags = p1.tags.split("[,，\\s]".toRegex()).filterNot { it.isEmpty() }
            `this`.tags = tags
            // The stored list can still be empty when the text held only separators, e.g. ", ,".
            if (!`this`.tags.isNullOrEmpty()) {
                `this`.bookTag.visibility = View.VISIBLE
                `this`.tagsAdapter.setNewData(tags)
            } else {
                `this`.bookTag.visibility = View.GONE
            }
        } else {
            `this`.bookTag.visibility = View.GONE
        }

        BookDetailActivity.updateDownloadButton(`this`)
    }
}
