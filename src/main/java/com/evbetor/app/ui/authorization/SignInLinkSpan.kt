/*
 * Clickable text span whose tap behavior is chosen by type. The fragment constructor takes the
 * type from its caller, while the PaymentFooter constructor fixes it at 2. data holds whichever
 * owner was passed and is cast back in onClick to reach a Context, so a type of 0 or 1 must come
 * with a SocialSignInFragment.
 */
package com.evbetor.app.ui.authorization

import android.graphics.Color
import android.view.View
import com.evbetor.app.ui.payment.epoxy_models.PaymentFooter
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import config.UrlConstants
import net.lorrefen.sxyd.app.R
import span.PressableSpan
import web.WebPageLauncher

class SignInLinkSpan : PressableSpan {
    constructor(color: Int, fragment: SocialSignInFragment, type: Int): super(color, color, true) {
        this.type = type
        data = fragment
    }
    /**
     * Passes Color.LTGRAY as the first color, where the fragment constructor passes its color
     * twice.
     */
    constructor(paymentFooter: PaymentFooter, color: Int): super(Color.LTGRAY, color, true) {
        type = 2
        data = paymentFooter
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
            else ->{
                // Any type other than 0 and 1 lands here and opens the Unicorn service screen,
                // using app_name for both ConsultSource names.
                data as PaymentFooter
                data.context.let {
                    val source = ConsultSource(it.getString(R.string.app_name),it.getString(R.string.app_name),"test")
                    Unicorn.openServiceActivity(it, it.getString(R.string.title_service_online),source)
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }
            }
        }
    }

}
