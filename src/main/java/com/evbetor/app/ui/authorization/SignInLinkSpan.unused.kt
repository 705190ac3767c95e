// Not compiled (not in sources.list): the payment role of SignInLinkSpan (the customer-service link
// of com.evbetor.app.ui.payment.epoxy_models.PaymentFooter), as it stood in the class. It moves
// back (constructor, else branch of onClick, imports) when the payment footer is in the build.
import android.graphics.Color
import com.evbetor.app.ui.payment.epoxy_models.PaymentFooter
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.Unicorn
import net.lorrefen.sxyd.app.R
    /**
     * Always type 2, so a click opens customer service using the footer's context.
     */
    constructor(paymentFooter: PaymentFooter, color: Int): super(Color.LTGRAY, color, true) {
        type = 2
        data = paymentFooter
    }
            else ->{
                data as PaymentFooter
                data.context.let {
                    // Both ConsultSource names use the app name string.
                    val source = ConsultSource(it.getString(R.string.app_name),it.getString(R.string.app_name),"test")
                    Unicorn.openServiceActivity(it, it.getString(R.string.title_service_online),source)
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }
            }
