/*
 * Opens a URL taken from the "url" extra or, if that is absent, from the "url" query parameter of
 * the Intent data. A value starting with "http" loads in an ExternalWebFragment inside this
 * activity's toolbar layout, with an empty source and the title bar shown. Any other value goes to
 * an ACTION_VIEW intent, and the activity then finishes. Activity results pass to the fragment
 * found by its tag.
 */
package com.evbetor.app.ui.common

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velverel.app.ui.BaseActivity
import net.lorrefen.sxyd.app.R

class ActWebActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.toolbar_common_act)
        setSupportActionBar(findViewById(R.id.toolbar))

        val url = intent.getStringExtra("url") ?: intent.data?.getQueryParameter("url") ?: ""
        if (url.startsWith("http")) {
            supportFragmentManager.beginTransaction().let {
                val fragment = ExternalWebFragment()
                fragment.arguments = Bundle().also {
                    it.putString("url", url)
                    it.putString("source", "")
                    it.putBoolean("show_title_bar", true)
                    it.putBoolean("permit_theme_light", true)
                }
                it.add(net.lorrefen.sxyd.app.R.id.container, fragment, "ExternalWebFragment")
                it.commit()
            }
        } else {
            try {
                startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
            }
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button behaves like the back key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        // Returns true for every item, so each selection counts as handled.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The tag must match the one given to add when the fragment was attached.
        supportFragmentManager.findFragmentByTag("ExternalWebFragment")?.let {
            if (it is ExternalWebFragment) {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
