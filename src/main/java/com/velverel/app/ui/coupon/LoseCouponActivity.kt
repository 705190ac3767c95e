/*
 * Hosts a CouponListFragment with type 2, the expired-coupon list, as its content. The fragment is
 * added only on first creation, because after recreation the fragment manager restores the
 * existing one.
 */
package com.velverel.app.ui.coupon

import android.os.Bundle
import com.velverel.app.ui.BaseActivity
import net.lorrefen.sxyd.app.R

class LoseCouponActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cqsc_ranking_act)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().run {
                add(android.R.id.content, CouponListFragment().apply {
                    arguments = Bundle().apply {
                        putInt("type", 2)
                    }
                })
                commit()
            }
        }
    }
}
