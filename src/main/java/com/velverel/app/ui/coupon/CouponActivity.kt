/*
 * Hosts a CouponListFragment as the activity's whole content and passes it type 1 through its
 * arguments.
 */
package com.velverel.app.ui.coupon

import android.os.Bundle
import androidx.fragment.app.commit
import com.velverel.app.ui.BaseActivity

class CouponActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on a fresh start, because after recreation the restored
        // fragment is already there and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit(true) {
                val fragment = CouponListFragment()
                val args = Bundle()
                args.putInt("type", 1)
                fragment.arguments = args
                add(android.R.id.content, fragment)
            }
        }
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
