/*
 * Handles taps on the welfare icon: without login info from the view model it opens the login
 * screen, otherwise it opens the new-user welfare web page with the user's id as text.
 */
package com.dalnetec.ts.app.ui.bookstore

import android.view.View
import com.dalnetec.ts.app.ui.web.ActWebActivity
import com.evbetor.app.ui.authorization.LoginActivity

internal class WelfareClickListener(private val fragment: BookStoreFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        var taskInfo = fragment.viewModel.loginInfo()
        if (taskInfo == null) {
            LoginActivity.start(fragment.requireContext())
        } else {
            "用户已经登录 获取到的用户id===============>>:  " + fragment.userInfo!!.id
            // fragment.userInfo must already be set at this point, because it is read with !!.
            ActWebActivity.openForUser(
                fragment.context,
                "https://web.example/v1/welfare/newuser",
                "" + fragment.userInfo!!.id
            )
        }
    }
}
