/*
 * Connects the tag input and submit button through Rx streams to BookTagViewModel and shows its
 * results on the main thread. View-bound subscriptions are cleared with the view, while the view
 * model is handled only in onDestroy; newInstance supplies the book_id the view model needs.
 */
package com.evbetor.app.ui.bookdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.data.util.ServiceLocator
import com.jakewharton.rxbinding2.view.clicks
import com.jakewharton.rxbinding2.widget.textChangeEvents
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import net.lorrefen.sxyd.app.R

/**
 * Lets the reader add a tag to the book of the detail page; the add button is on only while the
 * input holds text, and a tag that went through closes the dialog.
 */
class BookTagDialog : DialogFragment() {

    /**
     * Lazy, so book_id is read on first use; requireArguments throws if no arguments were set, as
     * when newInstance was bypassed.
     */
    val viewModel by lazy { BookTagViewModel(requireArguments().getInt("book_id"), ServiceLocator.bookRepository()) }

    /**
     * Cleared rather than disposed in onDestroyView, so a recreated view can add its subscriptions
     * to the same container.
     */
    private val disposables = CompositeDisposable()

    lateinit var input: EditText

    lateinit var submit: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_book_tag, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        input = view.findViewById(R.id.book_tag_input)
        submit = view.findViewById(R.id.book_tag_submit)
        submit.isEnabled = false
        disposables.add(input.textChangeEvents().subscribe(BookTagOnViewCreated3(this)::invoke))
        disposables.add(submit.clicks().map(BookTagOnViewCreated1(this)::invoke).subscribe(BookTagOnViewCreated2(this)::invoke))
        // The view model subscribes on the io scheduler, so its results are moved to the main
        // thread here.
        disposables.add(viewModel.subject.observeOn(AndroidSchedulers.mainThread()).subscribe(BookTagResultAction(this)::invoke))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.b()
    }

    companion object {
        @JvmStatic
        fun newInstance(bookId: Int) = BookTagDialog().apply { arguments = bundleOf("book_id" to bookId) }
    }
}
