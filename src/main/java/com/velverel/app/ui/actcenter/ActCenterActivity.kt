/*
 * Screen that hosts the activity-center list. It inflates a toolbar layout, sets up the action bar
 * with an up button and the page title, and places ActCenterFragment in the container on first
 * creation. Menu selections go through the base class first and are then reported to the analytics
 * tracker.
 */
package com.velverel.app.ui.actcenter

import android.os.Bundle
import android.view.MenuItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velverel.app.ui.BaseActivity
import net.lorrefen.sxyd.app.R
import app.binding.ToolbarContainerBinding

class ActCenterActivity : BaseActivity() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    lateinit var mBinding: ToolbarContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ToolbarContainerBinding.bind(layoutInflater.inflate(R.layout.act_activity, null, false))
        setContentView(mBinding.root)
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setTitle(getString(R.string.act_center_page_title))
        }

        // A restored state means the fragment manager has already re-added the fragment, so adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.container, ActCenterFragment(), null)
            transaction.commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        item.run {
            when (itemId) {
                android.R.id.home -> {
                    // The toolbar up arrow behaves like the back button.
                    onBackPressed()
                }
            }
        }
        val result = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return result
    }
}
