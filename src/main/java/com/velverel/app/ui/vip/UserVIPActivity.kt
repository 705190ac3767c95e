package com.velverel.app.ui.vip

import android.os.Bundle
import androidx.fragment.app.commit
import com.velverel.app.ui.BaseActivity

class UserVIPActivity : BaseActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment fills the content view directly, after BaseActivity.onCreate has run.
        supportFragmentManager.commit {
            add(
                android.R.id.content, UserVIPFragment()
            )
        }
    }
}
