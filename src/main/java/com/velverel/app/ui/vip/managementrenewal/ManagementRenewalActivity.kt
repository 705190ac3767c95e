/*
 * Screen for managing a subscription's renewal, showing a toolbar and an underlined link. Both get
 * a RenewalClickListener: action 0 for back and 1 for the link, which reads mSkuId.
 */
package com.velverel.app.ui.vip.managementrenewal

import android.graphics.Paint
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.velverel.app.ui.BaseActivity
import net.lorrefen.sxyd.app.R
import util.StatusBarUtils

class ManagementRenewalActivity : BaseActivity() {
    private val mToolbar: Toolbar by lazy { findViewById(R.id.toolbar) }
    private val mViewLink: TextView by lazy { findViewById(R.id.management_renewal_link) }
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mSkuId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setLightStatusBar(window, true)
        setContentView(R.layout.activity_management_renewal)
        // Without a "sku_id" extra the id falls back to DEFAULT_ID.
        mSkuId = intent.getStringExtra("sku_id") ?: DEFAULT_ID

        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        mToolbar.setNavigationOnClickListener(RenewalClickListener(this, 0))

        // Assigning flags replaces all paint flags with underline only, which clears
        // anti-aliasing, so the next line turns it back on.
        mViewLink.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mViewLink.paint.isAntiAlias = true
        mViewLink.setOnClickListener(RenewalClickListener(this, 1))
    }

    companion object {
        internal const val DEFAULT_ID = ""
    }

}
