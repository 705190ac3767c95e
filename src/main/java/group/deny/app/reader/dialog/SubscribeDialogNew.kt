/*
 * Shows a bottom-anchored purchase sheet for one chapter of a book, where the reader can pay from
 * their coin balance, go to a top-up screen, or take a batch or discounted offer. onCreate builds
 * a SubscribeViewModel, binds the views and subscribes on the main thread to two streams: user
 * info, which only stores balanceInfo, and purchase info. Purchase info runs bindBalance to total
 * the spendable balance, then bindPriceInfo to pick one of eight layouts from the discount flag,
 * whether the price differs from the original price, and whether the balance falls short. The
 * click handlers compare the same balance and price fields to choose between the payment intent
 * and the listener callbacks. The auto-purchase checkbox is seeded from a JSON list of book ids in
 * shared preferences; on dismiss, an unchecked box adds this book to that list before the streams
 * are disposed. User info has to arrive before purchase info, because bindBalance reads
 * balanceInfo.
 */
package group.deny.app.reader.dialog

import app.data.util.ServiceLocator
import ae.BookBuyInfo
import app.model.UserInfo
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import butterknife.BindView
import butterknife.ButterKnife
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import net.lorrefen.sxyd.app.R
import com.evbetor.app.data.PreferenceManager
import payment.PaymentIntentFactory
import com.evbetor.app.ui.reader.dialog.SubscribeViewModel
import com.elritix.data.BookDataRepository
import com.elritix.data.UserDataRepository
import group.deny.app.reader.ReaderActivity
import group.deny.reader.widget.PlainTextView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import java.io.Reader
import java.io.StringReader
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers as UiSchedulers
import elritix.io.component.widget.IconTextView

/**
 * Full-width dialog placed at the bottom of the reader screen for buying chapter chapterId of book
 * mIdBook. batchSubscribeEnabled only matters for non-VIP books: when it is false the batch button
 * and its divider stay hidden. discountBuyButtonEnabled chooses between the promotion layout,
 * where the batch and discount controls call onPay, and the plain layout, where every control
 * confirms or tops up directly.
 */
class SubscribeDialogNew(
    activity: ReaderActivity,
    val mIdBook: Int,
    val chapterId: Int,
    var batchSubscribeEnabled: Boolean,
    var discountBuyButtonEnabled: Boolean
) : Dialog(activity, R.style.FullscreenDialog) {

    companion object {
        const val NONE = 0
    }

    //取消自动确认的bookID
    var mAutoConfirmBooks: MutableList<Int>? = null
    /**
     * Assigned a new instance on every bindPriceInfo call. In this class mAutoConfirmBooks is only
     * given a value in that same method, so whenever dismiss finds the list non-null, this
     * lateinit field is already set.
     */
    lateinit var gson: Gson

    @BindView(R.id.checkbox_subscribe_dialog_auto)
    lateinit var mCheckBox: AppCompatCheckBox

    @BindView(R.id.txt_subscribe_dialog_batch)
    lateinit var mBatchButton: IconTextView

    @BindView(R.id.view_subscribe_dialog)
    lateinit var mButton: View

    @BindView(R.id.txt_subscribe_dialog_pay)
    lateinit var mButtonPayView: TextView

    @BindView(R.id.layout_purchase_discount)
    lateinit var mDiscountBuyView: View

    @BindView(R.id.txt_purchase_discount)
    lateinit var mBuyDiscountTextView: TextView

    @BindView(R.id.subscribe_real_price)
    lateinit var mRealPriceView: TextView

    @BindView(R.id.plain_text_read_subscribe_title)
    lateinit var mTitle: TextView

    @BindView(R.id.plain_text_read_subscribe_abstract)
    lateinit var mAbstract: PlainTextView

    @BindView(R.id.txt_subscribe_dialog_balance)
    lateinit var mDisplayBalance: TextView

    @BindView(R.id.txt_subscribe_dialog_surplus)
    lateinit var mDisplaySurplus: TextView

    @BindView(R.id.txt_subscribe_dialog_surplus_premium)
    lateinit var mDisplaySurplusPremium: TextView

    @BindView(R.id.txt_subscribe_dialog_price)
    lateinit var mDisplayPrice: TextView

    @BindView(R.id.txt_subscribe_dialog_discount_price)
    lateinit var mDisplayPriceDiscount: TextView

    @BindView(R.id.view_purchase_divider)
    lateinit var mDivider: View

    /**
     * Set only by the user-info consumer. bindBalance reads coin and bonusCoin from it, so a
     * purchase-info emission that comes before any user-info emission throws on this lateinit
     * field.
     */
    lateinit var balanceInfo: UserInfo

    /**
     * Holds the user-info and purchase-info subscriptions made in onCreate; dismiss disposes them
     * so no emission redraws the views after the dialog closes.
     */
    val disposables = CompositeDisposable()

    /**
     * Stays -1 until bindPriceInfo runs. While both price and balance are still -1, the check
     * balance < price is false (-1 < -1), so a click at that point takes the confirm path instead
     * of the top-up path.
     */
    var price = -1

    /**
     * Spendable total computed in bindBalance as coin + bonusCoin + premium. Only bindBalance
     * updates it, so an info drawn through pendingInfo in onCreate is laid out against the initial
     * -1.
     */
    var balance = -1

    /**
     * Optional for the confirm path, which uses a safe call, but the onPay paths dereference it
     * with !!, so it must be set whenever discountBuyButtonEnabled is true.
     */
    var listener: SubscribeListener? = null
    lateinit var viewModel: SubscribeViewModel
    /**
     * Null until bindPriceInfo runs; it is passed to onConfirm as it stands, so a confirm before
     * any price data reports null.
     */
    var isVip: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be inflated before ButterKnife.bind below, because bind looks the
        // annotated ids up in this dialog's content view.
        setContentView(R.layout.dialog_subscriber_new)
        val userDataRepository: UserDataRepository = ServiceLocator.provideUserRepository()
        val bookDataRepository: BookDataRepository = ServiceLocator.provideBookRepository()
        // A new view model is created for each onCreate, tied to the book and chapter given to the
        // constructor and to the repositories from ServiceLocator; dismiss clears it through b.
        viewModel =
            SubscribeViewModel(mIdBook, chapterId, userDataRepository, bookDataRepository)

        viewModel.requestUserInfo()
        ButterKnife.bind(this)

        // Stretches the window to full width and wraps its height, and gravity then pins it to the
        // bottom edge, so the full-screen style behaves as a sheet.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window!!.setGravity(Gravity.BOTTOM)

        // hide() hands out the subject as a plain Observable so this dialog cannot push values
        // into it, and observeOn moves delivery to the main thread because the consumers write to
        // views.
        val userObservable = viewModel.userInfoSubject.let {
            it.hide()
        }.observeOn(UiSchedulers.mainThread())
        // The work happens in doOnNext; subscribe() only starts the stream, and the returned
        // Disposable is kept so dismiss can stop it.
        userObservable.doOnNext(bindUserInfo()).subscribe()
            .let { disposables.addAll(it) }

        val subscriptionObservable = viewModel.subscriptionSubject.let {
            it.hide()
        }.observeOn(UiSchedulers.mainThread())
        // Each purchase-info emission goes through the no-argument bindPriceInfo, which calls
        // bindBalance. The balance is therefore recomputed from the latest balanceInfo before the
        // layout is redrawn.
        subscriptionObservable.doOnNext(bindPriceInfo()).subscribe()
            .let { disposables.addAll(it) }

        // An info stored in pendingInfo before the dialog was created is drawn directly through
        // bindPriceInfo(info), skipping bindBalance, so balance is still -1. With a price of 30,
        // -1 < 30 holds and a short-balance layout is shown.
        pendingInfo?.let { bindPriceInfo(it) }

        // 单章购买
        mButton.setOnClickListener {
            // Decides between top-up and purchase. With a balance of 20 and a price of 30 the
            // payment screen opens and the dialog stays up; with a balance of 50 the listener is
            // told to confirm and the dialog closes.
            if (balance < price) {
                // The intent is built from the context, the book id as a string and the flag true;
                // the dialog is not dismissed, so it is still showing when the user comes back.
                val intent: Intent = PaymentIntentFactory.createIntent(context, mIdBook.toString(), true)
                context.startActivity(intent)
            } else {
                // Passes the current checkbox state as the auto-purchase choice. dismiss then
                // writes an unchecked state to preferences, so this call must come before dismiss
                // for the state it reads to match what gets stored.
                listener?.onConfirm(isVip, mCheckBox.isChecked)
                dismiss()
            }
        }

        // 批量订阅
        mBatchButton.setOnClickListener {
            // With the promotion layout on, the batch button always hands off to onPay whatever
            // the balance is; otherwise it follows the same balance rule as the single-chapter
            // button.
            if (discountBuyButtonEnabled) {
                listener!!.onPay()
            } else {
                if (balance < price) {
                    val intent: Intent = PaymentIntentFactory.createIntent(context, mIdBook.toString(), true)
                    context.startActivity(intent)
                } else {
                    listener?.onConfirm(isVip, mCheckBox.isChecked)
                    dismiss()
                }
            }
        }

        // Same rule as the batch button: onPay under the promotion layout, otherwise top-up when
        // balance is below price and confirm-and-close when it is not.
        mBuyDiscountTextView.setOnClickListener {
            if (discountBuyButtonEnabled) {
                listener!!.onPay()

            } else {
                // 余额不足时跳转充值
                if (balance < price) {
                    val intent: Intent = PaymentIntentFactory.createIntent(context, mIdBook.toString(), true)
                    context.startActivity(intent)
                } else {
                    listener?.onConfirm(isVip, mCheckBox.isChecked)
                    dismiss()
                }
            }
        }
    }

    override fun show() {
        super.show()
    }

    /**
     * Set by bindBalance while it draws and cleared once drawing has finished; a value a caller
     * stores here before onCreate is drawn once at creation time.
     */
    var pendingInfo: BookBuyInfo? = null

    /**
     * Only records the user info. Nothing is redrawn here, so a new balance reaches the screen
     * only with the next purchase-info emission.
     */
    private fun bindUserInfo(): Consumer<UserInfo> {
        return Consumer { info ->
            balanceInfo = info
        }
    }

    /**
     * Despite its name, this consumer goes through bindBalance, which then calls the bindPriceInfo
     * overload that takes an info.
     */
    private fun bindPriceInfo(): Consumer<BookBuyInfo> {
        return Consumer { info ->
            bindBalance(info)
        }
    }

    /**
     * Precondition: balanceInfo must already be set. Example: coin 100, bonusCoin 20 and premium 5
     * give a balance of 125, which the layout branches and the click handlers compare with price.
     */
    fun bindBalance(info: BookBuyInfo) {
        pendingInfo = info
        balance = balanceInfo.coin + balanceInfo.bonusCoin + info.premium
        mDisplaySurplus.text = java.lang.String.format(
            Locale.CHINA,
            context.getString(R.string.balance_buy_dialog_surplus_coins_text),
            balanceInfo.coin,
            balanceInfo.bonusCoin
        )
        mDisplaySurplusPremium.text = java.lang.String.format(
            Locale.CHINA,
            context.getString(R.string.balance_buy_dialog_surplus_premium_text),
            info.premium
        )
        // The premium line only appears when the book info carries a positive premium; at zero it
        // collapses and takes no space.
        mDisplaySurplusPremium.visibility = if (info.premium > 0) View.VISIBLE else View.GONE
        // The balance label is formatted with no arguments, so its text comes entirely from the
        // string resource.
        mDisplayBalance.text = java.lang.String.format(
            Locale.CHINA,
            context.getString(R.string.balance_buy_dialog_balance_text)
        )
        // balance has to be computed before this call, because bindPriceInfo uses it to choose the
        // short-balance or enough-balance layout.
        bindPriceInfo(info)
        pendingInfo = null
    }

    fun bindPriceInfo(info: BookBuyInfo) {
        price = info.price
        // VIP status is taken only from vip being exactly 4; any other value goes through the
        // non-VIP layout.
        val isVip = info.vip == 4
        this.isVip = isVip

        // Taken together with the override below, the batch button and divider show only when the
        // book is not VIP and batch subscribing is enabled; otherwise both are gone.
        mBatchButton.visibility = if (isVip) View.GONE else View.VISIBLE
        mDivider.visibility = if (isVip) View.GONE else View.VISIBLE
        //判断需不需要显示批量购买
        if (!isVip && !batchSubscribeEnabled) {
            mBatchButton.visibility = View.GONE
            mDivider.visibility = View.GONE
        }

        val perferences =
            PreferenceManager.mPreferences
        var jsonStr = "[]"
        // Reads the stored JSON array of book ids; the default "[]" covers a missing key, and the
        // safe call keeps jsonStr at "[]" if the nullable result is null.
        perferences.getString("auto_cancel_ids", "[]")?.run {
            jsonStr = this
        }
        gson = Gson()
        val text: String = jsonStr
        val lastType = object : TypeToken<MutableList<Int>>() {}.type
        val reader: Reader = StringReader(text)
        // The list is parsed again on each bind so it reflects the latest state saved by dismiss.
        // With "[12,40]" and mIdBook 40 the checkbox starts unchecked; with "[]" or a list without
        // 40 it starts checked.
        mAutoConfirmBooks = gson.fromJson<MutableList<Int>>(reader, lastType)
        // 在取消列表中的书默认不勾选自动购买
        if (mAutoConfirmBooks != null && (mAutoConfirmBooks?.size!! > 0)) {
            if (mAutoConfirmBooks!!.contains(mIdBook)) {
                mCheckBox.isChecked = false
            } else {
                mCheckBox.isChecked = true
            }
        } else {
            mCheckBox.isChecked = true
        }

        // For VIP books the checkbox is hidden but keeps the state set above, and that state is
        // still passed to onConfirm and read by dismiss.
        mCheckBox.visibility = if (isVip) View.GONE else View.VISIBLE
        mTitle.text = info.title
        mAbstract.text = info.description
        // Default underlined text for the discount link. When the promotion layout is on, each
        // branch below replaces it; otherwise the view is hidden.
        var text2: String = java.lang.String.format(context.getString(R.string.subscribe_dialog_subs), price)
        var spannableText: SpannableString = SpannableString(text2)
        spannableText.setSpan(UnderlineSpan(), 0, spannableText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        mBuyDiscountTextView.text = spannableText
        // Initial real-price text built from price; the plain-layout branches replace it, and with
        // the promotion layout on the view is hidden.
        if (isVip) {
            mRealPriceView.text = context.getString(R.string.subscribe_dialog_real_vip_price, price)
        } else {
            mRealPriceView.text = context.getString(R.string.subscribe_dialog_real_price, price)
        }

        // A special offer means price differs from originalPrice, for example price 30 against
        // originalPrice 50. The flag after it is true when balance is below price, so the branches
        // it guards are the short-balance ones.
        val originalPrice = info.originalPrice
        //区分有无折扣
        val isSpecialOffer = price != originalPrice
        //余额是否足够
        val isBalanceEnough = balance < price
        // Eight layouts come from three flags: promotion on or off, offer or none, short balance
        // or not. Each layout then has a VIP and a non-VIP text variant. Example: promotion on,
        // price 30, original 50 and balance 20 lead to the offer branch with a short balance.
        if (discountBuyButtonEnabled) {
            //显示促销页
            mDiscountBuyView.visibility = View.VISIBLE
            mBuyDiscountTextView.visibility = View.VISIBLE
            if (isSpecialOffer) { //有特价
                // Promotion layout, offer, balance below price: the pay button, the struck
                // original price and the discounted price are all shown, and the real-price line
                // is hidden.
                if (isBalanceEnough) { //余额不足
                    mButtonPayView.visibility = View.VISIBLE //（支付）可见
                    mRealPriceView.visibility = View.GONE //（实际价格）不可见
                    mDisplayPrice.visibility = View.VISIBLE // 价格
                    mDisplayPriceDiscount.visibility = View.VISIBLE // 折后价
                    mButtonPayView.text = context.getString(R.string.subscribe_dialog_purchase) //设置支付文案
                    if (isVip) {
                        val builder: SpannableStringBuilder = SpannableStringBuilder(
                            java.lang.String.format(
                                Locale.CHINA, java.lang.String.format(
                                    context.getString(R.string.balance_buy_dialog_real_vip_price_text), originalPrice
                                )
                            )
                        )
                        // The colour span and the strike start at character 5 for the VIP string
                        // and at character 3 for the non-VIP one, and run to the end. The
                        // formatted resource text must be at least that long, and changing the
                        // leading text of those strings shifts what gets struck.
                        builder.setSpan(
                            ForegroundColorSpan(-10658467),
                            5,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        builder.setSpan(
                            StrikethroughSpan(),
                            5,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        mDisplayPrice.text = builder
                    } else {
                        val builder: SpannableStringBuilder = SpannableStringBuilder(
                            java.lang.String.format(
                                Locale.CHINA, java.lang.String.format(
                                    context.getString(R.string.balance_buy_dialog_real_price_text), originalPrice
                                )
                            )
                        )
                        builder.setSpan(
                            ForegroundColorSpan(-10658467),
                            3,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        builder.setSpan(
                            StrikethroughSpan(),
                            3,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        mDisplayPrice.text = builder
                    }


                    // In this branch the discount link uses its own discount wording in place of
                    // the price-bearing text set before the branches.
                    spannableText = SpannableString(context.getString(R.string.subscribe_dialog_subs_discount))
                    spannableText.setSpan(UnderlineSpan(), 0, spannableText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    mBuyDiscountTextView.text = spannableText

                    //折后价格
                    mDisplayPriceDiscount.text = java.lang.String.format(
                        context.getString(R.string.discount_buy_dialog_discount_price_text),
                        price
                    )
                } else {//余额足够
                    // Promotion layout, offer, enough balance: the struck original price stays,
                    // the discounted-price line is hidden, and the underlined link carries the
                    // real price instead.
                    mButtonPayView.visibility = View.VISIBLE //支付可见
                    mRealPriceView.visibility = View.GONE //实际价格不可见
                    mDisplayPrice.visibility = View.VISIBLE
                    mDisplayPriceDiscount.visibility = View.GONE
                    mButtonPayView.text = context.getString(R.string.subscribe_dialog_purchase) //设置支付文案
                    if (isVip) {
                        val builder: SpannableStringBuilder = SpannableStringBuilder(
                            java.lang.String.format(
                                Locale.CHINA,
                                java.lang.String.format(context.getString(R.string.balance_buy_dialog_real_vip_price_text), originalPrice)
                            )
                        )
                        builder.setSpan(
                            ForegroundColorSpan(-10658467),
                            5,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        builder.setSpan(
                            StrikethroughSpan(),
                            5,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        mDisplayPrice.text = builder
                        // A new underline span is created for each SpannableString, since the span
                        // is attached to the text it is set on.
                        val underlineSpan2 = UnderlineSpan()
                        spannableText = SpannableString(java.lang.String.format(context.getString(R.string.subscribe_dialog_real_vip_price), price))
                        spannableText.setSpan(
                            underlineSpan2,
                            0,
                            spannableText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        mBuyDiscountTextView.text = spannableText
                    } else {
                        val builder: SpannableStringBuilder = SpannableStringBuilder(
                            java.lang.String.format(Locale.CHINA, java.lang.String.format(context.getString(R.string.balance_buy_dialog_real_price_text), originalPrice))
                        )
                        builder.setSpan(
                            ForegroundColorSpan(-10658467), 3, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        builder.setSpan(StrikethroughSpan(), 3, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        mDisplayPrice.text = builder

                        val underlineSpan2 = UnderlineSpan()
                        spannableText = SpannableString(java.lang.String.format(context.getString(R.string.subscribe_dialog_real_price), price))
                        spannableText.setSpan(
                            underlineSpan2,
                            0,
                            spannableText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        mBuyDiscountTextView.text = spannableText
                    }
                }
            } else { //无特价
                // Promotion layout, no offer, balance below price: the original price shows
                // unstruck next to the pay button, and the link shows the discount wording.
                if (isBalanceEnough) { //余额不足
                    mButtonPayView.visibility = View.VISIBLE  //（支付）可见
                    mRealPriceView.visibility = View.GONE //（实际价格）不可见
                    mDisplayPrice.visibility = View.VISIBLE   //（价格）可见
                    mDisplayPriceDiscount.visibility = View.GONE   //（折后价）不可见
                    mButtonPayView.text = context.getString(R.string.subscribe_dialog_purchase) //设置支付文案
                    if (isVip) {
                        mDisplayPrice.text = java.lang.String.format(
                            context.getString(R.string.balance_buy_dialog_real_vip_price_text),
                            originalPrice
                        )
                    } else {
                        mDisplayPrice.text = java.lang.String.format(
                            context.getString(R.string.balance_buy_dialog_real_price_text),
                            originalPrice
                        )
                    }
                    val underlineSpan2 = UnderlineSpan()
                    spannableText = SpannableString(context.getString(R.string.subscribe_dialog_subs_discount))
                    spannableText.setSpan(
                        underlineSpan2,
                        0,
                        spannableText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    mBuyDiscountTextView.text = spannableText
                } else {  //余额足够，只显示支付
                    // Promotion layout, no offer, enough balance: only the pay button and the link
                    // show. mDisplayPrice is still given text but stays hidden.
                    mButtonPayView.visibility = View.VISIBLE //支付可见
                    mRealPriceView.visibility = View.GONE //实际价格不可见
                    mDisplayPrice.visibility = View.GONE  //打折前的原价不可见
                    mDisplayPriceDiscount.visibility = View.GONE //折后价不可见
                    mButtonPayView.text = context.getString(R.string.subscribe_dialog_purchase) //设置支付文案
                    //设置文案
                    if (isVip) {
                        mDisplayPrice.text = java.lang.String.format(
                            context.getString(R.string.balance_buy_dialog_real_vip_price_text), originalPrice
                        )
                        val underlineSpan2 = UnderlineSpan()
                        // The link shows the real price, which here equals originalPrice because
                        // there is no offer.
                        spannableText = SpannableString(java.lang.String.format(context.getString(R.string.subscribe_dialog_real_vip_price), price))
                        spannableText.setSpan(
                            underlineSpan2,
                            0,
                            spannableText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        mBuyDiscountTextView.text = spannableText
                    } else {
                        mDisplayPrice.text = java.lang.String.format(
                            context.getString(R.string.balance_buy_dialog_real_price_text), originalPrice
                        )
                        val underlineSpan2 = UnderlineSpan()
                        spannableText = SpannableString(java.lang.String.format(context.getString(R.string.subscribe_dialog_real_price), price))
                        spannableText.setSpan(
                            underlineSpan2,
                            0,
                            spannableText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        mBuyDiscountTextView.text = spannableText
                    }
                }
            }
        } else { //隐藏促销页
            // Plain layout: the promotion views are hidden, and in the short-balance branches the
            // pay button reads as top-up and pay.
            mDiscountBuyView.visibility = View.GONE
            mBuyDiscountTextView.visibility = View.GONE
            if (isSpecialOffer) { //有特价
                // Plain layout, offer, balance below price: the struck original, the discounted
                // price and the top-up button are all shown, and the real-price line is hidden.
                if (isBalanceEnough) { //余额不足
                    mButtonPayView.visibility = View.VISIBLE  //（支付）可见
                    mRealPriceView.visibility = View.GONE //（实际价格）不可见
                    mDisplayPrice.visibility = View.VISIBLE   //（价格）可见
                    mDisplayPriceDiscount.visibility = View.VISIBLE   //（折后价）可见
                    mButtonPayView.text =
                        context.getString(R.string.subscribe_dialog_top_up_and_pay)//设置支付文案
                    if (isVip) {
                        val builder: SpannableStringBuilder = SpannableStringBuilder(
                            java.lang.String.format(
                                Locale.CHINA,
                                java.lang.String.format(context.getString(R.string.balance_buy_dialog_real_vip_price_text), originalPrice)
                            )
                        )
                        builder.setSpan(
                            ForegroundColorSpan(-10658467),
                            5,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        builder.setSpan(
                            StrikethroughSpan(),
                            5,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        mDisplayPrice.text = builder
                    } else {
                        val builder: SpannableStringBuilder = SpannableStringBuilder(
                            java.lang.String.format(
                                Locale.CHINA,
                                java.lang.String.format(context.getString(R.string.balance_buy_dialog_real_price_text), originalPrice)
                            )
                        )
                        builder.setSpan(
                            ForegroundColorSpan(-10658467),
                            3,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        builder.setSpan(
                            StrikethroughSpan(),
                            3,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        mDisplayPrice.text = builder
                    }
                    // The discounted price line shows price, the amount charged after the offer,
                    // beside the struck original.
                    mDisplayPriceDiscount.text = java.lang.String.format(
                        context.getString(R.string.discount_buy_dialog_discount_price_text),
                        price
                    )
                } else {//余额足够
                    // Plain layout, offer, enough balance: no pay button; the struck original sits
                    // above a visible real-price line built from price.
                    mButtonPayView.visibility = View.GONE //支付不可见
                    mRealPriceView.visibility = View.VISIBLE //实际价格可见
                    mDisplayPrice.visibility = View.VISIBLE //划线原价可见
                    mDisplayPriceDiscount.visibility = View.GONE
                    //设置文案
                    if (isVip) {
                        val builder: SpannableStringBuilder = SpannableStringBuilder(
                            java.lang.String.format(
                                Locale.CHINA,
                                java.lang.String.format(context.getString(R.string.balance_buy_dialog_real_vip_price_text), originalPrice)
                            )
                        )
                        builder.setSpan(
                            ForegroundColorSpan(-10658467),
                            5,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        builder.setSpan(
                            StrikethroughSpan(),
                            5,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        mDisplayPrice.text = builder
                        mRealPriceView.text = java.lang.String.format(
                            context.getString(R.string.subscribe_dialog_real_vip_price),
                            price
                        )
                    } else {
                        val builder: SpannableStringBuilder = SpannableStringBuilder(
                            java.lang.String.format(
                                Locale.CHINA,
                                java.lang.String.format(context.getString(R.string.balance_buy_dialog_real_price_text), originalPrice)
                            )
                        )
                        builder.setSpan(
                            ForegroundColorSpan(-10658467),
                            3,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        builder.setSpan(
                            StrikethroughSpan(),
                            3,
                            builder.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        mDisplayPrice.text = builder
                        mRealPriceView.text = java.lang.String.format(
                            context.getString(R.string.subscribe_dialog_real_price),
                            price
                        )
                    }
                }
            } else { //无特价
                // Plain layout, no offer, balance below price: the top-up button and the plain
                // original price show. The real-price text is built from originalPrice, which
                // equals price here, but that view stays hidden.
                if (isBalanceEnough) {  //余额不足
                    mButtonPayView.visibility = View.VISIBLE  //（支付）可见
                    mRealPriceView.visibility = View.GONE //（实际价格）不可见
                    mDisplayPrice.visibility = View.VISIBLE   //（价格）可见
                    mDisplayPriceDiscount.visibility = View.GONE   //（折后价）不可见
                    mButtonPayView.text = context.getString(R.string.subscribe_dialog_top_up_and_pay)
                    //设置文案
                    if (isVip) {
                        mDisplayPrice.text = java.lang.String.format(
                            context.getString(R.string.balance_buy_dialog_real_vip_price_text), originalPrice
                        )
                        // Without an offer, price equals originalPrice, so formatting with
                        // originalPrice gives the same figure as price.
                        mRealPriceView.text = java.lang.String.format(
                            context.getString(R.string.subscribe_dialog_real_vip_price),
                            originalPrice
                        )
                    } else {
                        mDisplayPrice.text = java.lang.String.format(
                            context.getString(R.string.balance_buy_dialog_real_price_text), originalPrice
                        )
                        mRealPriceView.text = java.lang.String.format(
                            context.getString(R.string.subscribe_dialog_real_price),
                            originalPrice
                        )
                    }
                } else {  //余额足够
                    // Plain layout, no offer, enough balance: only the real-price line is shown,
                    // built from originalPrice, which equals price in this branch.
                    mButtonPayView.visibility = View.GONE //支付不可见
                    mRealPriceView.visibility = View.VISIBLE //实际价格可见
                    mDisplayPrice.visibility = View.GONE
                    mDisplayPriceDiscount.visibility = View.GONE
                    //设置文案
                    if (isVip) {
                        mDisplayPrice.text = java.lang.String.format(
                            context.getString(R.string.balance_buy_dialog_real_vip_price_text), originalPrice
                        )
                        mRealPriceView.text = java.lang.String.format(
                            context.getString(R.string.subscribe_dialog_real_vip_price),
                            originalPrice
                        )
                    } else {
                        mDisplayPrice.text = java.lang.String.format(
                            context.getString(R.string.balance_buy_dialog_real_price_text), originalPrice
                        )
                        mRealPriceView.text = java.lang.String.format(
                            context.getString(R.string.subscribe_dialog_real_price),
                            originalPrice
                        )
                    }
                }
            }
        }
    }

    /**
     * Saves the opt-out before closing: an unchecked box adds this book id to the stored list, so
     * the next bind starts with the box unchecked. This method only adds ids; checking the box
     * again does not remove an id already stored.
     */
    override fun dismiss() {
        //未勾选自动购买时
        if (!mCheckBox.isChecked) {
            //如果不在mAutoConfirmBooks中，存进去,剩下的是存在了，也不用继续处理
            if (mAutoConfirmBooks != null) {
                // A duplicate id is never added, so the stored array holds each book at most once.
                // Example: the list [12] with mIdBook 40 becomes [12,40] and is written back as
                // JSON.
                if (!mAutoConfirmBooks!!.contains(mIdBook)) {
                    mAutoConfirmBooks!!.add(mIdBook)
                    val json = gson.toJson(mAutoConfirmBooks)
                    // apply() writes the preference asynchronously, so the file may not yet be
                    // saved when this method returns.
                    PreferenceManager.mPreferences
                        .edit().putString("auto_cancel_ids", json).apply()
                }
            }
        }
        // The window is closed first; the view model and the stream subscriptions are cleared
        // afterwards so that no emission arrives between the two steps.
        super.dismiss()
        // 清除
        viewModel.b()
        // Stops both streams. A disposed CompositeDisposable disposes any later addition at once,
        // so subscriptions made after this on the same dialog would not run.
        disposables.dispose()
    }

    /**
     * Callbacks to the host: onConfirm receives the VIP flag, which may be null, and the checkbox
     * state as the auto-purchase choice, and onPay is raised only by the batch and discount
     * controls when the promotion layout is on.
     */
    interface SubscribeListener {
        fun  onCancel()

        /**
         * 点击“确认”回调
         * @param isVip 是否为vip
         * @param isAutoPurchase 是否自动购买
         */
        fun onConfirm(isVip: Boolean?, isAutoPurchase: Boolean)

        /**
         * 点击”pay“回调
         */
        fun onPay()
    }
}
