package com.velverel.app.ui.coupon

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import app.binding.CouponDialogBinding
import net.lorrefen.sxyd.app.R

/** The popup that tells what using a coupon gave; the coupon list fills [mBinding]. */
class CouponPopupDialog(context: Context) : Dialog(context) {
    val mBinding: CouponDialogBinding = CouponDialogBinding.bind(LayoutInflater.from(context).inflate(R.layout.dialog_coupon_popup, null, false))

    init {
        setContentView(mBinding.root)
        mBinding.close.setOnClickListener(CouponClickListener(this, 3))
    }
}
