/*
 * Hosts the nickname page. It inflates a toolbar layout, wires the toolbar's navigation icon to
 * finish the activity, and places a NickNameFragment in the container.
 */
package com.velverel.app.ui.accountcenter.nickname

import android.os.Bundle
import android.view.MenuItem
import app.binding.ToolbarContainerBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velverel.app.ui.BaseActivity
import net.lorrefen.sxyd.app.R

class NickNameActivity : BaseActivity() {
    lateinit var mBinding: ToolbarContainerBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        mBinding = ToolbarContainerBinding.bind(layoutInflater.inflate(R.layout.activity_nick_name, null, false))
        setContentView(mBinding.root)
        mBinding.toolbar.setNavigationOnClickListener(NavigationClickListener(this))
        // After a restore, the fragment manager has already recreated the fragment, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, NickNameFragment(), null)
                    .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId)
        {
            android.R.id.home ->{
                // The home item also runs back handling, but the item still reaches the superclass
                // and the tracker, and the superclass result is returned.
                onBackPressed();
            }
        }

        val result: Boolean = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);

        return result;
    }
}
