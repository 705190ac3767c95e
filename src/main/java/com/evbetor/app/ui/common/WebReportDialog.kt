/*
 * A dialog lets the user report a problem with a web page. It reads the page URL and a screenshot
 * path from its arguments, shows the screenshot, limits the message to 500 characters, and sends
 * the message, URL and optional screenshot file through ReportWebViewViewModel. The view model's
 * subject carries each result back, and the dialog closes on DONE. Every subscription is added to
 * disposables.
 */
package com.evbetor.app.ui.common

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.credentials.y_2
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.velverel.app.BaseBindingDialog
import app.binding.ReportDialogBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import net.lorrefen.sxyd.app.R
import resource.ComponentStateSuccess as CommentStatus

class WebReportDialog : BaseBindingDialog<ReportDialogBinding>() {

    /**
     * Missing arguments yield an empty string, so the dialog still opens without a URL or
     * screenshot.
     */
    private val webUrl by lazy {
        arguments?.getString("web_url") ?: ""
    }

    private val photoFilePath by lazy {
        arguments?.getString("photo_file") ?: ""
    }

    private val mViewModel by lazy {
        // Lazy, so the view model is created on first access and is scoped to this dialog.
        ViewModelProvider(this, ViewModelFactory(0))[ReportWebViewViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        // Width is 83% of the screen: a 1080-pixel display gives 896.4, truncated to 896. Height
        // wraps the content. This is done in onResume, once the dialog window exists.
        val displayMetrics = requireContext().resources.displayMetrics
        dialog?.window?.setLayout(
            displayMetrics.let { it.widthPixels * 0.83 }.toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ReportDialogBinding {
        return ReportDialogBinding.bind(inflater.inflate(R.layout.dialog_web_report_error, container, false))
    }

    override fun bindViews() {
        // Shows the "n/500" counter and cuts the input back to 500 characters
        val textChange = binding!!.reportErrorEditInput.afterTextChangeEvents()
            .doOnNext { charSequence: TextViewAfterTextChangeEvent ->
                val total = charSequence.editable?.length ?: 0
                // For example, 12 characters give "12/500".
                val totalStr = String.format("%s/500", total)
                val ss = SpannableStringBuilder(totalStr)
                if (total > 0) {
                    val backgroundColorSpan = ForegroundColorSpan(
                        ContextCompat.getColor(requireContext(), R.color.colorAccent)
                    )
                    // Coloring stops 4 characters before the end, so only the count is colored:
                    // for "12/500", that is the first 2 characters, "12".
                    ss.setSpan(
                        backgroundColorSpan, 0,
                        totalStr.length - 4,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                binding!!.reportErrorEditCount.text = ss
            }
            .filter { t ->
                val size = t.editable?.length ?: 0
                // Only over-long text passes the filter. Pasting 501 characters shows the notice
                // and then deletes from index 500 on. That delete fires a new event with 500
                // characters, which refreshes the counter and then stops at the filter.
                if (size > 500) {
                    y_2.m(requireContext(), getString(R.string.web_dialog_report_sum_input))
                }
                size > 500
            }
            .doOnNext { t ->
                t.editable?.let { it.delete(500, it.length) }
            }
            .subscribe()
        disposables.add(textChange)

        // Both caches are skipped, so the image is loaded from the file at that path each time.
        Glide.with(binding!!.webReportScreenshot)
            .load(photoFilePath)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding!!.webReportScreenshot)

        val cbClick = binding!!.webReportErrorCb.clicks()
            .subscribe {
                // The screenshot is visible only while the box is checked; until the first click,
                // the layout's own visibility applies.
                binding!!.webReportScreenshot.visibility = if (binding!!.webReportErrorCb.isChecked) View.VISIBLE else View.GONE
            }
        disposables.add(cbClick)
        val closeClick = binding!!.reportClose.clicks()
            .subscribe {
                dismiss()
            }
        disposables.add(closeClick)
        val submit = binding!!.submit.clicks()
            .subscribe {
                val message = binding!!.reportErrorEditInput.text.toString().trim()
                // A file goes along only when the box is checked and the path is not blank;
                // otherwise null is passed, along with the trimmed message and the page URL.
                if (binding!!.webReportErrorCb.isChecked) {
                    var file: File? = null
                    if (photoFilePath.isNotBlank()) {
                        file = File(photoFilePath)
                    }
                    mViewModel.reportChapterIssues(file, message, webUrl)
                } else {
                    mViewModel.reportChapterIssues(null, message, webUrl)
                }
            }
        disposables.add(submit)
        // Results are observed on the main thread because they touch views. The message is taken
        // from the data only when it is a MessageModel; otherwise null is passed.
        val reportResult = mViewModel.subject.hide().cast(app.resource.ComponentResource::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { listResource ->
                y_2.m(requireContext(), (listResource.data as? com.elritix.data.network.model.MessageModel)?.message)
                // On any other state the dialog stays open, so a failed report can be submitted
                // again.
                if (listResource.state == CommentStatus.DONE) {
                    dismiss()
                }
            }
            .subscribe()
        disposables.add(reportResult)
    }

    fun showDialog(manager: FragmentManager) {
        super.show(manager, null)
    }
}
