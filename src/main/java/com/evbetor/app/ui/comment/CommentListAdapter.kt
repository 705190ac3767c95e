/*
 * Binds one comment row per item: avatar via Glide, name, date, chapter, tags, like state, HTML
 * content and, when present, the first reply. Items arrive as Any and are cast to CommentItem, so
 * any other type throws. Like clicks are registered as child clicks for the adapter's owner to
 * handle.
 */
package com.evbetor.app.ui.comment

import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evbetor.app.ui.bookdetail.BookDetailHelper
import com.evbetor.app.ui.bookdetail.comment.TrackedClickListener
import de.hdodenhof.circleimageview.CircleImageView
import app.model.CommentItem
import net.lorrefen.sxyd.app.R
import app.util.AppUtils
import elritix.io.component.widget.IconTextView

class CommentListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.detail_comment_item_1) {

    override fun convert(holder: BaseViewHolder, o: Any) {
        val content = o as CommentItem
        val replies = content.replies
        val view = holder.getView<CircleImageView>(R.id.comment_item_avatar)
        Glide.with(view.context).load(content.avatar)
            .apply(BookDetailHelper.createRequestOptions(R.drawable.img_sign_user).error(R.drawable.img_sign_user))
            .into(view)

        holder.setText(R.id.comment_item_name, content.nickname)
            .setText(R.id.comment_item_time, AppUtils.formatDate(content.time*1000L, "yyyy-MM-dd"))
            .setGone(R.id.comment_item_chapter_name, content.chapter?.title != null)
            .setText(R.id.comment_item_chapter_name, "("  + content.chapter?.title + ")")
            .setGone(R.id.comment_item_good_tag, content.good == 1)
            .setGone(R.id.comment_item_top_tag, content.top == 1)
            .addOnClickListener(R.id.comment_item_like)
            .setText(R.id.comment_item_content, Html.fromHtml(content.content))
        val likeView = holder.getView<IconTextView>(R.id.comment_item_like)
        // A liked comment shows at least 1: liked with likeCount 0 shows 1, while not liked with 0
        // shows the like label instead.
        var count = if (content.liked) Math.max(content.likeCount, 1) else content.likeCount
        likeView.text = if (count > 0) "$count" else mContext.getString(R.string.label_like)
        likeView.setIcon(if (content.liked) R.drawable.ic_comment_like_fill else R.drawable.ic_comment_like)
        // Disabled once liked, so the row cannot like the comment twice.
        likeView.isEnabled = !content.liked
        val replay = !(replies == null || replies.isEmpty())
        holder.setGone(R.id.comment_item_replay, replay)
        if (replay) {
            // Only the first reply is shown; the non-null assertion holds because replay is true
            // only for a non-empty list.
            val authorContent = replies!![0]
            val color = Color.parseColor("#2D54B1")

            val start = mContext.getString(R.string.comment_author_reply)
            val replayString = "$start${authorContent.content}"
            val spannableStringBuilder = SpannableStringBuilder(replayString)
            // Only the prefix, characters 0 up to its length, gets the tracked span.
            spannableStringBuilder.setSpan(
                TrackedClickListener(color, color, 1, false),
                0,
                start.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            holder.setText(R.id.comment_item_replay_content, spannableStringBuilder)
        }
    }
}
