/*
 * Hosts the e-mail sign-in screen: onCreate builds an EmailLoginFragment whose arguments carry a
 * "key" mode and an e-mail address, and adds it to the content view only on a fresh start. The
 * activity registers with the default EventBus in onCreate and unregisters in onDestroy, and
 * finishes itself when a LoginSuccessEvent is delivered between those two calls.
 */
package com.evbetor.app.ui.authorization.email

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velverel.app.ui.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class EmailLoginActivity : BaseActivity() {

    /**
     * Assigned in every onCreate before the savedInstanceState check, so after recreation it holds
     * a new instance rather than the restored, attached fragment.
     */
    lateinit var fragment: EmailLoginFragment

    override fun onBackPressed() {
        // Reading the lateinit property throws if the fragment was never created
        fragment
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Any other key, including a missing extra, falls to the "login_no_email" mode with an
        // empty address.
        val key = intent.getStringExtra("key") ?: ""
        if (key == "login_with_email") {
            val email = intent.getStringExtra("email") ?: ""
            fragment = EmailLoginFragment().apply {
                arguments = Bundle().apply {
                    putString("email", email)
                    putString("key", "login_with_email")
                }
            }
        } else {
            fragment = EmailLoginFragment().apply {
                arguments = Bundle().apply {
                    putString("email", "")
                    putString("key", "login_no_email")
                }
            }
        }
        // On recreation the framework restores the earlier fragment itself, so adding here again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment)
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onLoginSuccessReceive(event: LoginSuccessEvent) {
        finish()
    }

    enum class LoginSuccessEvent {
        EVENT
    }

    companion object {
        const val DEFAULT_MODE = 0

        /** Opens the e-mail sign-in on a known address (the address step is skipped). */
        @JvmStatic
        fun startEmailLogin(context: Context, email: String) {
            // Sets the same two extras that onCreate reads back, so the new activity opens in the
            // "login_with_email" mode.
            context.startActivity(
                Intent(context, EmailLoginActivity::class.java).putExtra("key", "login_with_email").putExtra("email", email)
            )
        }
    }
}
