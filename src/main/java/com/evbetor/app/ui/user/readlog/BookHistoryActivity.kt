/*
 * Screen that hosts the reading history. It sets the toolbar's back arrow and title, then places a
 * BookHistoryFragment in the container. Both the arrow and the home menu item go back through
 * onBackPressed.
 */
package com.evbetor.app.ui.user.readlog

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velverel.app.ui.BaseActivity
import kotterknife.bindView
import net.lorrefen.sxyd.app.R

class BookHistoryActivity : BaseActivity() {

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val toolbarTitle: TextView by bindView(R.id.toolbar_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_readlog)

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbarTitle.setText(R.string.title_book_history)

        // On recreation the fragment manager restores the earlier fragment, so adding only on a
        // fresh start keeps a single copy.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(net.lorrefen.sxyd.app.R.id.container, BookHistoryFragment(), null)
            transaction.commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // The home item still reaches super and the analytics call, and super's result is returned
        // unchanged.
        return super.onOptionsItemSelected(item).also {
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        }
    }

}
