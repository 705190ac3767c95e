package com.evbetor.app.ui.booktopic

import android.os.Bundle
import androidx.fragment.app.f1_2
import com.velverel.app.ui.BaseActivity
import util.StatusBarUtils

class BookTopicActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setLightStatusBar(window, true)
        val fragmentManager: f1_2 = supportFragmentManager
        val transaction = androidx.fragment.app.a_2(fragmentManager)
        val fragment = BookTopicFragment()
        // Hosts the fragment directly in the window's content view, so the activity needs no
        // layout of its own.
        transaction.e(fragment, null, android.R.id.content)
        transaction.h()
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
