/*
 * Shows a full-width, bottom-anchored purchase dialog for one chapter, and picks its prices,
 * labels and buttons from a ChapterPriceInfo, the user's balance and the VIP flag. onCreate binds
 * the views and builds a SubscribeViewModel from bookId and chapterId. It sends the view model's
 * two subjects and three click targets to handler objects tagged 0, 1 and 2. bindPriceInfo works
 * out the spendable total and then calls updatePriceView, which chooses one of eight layouts.
 * dismiss stores the chapter id in a JSON id list in preferences when the checkbox is unchecked,
 * and that list sets the checkbox's starting state the next time prices are rendered.
 */
package group.deny.app.reader.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.work.impl.model.SubscribeDialogCallback

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evbetor.app.data.PreferenceManager
import com.evbetor.app.ui.reader.dialog.SubscribeViewModel

import group.deny.reader.widget.PlainTextView

import io.reactivex.disposables.CompositeDisposable

import app.data.util.ServiceLocator
import app.model.ChapterPriceInfo
import app.model.UserInfo

import java.util.Locale

import net.lorrefen.sxyd.app.R

import io.reactivex.android.schedulers.AndroidSchedulers

import elritix.io.component.widget.IconTextView

/**
 * 订阅弹窗
 */
class SubscribeDialog(context: Context, theme: Int) : Dialog(context, theme) {
    /**
     * The view fields are bound only in onCreate, so any method that touches them before the
     * dialog is first shown throws UninitializedPropertyAccessException.
     */
    lateinit var submitButton: View
    lateinit var checkBox: AppCompatCheckBox
    lateinit var summaryView: PlainTextView
    lateinit var batchButton: IconTextView
    lateinit var titleView: TextView
    lateinit var displayPrice: TextView
    lateinit var displayPrice2: TextView
    lateinit var surplusCoinView: TextView
    lateinit var surplusPremiumView: TextView
    lateinit var balanceView: TextView
    lateinit var realPriceView: TextView
    lateinit var payNowView: TextView
    lateinit var discountBuyView: View
    lateinit var batchDivider: View
    lateinit var discountBuyText: TextView
    lateinit var workInfo: SubscribeDialogCallback
    /**
     * Created in onCreate from bookId and chapterId as they stand at that moment, so changing
     * those ids later does not affect it.
     */
    lateinit var viewModel: SubscribeViewModel
    /**
     * Never assigned in this class, so it must be set before onCreate adds the two subscriptions
     * to it; dismiss disposes it.
     */
    lateinit var disposables: CompositeDisposable
    /**
     * Read by onCreate to build the view model, by updatePriceView to set the checkbox, and by
     * dismiss to record the chapter, so it must be set before show().
     */
    var chapterId: Int = 0
    var bookId: Int = 0
    /**
     * Copied from info.realPrice in updatePriceView and compared with totalSurplus to decide
     * whether the user can pay.
     */
    var coinPrice = 0
    /**
     * Filled by bindPriceInfo; while it is still 0, any positive price counts as not affordable.
     */
    var totalSurplus = 0
    /**
     * Null until the first updatePriceView call, then true only when priceType is 4.
     */
    var singleMode: Boolean? = null
    /**
     * Used only to hide the batch button and its divider when the chapter is not in single mode.
     */
    var batchMode = false
    /**
     * Selects the VIP half of updatePriceView, which shows the discount row and always hides
     * realPriceView.
     */
    var vipMember = false
    /**
     * Holds price info that is waiting to be rendered; bindPriceInfo sets it, renders it and
     * clears it again.
     */
    var pendingInfo: ChapterPriceInfo? = null
    /**
     * Read by bindPriceInfo, so it must be assigned before that call.
     */
    lateinit var balance: UserInfo
    /**
     * Created in updatePriceView together with autoCancelIds. dismiss uses it only when
     * autoCancelIds is non-null, so a dialog closed before any price was rendered never reads it.
     */
    lateinit var gson: Gson
    /**
     * Chapter ids parsed from the "auto_cancel_ids" preference; null until updatePriceView has
     * run.
     */
    var autoCancelIds: MutableList<Int>? = null

    /**
     * Saves the checkbox choice, closes the dialog and then releases the view-model work and the
     * subscriptions, in that order.
     */
    override fun dismiss() {
        // Only an unchecked box writes anything. Closing with the box checked leaves the stored
        // list alone, so an id that was saved earlier stays in it.
        if (!checkBox.isChecked) {
            autoCancelIds?.also {
                // The contains check keeps the list free of duplicates, and the preference is
                // rewritten only when an id is actually added.
                if (!it.contains(chapterId)) {
                    it.add(chapterId)
                    // The whole list is written again as JSON, replacing the old value; apply()
                    // writes it asynchronously.
                    val value = gson.toJson(autoCancelIds)
                    PreferenceManager.mPreferences.edit().putString("auto_cancel_ids", value)
                        .apply()
                }
            }
        }
        super.dismiss()
        viewModel.b()
        // Disposing after super.dismiss() stops the subject handlers from updating views once the
        // dialog is closed.
        disposables.dispose()
    }

    /**
     * Inflates the layout, builds the view model, binds the views, sizes the window, subscribes to
     * the view model and wires the clicks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reader_dialog_subscribe)

        val userRepository = ServiceLocator.userRepository()
        val bookRepository = ServiceLocator.bookRepository()
        // bookId and chapterId are read here, so a caller has to set them before the dialog is
        // first shown.
        viewModel = SubscribeViewModel(bookId, chapterId, userRepository, bookRepository)
        viewModel.requestUserInfo()
        // findViewById can only find these views after setContentView above, so every view lookup
        // comes after it.
        submitButton = findViewById(R.id.subscribe_submit)
        checkBox = findViewById(R.id.subscribe_checkbox)
        summaryView = findViewById(R.id.subscribe_summary)
        batchButton = findViewById(R.id.subscribe_batch_button)
        titleView = findViewById(R.id.subscribe_title)
        displayPrice = findViewById(R.id.subscribe_display_price)
        displayPrice2 = findViewById(R.id.subscribe_display_price2)
        surplusCoinView = findViewById(R.id.subscribe_display_surplus_coin)
        surplusPremiumView = findViewById(R.id.subscribe_display_surplus_premium)
        balanceView = findViewById(R.id.tv_balance)
        realPriceView = findViewById(R.id.subscribe_real_price)
        payNowView = findViewById(R.id.subscribe_pay_now)
        discountBuyView = findViewById(R.id.subscribe_discount_buy)
        batchDivider = findViewById(R.id.subscribe_batch_button_divider)
        discountBuyText = findViewById(R.id.subscribe_discount_buy_text)

        // Stretches the dialog to full width with wrap-content height and pins it to the bottom of
        // the screen.
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }

        // Results are moved to the main thread because the handler tagged 0 receives this dialog
        // and may update its views; the Disposable goes into disposables so dismiss can end it.
        viewModel.userInfoSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(SubscribeEventHandler(this, 0))
            .subscribe()
            .also { disposables.addAll(it) }
        // Same pipeline as above for the subscription subject, with the handler tagged 1.
        viewModel.subscriptionSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(SubscribeEventHandler(this, 1))
            .subscribe()
            .also { disposables.addAll(it) }
        // If price info is already waiting when the views are bound, it is rendered now instead of
        // being dropped.
        pendingInfo?.also {
            updatePriceView(it)
        }

        // All three click targets share one listener class and tell it apart by index: 0 is
        // submit, 1 is batch and 2 is the discount text.
        submitButton.setOnClickListener(DialogButtonClickListener(this, 0))
        batchButton.setOnClickListener(DialogButtonClickListener(this, 1))
        discountBuyText.setOnClickListener(DialogButtonClickListener(this, 2))
    }

    /**
     * Works out the spendable total, fills the balance lines and renders the price. It needs
     * balance to be set and the views to be bound first.
     */
    fun bindPriceInfo(priceInfo: ChapterPriceInfo) {
        pendingInfo = priceInfo
        val balance = balance
        // Both balances plus the chapter's own premium are counted, e.g. coin 30, premium 10 and
        // priceInfo.premium 5 give 45, which updatePriceView then checks against realPrice.
        totalSurplus = balance.coin + balance.premium + priceInfo.premium
        // A fixed locale keeps number formatting the same whatever the device language is.
        val locale = Locale.CHINA
        surplusCoinView.text = String.format(
            locale,
            getContext().getString(R.string.subscribe_surplus_hint),
            balance.coin,
            balance.premium
        )
        surplusPremiumView.text = String.format(
            locale,
            getContext().getString(R.string.subscribe_display_surplus_premium),
            pendingInfo?.premium
        )
        // A missing or zero premium hides this line, so it shows only when the chapter offers
        // premium.
        surplusPremiumView.visibility = if ((pendingInfo?.premium ?: 0) > 0) View.VISIBLE else View.GONE

        balanceView.text = String.format(
            locale,
            getContext().getString(R.string.subscribe_label_balance)
        )
        // The info is rendered and then cleared, so a later onCreate sees null and does not render
        // it a second time.
        pendingInfo?.also {
            updatePriceView(it)
        }
        pendingInfo = null
    }

    /**
     * Renders one price: it sets coinPrice and singleMode, restores the checkbox from the stored
     * ids, and then picks a layout from three flags: vipMember, realPrice differing from
     * originalPrice, and totalSurplus below the price.
     */
    fun updatePriceView(info: ChapterPriceInfo) {
        coinPrice = info.realPrice
        singleMode = info.priceType == 4
        // This local copy hides the field and treats null as false for the rest of the method.
        val singleMode = singleMode == true

        batchButton.visibility = if (singleMode) View.GONE else View.VISIBLE
        batchDivider.visibility = if (singleMode) View.GONE else View.VISIBLE
        // The batch button stays visible only when singleMode is false and batchMode is true; if
        // either fails, it and its divider are hidden.
        if (!singleMode && !batchMode) {
            batchButton.visibility = View.GONE
            batchDivider.visibility = View.GONE
        }

        // The list is read again on every call, so changes saved by an earlier dismiss are picked
        // up; a missing key parses as an empty list.
        val idsJson = PreferenceManager.mPreferences.getString("auto_cancel_ids", "[]") ?: "[]"
        gson = Gson()
        // Gson builds an ArrayList for a List type, which is why dismiss can add to it through the
        // MutableList field.
        autoCancelIds = gson.fromJson(
            idsJson,
            object : TypeToken<List<Int>>() {}.type
        )
        val ids = autoCancelIds
        // A chapter found in the stored list starts unchecked, and every other chapter, including
        // an empty or null list, starts checked.
        if (ids != null && ids.size > 0 && ids.contains(chapterId)) {
            checkBox.isChecked = false
        } else {
            checkBox.isChecked = true
        }
        // In single mode the checkbox is hidden but keeps the state set above, and dismiss still
        // reads it.
        checkBox.visibility = if (singleMode) View.GONE else View.VISIBLE

        titleView.text = info.title
        summaryView.text = info.summary

        // The discount text is underlined across its whole length. Every VIP branch below replaces
        // it, and the non-VIP branch hides it.
        val format = String.format(
            getContext().getString(R.string.subscribe_buy_unlock_text),
            info.realPrice
        )
        SpannableString(format).also {
            val underlineSpan = UnderlineSpan()
            it.setSpan(underlineSpan, 0, it.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            discountBuyText.text = it
        }
        //  真实订阅价：info.realPrice
        val chapterPrice = info.realPrice
        // A default label. Non-VIP branches overwrite it with their own price, and VIP branches
        // hide this view.
        realPriceView.text = if (singleMode) {
            getContext().getString(R.string.button_text_subscribe_single, info.realPrice)
        } else {
            getContext().getString(R.string.button_text_subscribe_chapter, info.realPrice)
        }
        val startPrice = info.originalPrice
        // True when a discount applies, e.g. originalPrice 20 and realPrice 15.
        val supperPrice = chapterPrice != startPrice
        // With the 45 total from bindPriceInfo, a price of 50 sets noCoin and a price of 15 does
        // not.
        val noCoin = (totalSurplus < coinPrice)

        // In all four VIP cases the discount row is shown, realPriceView is hidden and payNowView
        // carries the VIP tip.
        if (vipMember) {
            /**是vip */
            discountBuyView.visibility = View.VISIBLE
            discountBuyText.visibility = View.VISIBLE
            if (supperPrice) { //真实价格和原价的值不等
                // VIP, discounted and short on coins: the original price is struck through, and
                // displayPrice2 states the discounted coin price.
                if (noCoin) {
                    payNowView.visibility = View.VISIBLE
                    realPriceView.visibility = View.GONE
                    displayPrice.visibility = View.VISIBLE
                    displayPrice2.visibility = View.VISIBLE
                    payNowView.text =
                        getContext().getString(R.string.subscribe_buy_vip_members_tip)
                    // The single-chapter and normal hints are styled from different offsets, 5 and
                    // 3, so each case has its own span block.
                    if (singleMode) {
                        String.format(
                            getContext().getString(R.string.subscribe_price_hint_single),
                            startPrice
                        ).also {
                            SpannableStringBuilder(
                                String.format(
                                    Locale.CHINA,
                                    it
                                )
                            ).also {
                                // Grey colour and strikethrough run from offset 5 to the end,
                                // leaving the first five characters plain. The formatted hint must
                                // be at least five characters long, or setSpan throws.
                                it.setSpan(
                                    ForegroundColorSpan(Color.parseColor("#FF5D5D5D")),
                                    5,
                                    it.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                it.setSpan(
                                    StrikethroughSpan(),
                                    5,
                                    it.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                displayPrice.text = it
                            }
                        }

                    } else {
                        String.format(
                            getContext().getString(R.string.subscribe_price_hint_normal),
                            startPrice
                        ).also {
                            SpannableStringBuilder(
                                String.format(
                                    Locale.CHINA,
                                    it
                                )
                            ).also {
                                // The same styling as the single case, starting at offset 3, so
                                // the normal hint must be at least three characters long.
                                it.setSpan(
                                    ForegroundColorSpan(Color.parseColor("#FF5D5D5D")),
                                    3,
                                    it.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                it.setSpan(
                                    StrikethroughSpan(),
                                    3,
                                    it.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                displayPrice.text =it
                            }
                        }


                    }
                    // When coins are short, the discount text turns into the fixed pay prompt
                    // instead of a price label.
                    val underlineSpan2 = UnderlineSpan()
                    val string3 = getContext().getString(
                        R.string.chapter_subscribe_buy_unlock_pay)
                    SpannableString(string3).apply {
                        this.setSpan(underlineSpan2, 0, this.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        discountBuyText.text = this
                    }
                    // coinPrice here is the discounted realPrice, shown next to the struck
                    // original.
                    val string5 = String.format(
                        getContext().getString(R.string.chapter_subscribe_discount_unlock_comm),
                        coinPrice)
                    displayPrice2.text = string5
                } else {
                    // VIP, discounted and enough coins: only the struck original is shown, and the
                    // discount text becomes the subscribe label with the discounted price.
                    payNowView.visibility = View.VISIBLE
                    realPriceView.visibility = View.GONE
                    displayPrice.visibility = View.VISIBLE
                    displayPrice2.visibility = View.GONE
                    payNowView.text =
                        getContext().getString(R.string.subscribe_buy_vip_members_tip)
                    if (singleMode) {
                        String.format(
                            getContext().getString(R.string.subscribe_price_hint_single),
                            startPrice
                        ).also {
                            SpannableStringBuilder(
                                String.format(
                                    Locale.CHINA,
                                    it
                                )
                            ).also {
                                it.setSpan(
                                    ForegroundColorSpan(Color.parseColor("#FF5D5D5D")),
                                    5,
                                    it.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                it.setSpan(
                                    StrikethroughSpan(),
                                    5,
                                    it.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                displayPrice.text = it
                            }
                        }
                        // A fresh span is made for the label, because a span object belongs to one
                        // spannable at a time.
                        val underlineSpan2 = UnderlineSpan()
                        val format2 = String.format(
                            getContext().getString(R.string.button_text_subscribe_single),
                            coinPrice
                        )
                        SpannableString(format2).apply {
                            setSpan(underlineSpan2,0,length,Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            discountBuyText.text = this
                        }
                    } else {
                        String.format(
                            getContext().getString(R.string.subscribe_price_hint_normal),
                            startPrice
                        ).also {
                            SpannableStringBuilder(
                                String.format(
                                    Locale.CHINA,
                                    it
                                )
                            ).also {
                                it.setSpan(
                                    ForegroundColorSpan(Color.parseColor("#FF5D5D5D")),
                                    3,
                                    it.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                it.setSpan(
                                    StrikethroughSpan(),
                                    3,
                                    it.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                displayPrice.text = it
                            }
                        }

                        // Same as the single case, using the chapter label.
                        val underlineSpan = UnderlineSpan()
                        val format = String.format(
                            getContext().getString(R.string.button_text_subscribe_chapter),
                            coinPrice
                        )
                        SpannableString(format).apply {
                            setSpan(underlineSpan,0,length,Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            discountBuyText.text = this
                        }
                    }
                }
            } else { //真实价格和原价的值相等
                // VIP, full price and short on coins: there is no discount to show, so the hint
                // stays plain with no strikethrough.
                if (noCoin) {
                    payNowView.visibility = View.VISIBLE
                    realPriceView.visibility = View.GONE
                    displayPrice.visibility = View.VISIBLE
                    displayPrice2.visibility = View.GONE

                    payNowView.text =
                        getContext().getString(R.string.subscribe_buy_vip_members_tip)
                    if (singleMode) {
                        String.format(
                            getContext().getString(R.string.subscribe_price_hint_single),
                            startPrice
                        ).also {
                            displayPrice.text = it
                        }
                    } else {
                        String.format(
                            getContext().getString(R.string.subscribe_price_hint_normal),
                            startPrice
                        ).also {
                            displayPrice.text = it
                        }
                    }
                    // As in the discounted short-coin case, the discount text becomes the pay
                    // prompt.
                    val underlineSpan4 = UnderlineSpan()
                    val string3 = getContext().getString(
                        R.string.chapter_subscribe_buy_unlock_pay)
                    SpannableString(string3).apply {
                        setSpan(underlineSpan4,0,length,Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        discountBuyText.text = this
                    }
                } else {
                    // VIP, full price and enough coins: both price lines are hidden, so the hint
                    // text written below is not visible; only the pay-now tip and the discount
                    // label show.
                    payNowView.visibility = View.VISIBLE
                    realPriceView.visibility = View.GONE
                    displayPrice.visibility = View.GONE
                    displayPrice2.visibility = View.GONE
                    payNowView.text =
                        getContext().getString(R.string.subscribe_buy_vip_members_tip)
                    if (singleMode) {
                        String.format(
                            getContext().getString(R.string.subscribe_price_hint_single),
                            startPrice
                        ).also {
                            displayPrice.text = it
                        }
                        // startPrice equals coinPrice in this branch, so the label shows the one
                        // price there is.
                        val underlineSpan4 = UnderlineSpan()
                        String.format(
                            getContext().getString(R.string.button_text_subscribe_single),
                            coinPrice
                        ).also {
                            SpannableString(it).apply {
                               setSpan(underlineSpan4,0,length,Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                                discountBuyText.text = this
                            }
                        }
                    } else {
                        String.format(
                            getContext().getString(R.string.subscribe_price_hint_normal),
                            startPrice
                        ).also {
                          displayPrice.text =it
                        }
                        val underlineSpan4 = UnderlineSpan()
                        String.format(
                            getContext().getString(R.string.button_text_subscribe_chapter),
                            coinPrice
                        ).also {
                            SpannableString(it).apply {
                                setSpan(underlineSpan4,0,length,Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                                discountBuyText.text = this
                            }
                        }
                    }

                }

            }
        } else {//非vip
            // Non-VIP users never see the discount row; payNowView and realPriceView switch
            // between the pay prompt and the subscribe label.
            discountBuyView.visibility = View.GONE
            discountBuyText.visibility = View.GONE
            if (supperPrice) {
                // Non-VIP, discounted and short on coins: the struck original and the discounted
                // price are shown, and payNowView gives the pay prompt in place of realPriceView.
                if (noCoin) {
                    payNowView.visibility = View.VISIBLE
                    realPriceView.visibility = View.GONE
                    displayPrice.visibility = View.VISIBLE
                    displayPrice2.visibility = View.VISIBLE
                    payNowView.text = getContext().getString(
                        R.string.batch_subscribe_buy_act_pay_text
                    )
                    if (singleMode) {
                        String.format(
                            getContext().getString(R.string.subscribe_price_hint_single),
                            startPrice
                        ).also {
                            SpannableStringBuilder(
                                String.format(
                                    Locale.CHINA,
                                    it
                                )
                            ).also {
                                it.setSpan(
                                    ForegroundColorSpan(Color.parseColor("#FF5D5D5D")),
                                    5,
                                    it.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                it.setSpan(
                                    StrikethroughSpan(),
                                    5,
                                    it.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                displayPrice.text = it
                            }
                        }


                    } else {
                        String.format(
                            getContext().getString(R.string.subscribe_price_hint_normal),
                            startPrice
                        ).also {
                            SpannableStringBuilder(
                                String.format(
                                    Locale.CHINA,
                                    it
                                )
                            ).also {
                                it.setSpan(
                                    ForegroundColorSpan(Color.parseColor("#FF5D5D5D")),
                                    3,
                                    it.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                it.setSpan(
                                    StrikethroughSpan(),
                                    3,
                                    it.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                displayPrice.text = it
                            }
                        }


                    }

                    // This shows the same discounted price line as the VIP short-coin case.
                    displayPrice2.text = String.format(
                        getContext().getString(R.string.chapter_subscribe_discount_unlock_comm),
                        coinPrice
                    )

                } else {
                    // Non-VIP, discounted and enough coins: realPriceView becomes the button,
                    // labelled with the discounted coinPrice under the struck original.
                    payNowView.visibility = View.GONE
                    realPriceView.visibility = View.VISIBLE
                    displayPrice.visibility = View.VISIBLE
                    displayPrice2.visibility = View.GONE
                    if (singleMode) {
                        String.format(
                            getContext().getString(R.string.subscribe_price_hint_single),
                            startPrice
                        ).also {
                            SpannableStringBuilder(
                                String.format(
                                    Locale.CHINA,
                                    it
                                )
                            ).also {
                                it.setSpan(
                                    ForegroundColorSpan(Color.parseColor("#FF5D5D5D")),
                                    5,
                                    it.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                it.setSpan(
                                    StrikethroughSpan(),
                                    5,
                                    it.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                displayPrice.text = it
                            }
                        }
                        // This replaces the label set before the branches, with the discounted
                        // price.
                        realPriceView.text = String.format(
                            getContext().getString(R.string.button_text_subscribe_single),
                            coinPrice
                        )


                    } else {
                        String.format(
                            getContext().getString(R.string.subscribe_price_hint_normal),
                            startPrice
                        ).also {
                            SpannableStringBuilder(
                                String.format(
                                    Locale.CHINA,
                                    it
                                )
                            ).also {
                                it.setSpan(
                                    ForegroundColorSpan(Color.parseColor("#FF5D5D5D")),
                                    3,
                                    it.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                it.setSpan(
                                    StrikethroughSpan(),
                                    3,
                                    it.length,
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                )
                                displayPrice.text = it
                            }
                        }

                        realPriceView.text = String.format(
                            getContext().getString(R.string.button_text_subscribe_chapter),
                            coinPrice
                        )
                    }


                }
            }
            else {
                // Non-VIP, full price and short on coins: the plain hint and the pay prompt are
                // shown; realPriceView gets a label but stays hidden.
                if (noCoin) {
                    payNowView.visibility = View.VISIBLE
                    realPriceView.visibility = View.GONE
                    displayPrice.visibility = View.VISIBLE
                    displayPrice2.visibility = View.GONE

                    payNowView.text =
                        getContext().getString(R.string.batch_subscribe_buy_act_pay_text)
                    if (singleMode) {
                        String.format(
                            getContext().getString(R.string.subscribe_price_hint_single),
                            startPrice
                        ).also {
                            displayPrice.text = it
                        }
                        // startPrice is used here, which equals realPrice because no discount
                        // applies.
                        realPriceView.text = String.format(
                            getContext().getString(R.string.button_text_subscribe_single),
                            startPrice
                        )

                    } else {
                        String.format(
                            getContext().getString(R.string.subscribe_price_hint_normal),
                            startPrice
                        ).also {
                            displayPrice.text = it
                        }
                        realPriceView.text = String.format(
                            getContext().getString(R.string.button_text_subscribe_chapter),
                            startPrice
                        )

                    }
                } else {
                    // Non-VIP, full price and enough coins: only realPriceView is visible; the
                    // hint written to the hidden displayPrice does not show.
                    payNowView.visibility = View.GONE
                    realPriceView.visibility = View.VISIBLE
                    displayPrice.visibility = View.GONE
                    displayPrice2.visibility = View.GONE
                    if (singleMode) {
                        String.format(
                            getContext().getString(R.string.subscribe_price_hint_single),
                            startPrice
                        ).also {
                            displayPrice.text = it
                        }

                        realPriceView.text = String.format(
                            getContext().getString(R.string.button_text_subscribe_single),
                            startPrice
                        )
                    } else {
                        String.format(
                            getContext().getString(R.string.subscribe_price_hint_normal),
                            startPrice
                        ).also {
                            displayPrice.text = it
                        }

                        // As in the single case, the chapter label carries startPrice, which
                        // equals coinPrice here.
                        realPriceView.text = String.format(
                            getContext().getString(R.string.button_text_subscribe_chapter),
                            startPrice
                        )
                    }

                }

            }
        }
    }

}
