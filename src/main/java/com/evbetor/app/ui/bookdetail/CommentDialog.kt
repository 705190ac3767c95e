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
import io.reactivex.internal.operators.observable.i_2
import io.reactivex.internal.operators.observable.k_2
import io.reactivex.internal.operators.observable.n0_2
import io.reactivex.internal.operators.observable.q_2
import net.lorrefen.sxyd.app.R
import java.util.concurrent.TimeUnit

/**
 * Bottom-anchored comment editor. Back and outside touches cannot cancel it, so only the close
 * view dismisses it.
 */
class CommentDialog(context: Context) : Dialog(context, R.style.Theme_AppCompat_Dialog_Loading_Fullscreen) {

    private val mViewClose: View by bindView(R.id.comment_edit_close)
    val mViewSubmit: View by bindView(R.id.comment_edit_submit)
    val mViewInput: EditText by bindView(R.id.comment_edit_input)
    private val mViewCount: TextView by bindView(R.id.comment_edit_count)
    private val mViewModel: CommentViewModel by lazy { CommentViewModel(ServiceLocator.provideCommentRepository()) }
    private val disposables = io.reactivex.disposables.a_2()
    val mode = 1
    private var counter = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_comment_edit)
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // ADJUST_RESIZE keeps the bottom input above the keyboard. ALWAYS_VISIBLE shows the
            // keyboard as soon as the dialog opens.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val emptyAction = io.reactivex.internal.functions.c_2.d
        k_2(androidx.databinding.g_2.b(mViewClose), { dismiss() }, emptyAction).e()

        // Throttled submit clicks
        val submitClicks = androidx.databinding.g_2.b(mViewSubmit).j(400L, TimeUnit.MILLISECONDS)
        // Clicks are checked against the input: blank or whitespace-only text does not count.
        val validClicks = q_2(submitClicks, { mViewInput.text.isNotBlank() }, 2)
        val keyboardHidden = k_2(validClicks, {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(mViewInput.windowToken, 0)
        }, emptyAction)
        val comments = n0_2(keyboardHidden, { it }, 1)
        // The text is read when each comment is emitted. counter goes up per submission and down
        // per result, so it tracks how many are outstanding.
        k_2(comments, { counter++ }, emptyAction).g { mViewModel.commentSubject.onNext(mViewInput.text.toString()) }

        // Input length counter
        val textChanges = k_2(h7.c_2(mViewInput), { mViewSubmit.isEnabled = mViewInput.text.isNotBlank() }, emptyAction)
        val lengths = n0_2(textChanges, { it }, 1)
        k_2(lengths, { mViewCount.text = mViewInput.length().toString() }, emptyAction).e()

        // Each result decrements counter and a successful one clears the input. Only this
        // subscription is added to disposables.
        val results = k_2(i_2(mViewModel.commentSubject, 2).c(oa.b_2.a()), { counter-- }, emptyAction)
        disposables.b(results.f({ mViewInput.setText("") }, io.reactivex.internal.functions.c_2.e, emptyAction))
    }

    /**
     * Once the window detaches, the view model and the held subscriptions are torn down.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mViewModel.b()
        disposables.e()
    }

    companion object
}
