/*
 * Shows the discount page. onCreate uses the launch intent to pick the explain fragment or the
 * user fragment and places it in the content view. onActivityResult then hands results to that
 * fragment, finding it by the same tag. The discountPage and firstVisit flags set in onCreate are
 * the state both methods share.
 */
package com.evbetor.app.ui.discount

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.evbetor.app.ui.discount.explain.DiscountExplainFragment
import com.evbetor.app.ui.discount.user.DiscountUserFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.velverel.app.ui.BaseActivity

class DiscountActivity : BaseActivity() {
    /**
     * Set only when onCreate shows a discount fragment; while false, onActivityResult forwards
     * nothing.
     */
    private var discountPage: Boolean = false
    private var autoBack: Boolean = false
    private var firstVisit: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        autoBack = intent.getBooleanExtra("auto_back", false)
        val action = intent.action
        val uri = intent.data
        val path = uri?.lastPathSegment ?: "discount"
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        // With no data URI the path falls back to "discount", so the page is shown. Only a URI
        // with a different last segment, together with another action, leaves the activity empty.
        if (action == "open.page.DISCOUNT" || path == "discount") {
            discountPage = true
            // A missing URI or a missing first parameter counts as a first visit; e.g.
            // .../discount?first=false shows DiscountUserFragment instead.
            firstVisit = uri?.getBooleanQueryParameter("first", true) ?: true
            val transaction = supportFragmentManager.beginTransaction()
            if (firstVisit) {
                val fragment = DiscountExplainFragment()
                val bundle = Bundle()
                bundle.putBoolean("auto_back", autoBack)
                fragment.arguments = bundle
                transaction.replace(android.R.id.content, fragment, "DiscountExplainFragment")
            } else {
                val fragment = DiscountUserFragment()
                val bundle = Bundle()
                bundle.putBoolean("auto_back", autoBack)
                fragment.arguments = bundle
                transaction.replace(android.R.id.content, fragment, "DiscountUserFragment")
            }
            // The count was read before this transaction, so the replacement goes on the back
            // stack only when entries already existed.
            if (backStackEntryCount > 0) {
                transaction.addToBackStack(null)
            }
            transaction.commit()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces what getIntent returns; the fragment chosen in onCreate is not picked again.
        setIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (discountPage) {
            if (firstVisit) {
                val fragment = supportFragmentManager.findFragmentByTag("DiscountExplainFragment")
                fragment?.onActivityResult(requestCode, resultCode, data)
            } else {
                val fragment = supportFragmentManager.findFragmentByTag("DiscountUserFragment")
                fragment?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        val onOptionsItemSelected = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return onOptionsItemSelected
    }

    companion object {
        const val NONE = 0
    }
}
