/*
 * Hosts BookTopicFragment as the entire content of the screen, with a light status bar.
 */
package com.evbetor.app.ui.booktopic

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.velverel.app.ui.BaseActivity
import util.StatusBarUtils

class BookTopicActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setLightStatusBar(window, true)
        val fragmentManager: FragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val fragment = BookTopicFragment()
        // Each onCreate replaces whatever sits in android.R.id.content with a new fragment
        // instance, including a fragment the system restored.
        transaction.replace(android.R.id.content, fragment, null)
        transaction.commit()
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
