/*
 * Binds items of a sectioned list: header rows show their header text, and message rows show a
 * bracketed title, a formatted timestamp and content parsed into rich text. The adapter is itself
 * the parser's callback, so a string returned when a link in that text is tapped is passed to
 * DeepLinkRouter.
 */
package com.velverel.app.ui.message

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.util.AppUtils
import com.evbetor.app.util.StringResultCallback
import com.evbetor.app.util.RichTextParser
import navigation.deeplink.DeepLinkRouter
import com.elritix.domain.model.MessageList
import net.lorrefen.sxyd.app.R
import java.util.ArrayList

internal class MessageListAdapter(private val context: Context) : BaseSectionQuickAdapter<MessageViewModel.ItemMsg, BaseViewHolder>(R.layout.yl_item_message, R.layout.sx_message_header, ArrayList()),StringResultCallback {
    override fun onResult(result: String) {
        DeepLinkRouter.openUriStringDefault(context,result)
    }

    override fun convert(helper: BaseViewHolder, item: MessageViewModel.ItemMsg?) {
        val context = helper.itemView.context
        // Message rows must carry a MessageList in t; a null item or any other payload makes this
        // cast throw.
        val record: MessageList = item?.t as MessageList



        val parser = RichTextParser(record.content)
        parser.listener = this
        parser.parseTags()
        helper.getView<TextView>(R.id.item_message_desc).apply {
            // Without LinkMovementMethod, the click spans built by the parser would not receive
            // taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = parser.buildSpannable(context)
        }


        helper.setText(R.id.item_message_title, "【" + record.title + "】")
                .setText(R.id.item_message_time_stamp,
                        AppUtils.formatDate(record.createTime * 1000L, "yyyy-MM-dd HH:mm"))
                .setGone(R.id.item_message_hint, record.status == "unread")
    }

    override fun convertHead(helper: BaseViewHolder?, item: MessageViewModel.ItemMsg?) {
        helper!!.setText(R.id.tv_header,item?.header)
    }
}
