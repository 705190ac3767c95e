/*
 * Hosts the account binding screen. It inflates a layout with a toolbar and makes that toolbar the
 * action bar, with an up arrow and the bind title. It places a BindFragment in the container and
 * routes the up arrow to back navigation.
 */
package com.evbetor.app.ui.account.bind

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.commit
import app.binding.ToolbarTopPanelBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velverel.app.ui.BaseActivity
import net.lorrefen.sxyd.app.R

class BindActivity : BaseActivity() {

    lateinit var mBinding: ToolbarTopPanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated without a parent, then bound, and its root becomes the content
        // view.
        mBinding = ToolbarTopPanelBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_bind,
                null, false
            )
        )
        setContentView(mBinding.root)

        setSupportActionBar(mBinding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.user_info_bind)
        }

        // Runs only on first creation; after a restore the fragment manager brings back the saved
        // fragment, so adding here too would stack a second BindFragment.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(R.id.container, BindFragment())
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            onBackPressed()
        }
        // The super result is returned unchanged, and the tracking call runs after it for every
        // item, including the home arrow.
        return super.onOptionsItemSelected(item).also {
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
