/*
 * Hosts the user info screen: it inflates a toolbar layout, makes the back arrow close this
 * activity and adds UserInfoFragment to the container on a fresh start only.
 */
package com.velverel.app.ui.accountcenter.userinfo

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.binding.ToolbarContainerBinding
import com.evbetor.app.util.CommonUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velverel.app.ui.BaseActivity
import net.lorrefen.sxyd.app.R

class UserInfoActivity : BaseActivity() {

    lateinit var mBinding: ToolbarContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ToolbarContainerBinding.bind(layoutInflater.inflate(R.layout.activity_nick_name, null, false))
        setContentView(mBinding.root)
        val clickListener: View.OnClickListener =
            NavigationClickListener(this, NavigationClickListener.ACTIVITY_USER_INFO)
        mBinding.toolbar.setNavigationOnClickListener(clickListener)
        mBinding.toolbar.title = CommonUtils.convertChinese(getString(R.string.user_info_page_title))
        // A restored activity gets its fragment back from the fragment manager, so adding it again
        // on recreation would put a second UserInfoFragment in the container.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.container, UserInfoFragment(), null)
            transaction.commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // The item still goes to super after home has been handled, and tracking runs only after
        // super has returned its result.
        return super.onOptionsItemSelected(item).also {
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        }
    }
}
