/*
 * Shows the feedback screen: a toolbar with a converted title, a button for the user's own
 * feedback, and a web page held by an ExternalWebFragment in the container. setContentView must
 * run before any findViewById, and toolbar stays uninitialized until onCreate assigns it. Menu
 * selections are tracked after the superclass handles them.
 */
package com.evbetor.app.ui.setting

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.evbetor.app.ui.common.ExternalWebFragment
import com.evbetor.app.util.CommonUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velverel.app.ui.BaseActivity
import net.lorrefen.sxyd.app.R

open class FeedbackActivity : BaseActivity() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    lateinit var toolbar: Toolbar

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_helper_web)

        toolbar = findViewById(R.id.toolbar)
        toolbar.title = CommonUtils.convertChinese(getString(R.string.title_feed_back))
        setSupportActionBar(toolbar)
        // One listener class serves both views, told apart only by the mode argument: 0 here and 1
        // for the button below.
        toolbar.setNavigationOnClickListener(FeedbackClickListener(this, 0))

        findViewById<TextView>(R.id.feedback_action_mine).text =
            CommonUtils.convertChinese(getString(R.string.action_feedback_mine))
        findViewById<View>(R.id.feedback_action_mine).setOnClickListener(FeedbackClickListener(this, 1))

        val fragment: Fragment = ExternalWebFragment().apply {
            arguments = Bundle().apply {
                putString("url", "https://feedback.example/v1/feedback/list")
                putString("source", "")
                // The fragment hides its own title bar, so the activity toolbar is the only one
                // shown.
                putBoolean("show_title_bar", false)
                putBoolean("permit_theme_light", true)
            }
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(net.lorrefen.sxyd.app.R.id.container, fragment, null)
        transaction.commit()
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Finishing does not return early: super still runs and the selection is still
            // tracked.
            finish()
        }
        return super.onOptionsItemSelected(item).apply {
            SensorsDataAutoTrackHelper.trackMenuItem(this@FeedbackActivity, item)
        }
    }

}
