/*
 * Hosts web pages inside the app and builds the navigation intents that reach it. Each open helper
 * packs the target page into a sxapp deep link as its url query parameter and limits the intent to
 * this app's package. onCreate reads that parameter, or a url extra, and shows https pages in
 * ActWebFragment; it hands anything else to an outside viewer. The feedback flag, the user id and
 * the toolbar error view live in the companion, so all instances share them. openUrl and
 * openForUser reset the flag to 0, so only a non-zero setFeedbackFlag made after them lets the
 * next onCreate show the feedback button.
 */
package com.dalnetec.ts.app.ui.web

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.evbetor.app.BaseActivity
import net.lorrefen.sxyd.app.R

class ActWebActivity : BaseActivity() {

    companion object {
        /**
         * Read in onCreate, where a non-zero value makes the toolbar feedback button visible.
         */
        private var feedbackFlag = 0
        /**
         * Holds the last user id given to openForUser or setUserId. The feedback button reopens
         * the page with it.
         */
        private var userId = ""
        fun setUserId(userId: String) {
            this.userId = userId
        }

        fun getUserId(): String {
            return userId;
        }

        fun setFeedbackFlag(flag: Int) {
            this.feedbackFlag = flag;
        }

        /**
         * Opens [url] in this activity through the app's navigation intent.
         */
        @SuppressLint("NewApi")
        fun openUrl(context: Context, url: String) {
            this.feedbackFlag = 0;
            // Uri.Builder encodes the url value, and getQueryParameter in onCreate decodes it
            // back.
            context.startActivity(Intent("elritix.intent.action.NAVIGATION").addCategory(Intent.CATEGORY_DEFAULT)
                    .setData(Uri.Builder().authority(com.evbetor.app.common.config.Common.authority).scheme("sxapp")
                            .path("act")
                            .appendQueryParameter("url", url)
                            .build()).setPackage(context.packageName))
        }

        @TargetApi(Build.VERSION_CODES.DONUT)
        fun openForUser(context: Context, url: String, userId: String) {
            setFeedbackFlag(0)
            setUserId(userId.toString())

            context.startActivity(Intent("elritix.intent.action.NAVIGATION").addCategory(Intent.CATEGORY_DEFAULT)
                    .setData(Uri.Builder().authority(com.evbetor.app.common.config.Common.authority).scheme("sxapp")
                            .path("act")
                            .appendQueryParameter("url", url + "?user_id=" + userId)
                            .build()).setPackage(context.packageName))
        }

        @TargetApi(Build.VERSION_CODES.DONUT)
        fun openWithIds(context: Context, url: String, userId: String,chapter:String,bookid:String) {
            // Unlike the other helpers, this one leaves the feedback flag and the stored user id
            // unchanged. It adds the chapter and book ids after the user id.
            context.startActivity(Intent("elritix.intent.action.NAVIGATION").addCategory(Intent.CATEGORY_DEFAULT)
                    .setData(Uri.Builder().authority(com.evbetor.app.common.config.Common.authority).scheme("sxapp")
                            .path("act")
                            .appendQueryParameter("url", url+"?user_id="+userId+"&chapter_id="+chapter+"&book_id="+bookid)
                            .build()).setPackage(context.packageName))
        }
        /**
         * Held in the companion, so it outlives the activity unless onDestroy clears it.
         */
        private var errorView: TextView? = null
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.toolbar_common_act)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        errorView = toolbar.findViewById<TextView>(R.id.my_error_callback)
        errorView?.visibility = View.GONE
        setSupportActionBar(toolbar)

        // An explicit url extra wins over the deep-link query parameter.
        var url: String? = intent.getStringExtra("url");
        if (null == url) {
            url = intent.data?.getQueryParameter("url")
        }

        var shareUrl = url ?: ""
        // Only https urls open in the fragment. Anything else, including an empty url, goes to an
        // ACTION_VIEW intent, and this activity finishes.
        if (shareUrl.startsWith("https://")) {
            supportFragmentManager.beginTransaction().replace(R.id.container, ActWebFragment.newInstance(url ?: "")).commit()
        } else {
            startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(shareUrl)))
            finish()
        }
        if (feedbackFlag != 0) {
            errorView?.visibility = View.VISIBLE
            errorView?.setOnClickListener {
                // openForUser resets the flag to 0, so the feedback page it opens does not show
                // this button again.
                openForUser(this, "https://h5.reader.example/v1/feedback/my", getUserId())
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home)
            onBackPressed();
        // Every item is reported as handled, but only home does anything.
        return true
    }

    override fun onDestroy() {
        errorView?.setOnClickListener(null)
        // Dropping the companion reference lets the destroyed activity's views be released.
        errorView = null
        super.onDestroy()
    }
}
