/*
 * Hosts a single PremiumFragment in the window's content container, and Launcher.start opens this
 * activity from any Context.
 */
package com.evbetor.app.ui.payment.premium

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evbetor.app.BaseActivity
import net.lorrefen.sxyd.app.R

class PremiumActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_premium)

        // replace swaps out any fragment already in android.R.id.content, so a recreated activity
        // does not stack a second PremiumFragment.
        supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, PremiumFragment.newInstance())
                .commit()
    }

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, PremiumActivity::class.java))
        }
    }
}
