/*
 * Routes item clicks in BookDetailActivity lists, chosen by type. With type 0, a BookCardItem or
 * BookItem opens the detail screen of that book, and a BookTopicItem opens TopicListActivity with
 * the topic id under "ID". Other item kinds do nothing. With any other type, position indexes the
 * activity's tags, and the click builds a tagbooks deep link from the tag and the current book's
 * section.
 */
package com.evbetor.app.ui.bookdetail

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.credentials.y_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.evbetor.app.ui.authorization.LoginActivity
import com.evbetor.app.ui.booktopic.booktopiclist.TopicListActivity
import net.lorrefen.sxyd.app.R
import navigation.deeplink.DeepLinkRouter

class BookDetailItemClickListener(private val activity: BookDetailActivity, private val type: Int) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Inside run, book, tags, getString and startActivity resolve on the activity.
        activity.run {
            when (type) {
                0 -> {
                    val item = adapter?.data?.get(position)
                    if (item is BookCardItem) {
                        BookDetailActivity.start(item.book.id, activity)
                    } else if (item is BookItem) {
                        BookDetailActivity.start(item.book.id, activity)
                    } else if (item is BookTopicItem) {
                        val id = item.bookTopic.id
                        val intent = Intent(activity, TopicListActivity::class.java)
                        intent.putExtra("ID", id)
                        startActivity(intent)
                    }
                }
                else -> {
                    // When the activity has no book, the section parameter is an empty string.
                    val s = if (book == null) "" else book!!.sectionId.toString()
                    // When tags is null, its size counts as 0.
                    if ((tags?.size ?: 0) >= position) {
                        // The link uses the scheme and host from string resources and the path
                        // /tagbooks. For example, tag "x" at the clicked position with sectionId 5
                        // gives keyword=x&section=5.
                        val uri = Uri.Builder()
                                .scheme(getString(R.string.navigation_uri_scheme))
                                .authority(getString(R.string.navigation_uri_host))
                                .path("/tagbooks")
                                .appendQueryParameter("keyword", tags?.get(position))
                                .appendQueryParameter("section", s)
                                .build()
                        // The link is opened only when y_2.i returns true for its string form.
                        if (y_2.i(uri.toString())) {
                            // If DeepLinkRouter.openUri returns false, the login screen is started
                            // instead.
                            if (DeepLinkRouter.openUri(this, uri, "").not()) {
                                LoginActivity.start(this)
                            }
                        }
                    }
                }
            }
        }
    }

}
