/*
 * Opens the reader at the tapped chapter, or sends a VIP tap to the login screen when no user id
 * is set.
 */
package com.evbetor.app.ui.bookdetail.index

import android.view.View
import android.widget.AdapterView
import com.evbetor.app.ui.authorization.LoginActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.data.util.ServiceLocator
import navigation.ReaderNavigator
import net.lorrefen.sxyd.app.R
import java.util.HashMap

class CatalogItemClickListener(private val activity: BookIndexActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val context = activity
        val item = context.adapter.items[position]
        val isVip = (item.vip == 1)
        // A user id of 0 counts as not logged in; free chapters open whatever the id is.
        if (isVip && ServiceLocator.userId() == 0) {
            LoginActivity.start(context)
            SensorsDataAutoTrackHelper.trackListView(parent, view, position)
        } else {
            // Resets the download button's clickability and label before leaving for the reader.
            context.downloadButton.isClickable = true
            context.downloadButton.text = context.getString(R.string.download)
            HashMap<String, String>().put("book_id", "${context.bookId}")
            // Opens the reader at the row's chapterId, with "catalog" as the source value.
            ReaderNavigator.openReader(context, context.bookId, item.chapterId, "catalog", null)
            SensorsDataAutoTrackHelper.trackListView(parent, view, position)
        }
    }
}
