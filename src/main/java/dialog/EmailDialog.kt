package dialog

import android.content.Context
import com.evbetor.app.ui.authorization.email.EmailLoginActivity

/**
 * Where an e-mail flow goes once a password is set: the e-mail sign-in, opened on the address
 * just used (its address step skipped).
 */
object EmailDialog {
    @JvmStatic
    fun openEmailLogin(context: Context, email: String) {
        EmailLoginActivity.startEmailLogin(context, email)
    }
}
