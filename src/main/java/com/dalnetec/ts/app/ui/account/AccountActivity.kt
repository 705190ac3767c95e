/*
 * Hosts the account screen: it inflates its layout, installs the cached toolbar view as the action
 * bar, sets the bar's title from a string resource and places a new AccountFragment in the
 * container view.
 */
package com.dalnetec.ts.app.ui.account

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import com.evbetor.app.BaseActivity
import com.evbetor.app.ResourceIds
import net.lorrefen.sxyd.app.R

class AccountActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ts_account)
        setSupportActionBar(findViewCached(ResourceIds.Id.toolbar) as Toolbar)
        supportActionBar?.apply {
            a(true)
            a()
            a(getString(R.string.account_toolbar_title))
        }
        supportFragmentManager.a().b(R.id.container, AccountFragment()).c()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The home button acts as back, and the call still falls through to the superclass
        // afterwards.
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {}
}
