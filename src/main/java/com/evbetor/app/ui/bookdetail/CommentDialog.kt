/*
 * A bottom-anchored comment editor that cannot be canceled by back or outside touches. Submit
 * clicks are throttled, dropped when the text is blank, hide the keyboard, then send the text for
 * bookId through CommentViewModel. Text changes enable or disable submit and show the input
 * length. Results from the view model's commentSubject arrive on the main thread and clear the
 * input on success. counter goes up per submission and down per result, so it tracks pending
 * submissions.
 */
package com.evbetor.app.ui.bookdetail

import kotterknife.bindView
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.data.util.ServiceLocator
import app.resource.ComponentResource
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import resource.ComponentStateSuccess
import net.lorrefen.sxyd.app.R
import java.util.concurrent.TimeUnit

class CommentDialog(context: Context) : Dialog(context, R.style.Theme_AppCompat_Dialog_Loading_Fullscreen) {

    /**
     * bindView looks views up lazily, so these properties must not be read before setContentView
     * in onCreate.
     */
    private val mViewClose: View by bindView(R.id.comment_edit_close)
    val mViewSubmit: View by bindView(R.id.comment_edit_submit)
    val mViewInput: EditText by bindView(R.id.comment_edit_input)
    private val mViewCount: TextView by bindView(R.id.comment_edit_count)
    /**
     * The view model is built on first use, which happens in onCreate.
     */
    private val mViewModel: CommentViewModel by lazy { CommentViewModel(ServiceLocator.provideCommentRepository()) }
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    val mode = 1
    /**
     * bookId must be set before a submit, or the comment goes to book 0.
     */
    var bookId = 0
    private var counter = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_comment_edit)
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // The keyboard is always shown on open, and the window resizes so the bottom-anchored
            // dialog stays above it.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        // With both set false, only the close view dismisses the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val emptyAction = Functions.EMPTY_ACTION
        RxView.clicks(mViewClose).doOnNext { dismiss() }.subscribe()

        // Throttled submit clicks
        val submitClicks = RxView.clicks(mViewSubmit).throttleFirst(400L, TimeUnit.MILLISECONDS)
        // Throttling passes the first tap and drops further taps within 400 ms. Text such as "   "
        // is blank and is dropped.
        val validClicks = submitClicks.filter { mViewInput.text.isNotBlank() }
        val keyboardHidden = validClicks.doOnNext {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(mViewInput.windowToken, 0)
        }
        val comments = keyboardHidden.map { it }
        // The text is read when the click arrives, after the keyboard has been hidden.
        comments.doOnNext { counter++ }.subscribe { mViewModel.submitComment(bookId, mViewInput.text.toString()) }

        // Input length counter
        val textChanges = RxTextView.textChanges(mViewInput).doOnNext { mViewSubmit.isEnabled = mViewInput.text.isNotBlank() }
        val lengths = textChanges.map { it }
        // The count is the raw length including spaces, so "ab c" shows 4.
        lengths.doOnNext { mViewCount.text = mViewInput.length().toString() }.subscribe()

        // counter is decremented for every result, whether it succeeded or failed.
        val results = mViewModel.commentSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext { counter-- }
        // On a non-success state, the input keeps its text. Errors go to RxJava's missing-error
        // handler. Only this subscription is in disposables.
        disposables.add(results.subscribe({ if ((it as ComponentResource).state == ComponentStateSuccess) mViewInput.setText("") }, Functions.ON_ERROR_MISSING, emptyAction))
    }

    /**
     * Detaching calls b on the view model and disposes the result subscription.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mViewModel.b()
        disposables.dispose()
    }

    companion object
}
