/*
 * Shows an ExternalWebFragment over the whole android.R.id.content for a URL and a source label
 * read from the Intent. If the Intent has data, both come from its query parameters; otherwise
 * they come from extras. Missing values become empty strings. Activity results reach the fragment
 * through its tag.
 */
package com.evbetor.app.ui.common

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.velverel.app.ui.BaseActivity

class ExternalWebActivity : BaseActivity() {
    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.data
        val url = if (data == null) intent.getStringExtra("url") ?: "" else data.getQueryParameter("url") ?: ""

        val titleBar = Uri.parse(url).getQueryParameter("titlebar")
        supportFragmentManager.beginTransaction().let {
            val sourceData = intent.data
            val source = if (sourceData == null) {
                intent.getStringExtra("source") ?: ""
            } else {
                sourceData.getQueryParameter("source") ?: ""
            }
            val fragment = ExternalWebFragment()
            fragment.arguments = Bundle().also {
                it.putString("url", url)
                it.putString("source", source)
                it.putBoolean("show_title_bar", titleBar != "hide")
                it.putBoolean("permit_theme_light", true)
            }
            it.add(android.R.id.content, fragment, "ExternalWebFragment")
            it.commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Uses the same tag given to add, so results reach the fragment added in onCreate.
        supportFragmentManager.findFragmentByTag("ExternalWebFragment")?.let {
            if (it is ExternalWebFragment) {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
