/*
 * Bottom-sheet dialog that asks the user to pay for one chapter or for a whole book. onCreate
 * builds a presenter for the book and chapter and observes two presenter streams: subscribe info
 * sets price and layout, and user info sets the balance. Either stream can arrive first, so both
 * handlers set the button label once price and surplus are both known. The subscribe button opens
 * the payment screen when the balance is short; otherwise it reports the auto-subscribe checkbox
 * to the listener and dismisses. The batch link notifies the listener, opens BatchSubscribeDialog
 * and dismisses.
 */
package com.evbetor.app.ui.reader.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.j
import android.support.v7.widget.AppCompatCheckBox
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import app.data.util.ServiceLocator
import com.evbetor.app.ui.payment.PayActivity
import com.evbetor.app.util.CommonUtils
import com.evbetor.app.widget.StatusLayout
import app.model.UserInfo
import com.elritix.domain.model.SubscribeInfo

import io.reactivex.a.b.a
import io.reactivex.c.g

import java.util.Locale

import net.lorrefen.sxyd.app.R

/**
 * showBatchButton is read only for chapter purchases; for a whole book the batch link is hidden
 * whatever its value.
 */
class SubscribeDialog(
    context: Context,
    private val bookId: Int,
    private val chapterId: Int,
    private val chapterIndex: Int,
    private var showBatchButton: Boolean
) : Dialog(context, R.style.BottomSheet) {

    @BindView
    lateinit var mAbstract: TextView

    @BindView
    lateinit var mDisplaySurplus: TextView

    @BindView
    lateinit var mTitle: TextView

    @BindView
    lateinit var mStatusLayout: StatusLayout

    @BindView
    lateinit var mDisplayPrice: TextView

    @BindView
    lateinit var mHint: TextView

    @BindView
    lateinit var mBatchButton: TextView

    @BindView
    lateinit var mCheckBox: AppCompatCheckBox

    @BindView
    lateinit var mButton: Button

    private var isWholeBook: Boolean = false
    private var bookName: String? = null
    var listener: SubscribeListener? = null
    private lateinit var presenter: SubscribePresenter
    /**
     * Must be assigned by the caller before the batch link is tapped, since onBatchClick passes it
     * to BatchSubscribeDialog.show.
     */
    lateinit var fragmentManager: j
    private val disposables = io.reactivex.disposables.a()
    /**
     * -1 marks "not received yet"; the label checks in updateUserInfo and bindSubscribeInfo test
     * for non-negative values before comparing price and surplus.
     */
    private var price = -1
    private var surplus = -1

    interface SubscribeListener {
        fun onSubscribe(isAutomatic: Boolean)
        fun onBatchSubscribe()
    }

    override fun show() {
        super.show()
    }

    /**
     * Both click handlers end by calling this, so it also detaches the presenter created in
     * onCreate.
     */
    override fun dismiss() {
        super.dismiss()
        CommonUtils.toggleSoftInput(window.decorView, false)
        presenter.detach()
        disposables.a()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_subscribe)
        presenter = SubscribePresenter(
            bookId, chapterId, ServiceLocator.bookRepository(), ServiceLocator.userRepository()
        )
        presenter.attach()
        // Binding must follow setContentView and precede the setStatus call below, which uses a
        // bound view.
        ButterKnife.bind(this)

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        // Status 0 stays until bindSubscribeInfo switches the layout to status 3.
        mStatusLayout.setStatus(0)

        val subscribeInfoDisposable = presenter.mSubscribeInfo.c()
            .a(a.a())
            .a(g<SubscribeInfo> { this.bindSubscribeInfo(it) })
            .d()

        val userInfoDisposable = presenter.mUser.c()
            .a(a.a())
            .a(g<UserInfo> { this.updateUserInfo(it) })
            .d()

        disposables.a(userInfoDisposable, subscribeInfoDisposable)
        mButton.setOnClickListener { onSubscribeClick(it) }
        mBatchButton.setOnClickListener { onBatchClick(it) }

    }

    /**
     * bookName is still null here if the subscribe info has not arrived.
     */
    private fun onBatchClick(view: View) {
        listener?.onBatchSubscribe()
        val dialog = BatchSubscribeDialog()
        dialog.show(fragmentManager, bookId, chapterIndex, bookName)
        dismiss()
    }

    private fun updateUserInfo(it: UserInfo) {
        // Balance is coins plus vouchers: coin 30 and voucher 20 give surplus 50, so with price 60
        // the button reads "pay now".
        surplus = it.coin + it.voucher
        val span = SpannableStringBuilder(
            String.format(
                Locale.CHINA,
                context.getString(R.string.subscribe_surplus_hint), it.coin, it.voucher
            )
        )
        // Colours the text from index 3 to the end of the formatted hint.
        span.setSpan(
            ForegroundColorSpan(-0x1caeff),
            3, span.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        mDisplaySurplus.text = span
        if (price >= 0) {
            mButton.setText(if (surplus < price) R.string.button_text_pay_now else R.string.button_text_subscribe)
        }
    }

    private fun bindSubscribeInfo(it: SubscribeInfo) {
        price = it.price
        bookName = it.name
        // A type of 4 is the whole-book case: the batch link and the auto-subscribe checkbox are
        // hidden and the book hint is shown.
        isWholeBook = it.type == 4
        mBatchButton.visibility = if (isWholeBook) View.GONE else View.VISIBLE
        if (isWholeBook) {
            mHint.setText(R.string.hint_text_book_need_subscribe)
        } else {
            mHint.setText(R.string.hint_text_chapter_need_subscribe)
            if (showBatchButton) {
                val span = SpannableString(context.getString(R.string.batch_subscribe))
                span.setSpan(UnderlineSpan(), 0, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                mBatchButton.text = span
            } else {
                mBatchButton.visibility = View.GONE
            }

        }
        mCheckBox.visibility = if (!isWholeBook) View.VISIBLE else View.GONE
        mStatusLayout.setStatus(3)
        mTitle.text = it.name
        mAbstract.text = it.intro

        // The single-price hint is coloured from index 5 and the chapter hint from index 3, each
        // to the end of the string.
        val priceSpan = if (isWholeBook) {
            SpannableStringBuilder(
                String.format(
                    Locale.CHINA,
                    context.getString(R.string.subscribe_price_hint_single), it.price
                )
            ).apply {
                setSpan(
                    ForegroundColorSpan(-0x1caeff),
                    5, length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        } else {
            SpannableStringBuilder(
                String.format(
                    Locale.CHINA,
                    context.getString(R.string.subscribe_price_hint_normal), it.price
                )
            ).apply {
                setSpan(
                    ForegroundColorSpan(-0x1caeff),
                    3, length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        mDisplayPrice.text = priceSpan
        // Sets the label only if user info has already set surplus; otherwise updateUserInfo sets
        // it later.
        if (surplus >= 0) {
            mButton.setText(if (surplus < price) R.string.button_text_pay_now else R.string.button_text_subscribe)
        }
    }

    /**
     * If user info has not arrived, surplus is -1, which is below any non-negative price, so a tap
     * opens payment. The dialog stays open while PayActivity runs.
     */
    private fun onSubscribeClick(view: View) {
        if (surplus < price) {
            PayActivity.start(context, true)
        } else {
            listener?.onSubscribe(mCheckBox.isChecked)
            dismiss()
        }
    }

}
