/*
 * Feeds WebView page events back into its ExternalWebFragment: loading progress goes to the
 * fragment's progress bar, page titles go to the toolbar and to the view model's messageData, and
 * file-chooser requests open a system content picker. The fragment's binding, viewModel and
 * filePathCallback are read or written directly by these callbacks, and the picker's result
 * returns to the fragment under request code 1001.
 */
package com.evbetor.app.ui.common

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Patterns
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class ExternalWebChromeClient(private val fragment: ExternalWebFragment) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        System.out.javaClass
        val binding = fragment.binding ?: return
        // A value of 100 is never written to the bar; a null binding, as after the fragment's view
        // is gone, also skips the update.
        if (newProgress == 100) return
        binding.webProgress.progress = newProgress
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
        System.out.javaClass
        // Titles arriving once the fragment has no activity are ignored.
        if (fragment.activity == null) return

        // Page titles that are just URLs are not shown in the toolbar
        if (!Patterns.WEB_URL.matcher(title).matches()) {
            fragment.binding!!.toolbar.title = title
            fragment.viewModel.messageData.setValue(title)
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Kept on the fragment so it can hand the picked Uri array to the page later; returning
        // true tells the WebView the request is being handled.
        fragment.filePathCallback = filePathCallback
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra("data", true)
        intent.type = "*/*"
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "*/*")
        val chooserIntent = Intent.createChooser(intent, "")
        fragment.startActivityForResult(chooserIntent, 1001)
        return true
    }
}
