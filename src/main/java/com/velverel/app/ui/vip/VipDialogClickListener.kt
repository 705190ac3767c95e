/*
 * Handles dialog buttons with an action fixed at construction. Action 0 opens a help page through
 * DeepLinkRouter. Any other value opens renewal management with the current SKU, or with an empty
 * sku_id when none is known. The index of the pressed button is ignored.
 */
package com.velverel.app.ui.vip

import android.content.DialogInterface
import android.content.Intent
import com.velverel.app.ui.vip.managementrenewal.ManagementRenewalActivity
import navigation.deeplink.DeepLinkRouter

class VipDialogClickListener(private val fragment: UserVIPFragment, private val actionType: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (actionType) {
            0 -> {
                DeepLinkRouter.openUriStringDefault(fragment.requireContext(), "https://h5/agreement/member_help")
            }
            else -> {
                fragment.startActivity(Intent(fragment.requireContext(), ManagementRenewalActivity::class.java).putExtra("sku_id", fragment.vipInfo?.skuId ?: ""))
            }
        }
    }
}
