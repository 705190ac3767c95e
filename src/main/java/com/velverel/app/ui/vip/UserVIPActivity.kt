/*
 * Opens the VIP page by hosting a UserVIPFragment in the content view. The fragment is added only
 * on a first start, so a recreated activity keeps the fragment that was restored. createIntent
 * builds the plain explicit intent that starts this activity.
 */
package com.velverel.app.ui.vip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import com.velverel.app.ui.BaseActivity

class UserVIPActivity : BaseActivity() {
    companion object {
        const val DEFAULT_INDEX = 0

        /** The VIP page, as the detail's VIP card and the account centre open it. */
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, UserVIPActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(
                    android.R.id.content, UserVIPFragment()
                )
            }
        }
    }
}
