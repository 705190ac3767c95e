package com.evbetor.app.ui.authorization

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import config.UrlConstants
import span.PressableSpan
import web.WebPageLauncher

class SignInLinkSpan : PressableSpan {
    /**
     * The same color is passed for both colors; this constructor's type must be 0 or 1, because
     * those branches cast data to the fragment.
     */
    constructor(color: Int, fragment: SocialSignInFragment, type: Int): super(color, color, true) {
        this.type = type
        data = fragment
    }
    //0服务协议 1 隐私协议  2 客服
    private val type: Int
    private val data: Any
    override fun onClick(widget: View) {
        when (type) {
            0 ->{
                WebPageLauncher.requestCode((data as SocialSignInFragment).requireContext(), UrlConstants.SERVICE_TERMS)
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
            1 ->{
                WebPageLauncher.requestCode((data as SocialSignInFragment).requireContext(), UrlConstants.PRIVACY_POLICY)
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
        }
    }

}
