/*
 * A bottom-sheet dialog that subscribes 10, 50 or 100 chapters of a book, starting from a chapter
 * index. show stores the book id, chapter index and hint before the dialog is added, and
 * onSaveInstanceState and onCreate carry them across recreation. A BatchSubscribePresenter built
 * for that book in onViewCreated enables the confirm button once its catalog arrives, and it
 * reports the outcome as a LotteryEvent. Three layouts stand for the loading, submit and result
 * states, and the code switches between them by visibility.
 */
package com.evbetor.app.ui.reader.dialog

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jakewharton.rxbinding2.view.RxView
import app.data.util.ServiceLocator
import com.evbetor.app.domain.LotteryEvent
import com.evbetor.app.ui.payment.PayActivity
import com.evbetor.app.util.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lorrefen.sxyd.app.R

class BatchSubscribeDialog : BottomSheetDialogFragment() {

    @BindView
    lateinit var mLoadingLayout: View
    @BindView
    lateinit var mSubmitLayout: View
    @BindView
    lateinit var mResultLayout: View
    @BindView
    lateinit var mSubSum: RadioGroup
    @BindView
    lateinit var mDisplay: TextView
    @BindView
    lateinit var mButton: Button
    @BindView
    lateinit var mConfirm: Button
    @BindView
    lateinit var mIcon: ImageView
    @BindView
    lateinit var mHintChapter: TextView

    private lateinit var presenter: BatchSubscribePresenter

    /**
     * These defaults of 0 and null remain only when show was not used and there is no saved state.
     */
    private var bookId = 0
    private var chapterIndex = 0
    private var hintText: String? = null


    @JvmField
    var callback: Callback? = null

    interface Callback {
        fun onSuccess(chapterIds: IntArray)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the values that show stored, and the current field values serve as fallbacks
        // for missing keys.
        savedInstanceState?.let {
            bookId = it.getInt("bookId", bookId)
            chapterIndex = it.getInt("chapterIndex", chapterIndex)
            hintText = it.getString("hintText", hintText)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("bookId", bookId)
        outState.putInt("chapterIndex", chapterIndex)
        outState.putString("hintText", hintText)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_batch_subscribe, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created here because the presenter is fixed to one book, and by this point onCreate has
        // already restored bookId. It is detached again in onDestroyView.
        presenter = BatchSubscribePresenter(bookId, ServiceLocator.getBookRepository())
        presenter.attach()

        // Stays disabled until the presenter's catalog emits, so a subscription cannot start
        // before the catalog has loaded.
        mConfirm.isEnabled = false
        // validateSelection drops clicks made while no radio button is checked, and shows a toast
        // instead.
        RxView.clicks(mConfirm).observeOn(AndroidSchedulers.mainThread())
                .filter { validateSelection(it) }
                .subscribe { subscribe(it) }

        presenter.catalog.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onCatalogLoaded(it) }

        presenter.result.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onSubscribeResult(it) }

        mHintChapter.text = hintText
    }

    private fun validateSelection(it: Any): Boolean {
        val isSelected = mSubSum.checkedRadioButtonId != -1
        if (!isSelected) {
            ToastUtil.show(context, getString(R.string.message_select_subscribe_chapter))
        }
        return isSelected
    }

    private fun subscribe(it: Any) {
        val checkedId = mSubSum.checkedRadioButtonId
        // Maps the checked radio button to a chapter count. An unrecognised id gives 0, even
        // though validateSelection has already ensured that some button is checked.
        val sum = when (checkedId) {
            R.id.batch_subscribe_10 -> 10
            R.id.batch_subscribe_50 -> 50
            R.id.batch_subscribe_100 -> 100
            else -> 0
        }
        presenter.subscribe(chapterIndex, sum)
        // The submit layout becomes INVISIBLE and so keeps its space in the layout, while the
        // result layout becomes GONE.
        mLoadingLayout.visibility = View.VISIBLE
        mSubmitLayout.visibility = View.INVISIBLE
        mResultLayout.visibility = View.GONE
    }

    private fun onCatalogLoaded(it: List<*>) {
        mConfirm.isEnabled = true
    }

    /**
     * On success, the chapter ids go to callback and the result layout appears, and its button
     * then only dismisses. An empty result shows a toast and closes at once. An error hides the
     * icon, shows the error message and turns the button into a pay-now action that opens
     * PayActivity and closes the dialog.
     */
    private fun onSubscribeResult(it: LotteryEvent) {
        when (it) {
            is LotteryEvent.SubscribeSuccess -> {
                callback?.onSuccess(presenter.chapterIds)
                mLoadingLayout.visibility = View.GONE
                mSubmitLayout.visibility = View.INVISIBLE
                mResultLayout.visibility = View.VISIBLE
                RxView.clicks(mButton).observeOn(AndroidSchedulers.mainThread()).subscribe { onDismissClicked(it) }
            }
            is LotteryEvent.SubscribeEmpty -> {
                ToastUtil.show(context, getString(R.string.read_no_residue_chapter_hint))
                dismiss()
            }
            is LotteryEvent.LotteryErrorEvent -> with(it) {
                mLoadingLayout.visibility = View.GONE
                mSubmitLayout.visibility = View.INVISIBLE
                mResultLayout.visibility = View.VISIBLE
                mIcon.visibility = View.INVISIBLE
                mDisplay.text = message
                mButton.setText(R.string.button_text_pay_now)
                RxView.clicks(mButton).observeOn(AndroidSchedulers.mainThread()).subscribe { onPayClicked(it) }
            }
        }
    }

    private fun onPayClicked(it: Any) {
        PayActivity.start(requireContext(), true)
        dismiss()
    }

    private fun onDismissClicked(it: Any) {
        dismiss()
    }

    /**
     * Use this instead of the inherited show so that the book, chapter index and hint are set
     * before the fragment's view is created. The fixed tag names the dialog in the
     * FragmentManager.
     */
    fun show(manager: FragmentManager, bookId: Int, chapterIndex: Int, hint: String?) {
        this.bookId = bookId
        this.chapterIndex = chapterIndex
        this.hintText = hint
        super.show(manager, "BatchSubscribeDialog")
    }
}
