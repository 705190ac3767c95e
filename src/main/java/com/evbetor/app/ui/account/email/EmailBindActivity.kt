/*
 * Hosts one email-account fragment, chosen by the "TYPE" intent extra, and forwards back presses
 * to that fragment's current state. onCreate maps each of the four type strings to its fragment
 * and copies the type into the fragment's arguments. The retrieve flow also passes the email
 * along. The field set here is what onBackPressed later inspects.
 */
package com.evbetor.app.ui.account.email

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.evbetor.app.ui.account.email.actfragment.BindEmailFragment
import com.evbetor.app.ui.account.email.actfragment.ChangeEmailFragment
import com.evbetor.app.ui.account.email.actfragment.ChangePassFragment
import com.evbetor.app.ui.account.email.actfragment.ReTrievePassFragment
import com.velverel.app.ui.BaseActivity

class EmailBindActivity : BaseActivity() {

    lateinit var fragment: Fragment

    override fun onBackPressed() {
        // While the fragment is visible, back runs the second action of its current state pair
        // instead of closing the activity, so multi-step flows can step backwards.
        if (fragment is EmailBindFragment && !fragment.isHidden) {
            val mAllState = (fragment as EmailBindFragment).mAllState
            mAllState.currentActions().second.run()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (intent.getStringExtra("TYPE")) {
            "change_pass" -> {
                fragment = ChangePassFragment().apply {
                    arguments = Bundle().apply { putString("TYPE", "change_pass") }
                }
            }
            "change_email" -> {
                fragment = ChangeEmailFragment().apply {
                    arguments = Bundle().apply { putString("TYPE", "change_email") }
                }
            }
            "bind_email" -> {
                fragment = BindEmailFragment().apply {
                    arguments = Bundle().apply { putString("TYPE", "bind_email") }
                }
            }
            "retrieve_pass" -> {
                // Only the password-retrieval flow needs a preset email, so only this branch
                // forwards "TYPE_EMAIL".
                val email = intent.getStringExtra("TYPE_EMAIL")
                fragment = ReTrievePassFragment().apply {
                    arguments = Bundle().apply {
                        putString("TYPE", "retrieve_pass")
                        putString("TYPE_EMAIL", email)
                    }
                }
            }
        }
        // After recreation the fragment manager restores the previously added fragment itself, so
        // adding again would stack a second copy over the first.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(android.R.id.content, fragment, "EmailBindFragment")
            }.commit()
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
