/*
 * Binds each comment to a row of the detail comment list: the avatar through Glide with a fallback
 * image on error, the nickname, date, chapter title, tags, HTML content, like count and icon, an
 * author-reply line and a divider. The like button is registered as a child click, and
 * CommentLikeClickListener picks that click up.
 */
package com.evbetor.app.ui.bookdetail.comment

import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evbetor.app.ui.bookdetail.BookDetailHelper
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.math.max
import app.model.ChapterItem
import app.model.CommentItem
import net.lorrefen.sxyd.app.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import elritix.io.component.widget.IconTextView

class DetailCommentListAdapter :
    BaseQuickAdapter<CommentItem, BaseViewHolder>(R.layout.detail_comment_item) {
    override fun convert(helper: BaseViewHolder, comment: CommentItem) {
        val replieItem = comment.replies
        val commentAvator = helper.getView<CircleImageView>(R.id.comment_item_avatar)

        Glide.with(commentAvator.getContext()).load(comment.avatar)
            .apply(BookDetailHelper.createRequestOptions(R.drawable.img_sign_user).error(R.drawable.img_sign_user))
            .into(commentAvator)
        val ce: ChapterItem? = comment.chapter
        // The time is in seconds, so it is multiplied by 1000 for Date and formatted in the
        // device's default time zone; for example, 86400 gives 1970-01-02 in UTC.
        helper.setText(R.id.comment_item_name, comment.userNick)
            .setText(
                R.id.comment_item_time,
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(comment.time * 1000L))
            )
            .setText(R.id.comment_item_chapter_name, "(${ce?.title})")
            .setGone(R.id.comment_item_good_tag, comment.good == 1)
            .setGone(R.id.comment_item_top_tag, comment.top == 1)
            .addOnClickListener(R.id.comment_item_like)
            .setText(R.id.comment_item_content, Html.fromHtml(comment.content))
        val iconView = helper.getView<IconTextView>(R.id.comment_item_like)
        // a liked comment shows at least one like
        val likeNum = if (comment.isLiked) max(comment.likeNum, 1) else comment.likeNum
        // With no likes the row shows the like label instead of 0; for example, an unliked comment
        // with likeNum 0 shows the label, while a liked one with likeNum 0 shows 1.
        iconView.text =
            if (likeNum <= 0) mContext.getString(R.string.label_like) else likeNum.toString()
        iconView.setIcon(if (comment.isLiked) R.drawable.ic_comment_like_fill else R.drawable.ic_comment_like)
        // A liked button is disabled so it cannot be tapped again.
        iconView.isEnabled = !comment.isLiked
        helper.setGone(R.id.comment_item_chapter_name, ce?.title != null)

        val displayReplie = !replieItem.isNullOrEmpty()
        helper.setGone(R.id.comment_item_replay, displayReplie)
        if (displayReplie) {
            val replyNickName = replieItem!![0].content
            val textColor = Color.parseColor("#2D54B1")
            val author = mContext.getString(R.string.comment_author_reply)
            val replyedStr = mContext.getString(R.string.comment_author_reply) + replyNickName
            val str = SpannableStringBuilder(replyedStr)

            // The span covers only the author prefix, from index 0 to its length, in the same
            // color whether pressed or not; a click on it records an analytics event.
            str.setSpan(
                TrackedClickListener(textColor, textColor, 0, false),
                0, author.length,
                Spanned.SPAN_MARK_MARK
            )
            helper.setText(R.id.comment_item_replay_content, str)
        }
        // The divider is hidden only on the last row; with three comments, rows 0 and 1 show it
        // and row 2 does not.
        if (helper.layoutPosition != data.size - 1) {
            helper.setVisible(R.id.view_line, true)
        } else {
            helper.setVisible(R.id.view_line, false)
        }
    }
}
