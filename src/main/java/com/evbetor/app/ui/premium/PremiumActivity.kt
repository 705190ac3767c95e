/*
 * Screen that places PremiumListFragment in the activity's content area after setting the
 * activity_premium layout.
 */
package com.evbetor.app.ui.premium

import android.os.Bundle
import com.velverel.app.ui.BaseActivity
import net.lorrefen.sxyd.app.R

class PremiumActivity : BaseActivity() {

    companion object {
        val DEFAULT_MODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium)

        val transaction = supportFragmentManager.beginTransaction().apply {
            val fragment = PremiumListFragment()
            add(android.R.id.content, fragment, null)
        }
        // On recreation the fragment manager restores the fragment itself, so committing again
        // would add a second copy.
        if (savedInstanceState == null) transaction.commit()
    }
}
