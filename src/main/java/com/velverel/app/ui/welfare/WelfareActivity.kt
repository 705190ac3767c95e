/*
 * Hosts a single WelfareFragment in the content view. It adds the fragment only on first creation,
 * because after recreation the fragment manager restores the existing one.
 */
package com.velverel.app.ui.welfare

import android.os.Bundle
import com.velverel.app.ui.BaseActivity

class WelfareActivity : BaseActivity() {

    companion object {
        const val defaultTab = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(android.R.id.content, WelfareFragment(), null)
            transaction.commit()
        }
    }
}
