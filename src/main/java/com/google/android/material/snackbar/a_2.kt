package com.google.android.material.snackbar

import android.view.View
import androidx.fragment.app.DialogFragment
import app.model.BannerEvent
import navigation.deeplink.DeepLinkRouter

/** A tap on the check-in dialog's banner (kind 7) opens the banner's target and closes the dialog. */
class a_2(private val kind: Int, private val banner: BannerEvent, private val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        DeepLinkRouter.openUriString(dialog.requireContext(), banner.openTarget, "")
        dialog.dismiss()
    }
}
