/*
 * Shows a login-expired alert with confirm and cancel buttons, each bound to an
 * ActionClickListener given this activity and an index. A RESULT_OK activity result just finishes
 * the activity. Any other result, or the back key, finishes it and opens the app's home screen in
 * a new task.
 */
package com.evbetor.app.ui.authorization

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import com.velverel.app.ui.BaseActivity

import net.lorrefen.sxyd.app.R

class LoginExpiredAlertActivity : BaseActivity() {

    companion object {
        const val CONFIRM_CODE = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result but RESULT_OK, including RESULT_CANCELED, takes the back-key route, so the
        // user ends up on home.
        if (resultCode == Activity.RESULT_OK) {
            finish()
        } else {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val uri = Uri.Builder()
            .authority(getString(R.string.navigation_uri_host))
            .path("home")
            .scheme(getString(R.string.navigation_uri_scheme))
            .build()
        val intent = Intent("elritix.intent.action.NAVIGATION", uri)

        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // CLEAR_TASK with NEW_TASK wipes the current task, so home becomes its only activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.setPackage(packageName)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.dialog_title_login_expired)
        builder.setMessage(R.string.dialog_text_login_expired)
        builder.setPositiveButton(R.string.confirm, ActionClickListener(this, 0))
        builder.setNegativeButton(R.string.cancel, ActionClickListener(this, 1))
        val dialog: Dialog = builder.create()
        // Outside taps do not dismiss the alert.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
}
