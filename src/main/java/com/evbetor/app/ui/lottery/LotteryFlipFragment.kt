/*
 * Runs the card-flip lottery draw inside a dialog. A card tap stores the tapped index in
 * clickedIndex and pushes it to presenter.mFlipIndex. Results and errors come back on
 * presenter.mCheckIn and are handled by onLotteryEvent. A result fills in the coin values and
 * text, then flips the stored card. When the flip ends, LotteryFlipLayout's end listener runs
 * playEnterAnimation to reveal the info panel and the double badge. The presenter and
 * compositeDisposable are created in onAttach, so both must exist before any view callback runs.
 */
package com.evbetor.app.ui.lottery

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import com.evbetor.app.common.LotteryErrorFormatter
import app.data.util.ServiceLocator
import com.evbetor.app.domain.LotteryEvent
import com.evbetor.app.ui.lottery.widget.LotteryFlipLayout
import com.evbetor.app.util.ToastUtil
import com.elritix.domain.model.LotteryReward
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.Locale
import net.lorrefen.sxyd.app.R

class LotteryFlipFragment : DialogFragment() {

    private lateinit var compositeDisposable: CompositeDisposable

    private lateinit var presenter: LotteryPresenter

    // index of the tapped card, read back when the lottery result arrives
    private val clickedIndex = ThreadLocal<Int>()

    companion object {
        fun newInstance(): LotteryFlipFragment {
            return LotteryFlipFragment()
        }
    }

    @BindView
    lateinit var mDoubleView: View

    @BindView
    lateinit var mBannerView: ImageView

    @BindView
    lateinit var mCloseView: View

    @BindView
    lateinit var mSubmit: View

    @BindView
    lateinit var mInfoView: View

    @BindViews
    lateinit var mCoinViews: Array<TextView>

    @BindView
    lateinit var mDescView: TextView

    @BindView
    lateinit var mTipsView: TextView

    @BindView
    lateinit var mFlipParentView: LotteryFlipLayout

    /**
     * Builds the dialog with the translucent style and turns off cancelling by the back key and by
     * touching outside, so neither of those closes the draw.
     */
    override fun a(): Dialog {
        val dialog = Dialog(requireContext(), R.style.TranslucentDialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Both lateinit fields are set here, before onViewCreated and onDestroyView read them;
        // using them before attach would throw.
        presenter = LotteryPresenter(ServiceLocator.lotteryRepository(), ServiceLocator.userRepository())
        compositeDisposable = CompositeDisposable()
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater!!.inflate(R.layout.lottery_flip_frag, container, false)
        ButterKnife.bind(this, view)
        // The info panel stays hidden until playEnterAnimation fades it in after the flip ends.
        mInfoView.visibility = View.GONE
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detach()
        compositeDisposable.a()
        // Clears the index stored by onItemClick so a new view starts with no tapped card.
        clickedIndex.remove()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attach()
        compositeDisposable.a()

        // The listener's index is nullable, and a null index throws here rather than requesting a
        // draw.
        mFlipParentView.setItemClickListener { parent, child, index -> onItemClick(parent, child, index!!) }
        // Ties the reveal to the end of the flip, so the panel and badge animate only after the
        // card has turned.
        mFlipParentView.setOnEndFlipListener { playEnterAnimation() }

        mCloseView.setOnClickListener { onCloseClick(it) }

        mSubmit.setOnClickListener { onSubmitClick(it) }

        // Routes every lottery result or error from mCheckIn to onLotteryEvent, with main-thread
        // scheduling, and keeps the disposable in compositeDisposable.
        val d = presenter.mCheckIn
                .c()
                .a(AndroidSchedulers.mainThread())
                .a(Consumer<LotteryEvent> { event -> onLotteryEvent(event) })
                .d()
        compositeDisposable.a(d)
    }

    private fun onItemClick(view: View, child: View, index: Int) {
        // The parent is disabled and the index is stored before the draw is requested, so the
        // index is already set when the result event reads it back.
        view.isEnabled = false
        clickedIndex.set(index)
        presenter.mFlipIndex.onNext(index)
    }

    private fun onLotteryEvent(event: LotteryEvent) {
        when (event) {
            is LotteryEvent.LotteryResultEvent -> {
                val reward = event.data as LotteryReward
                // Coin view i shows coins[i], so reward.coins needs at least as many entries as
                // there are coin views, or this throws.
                mCoinViews.forEachIndexed { index: Int, textView: TextView ->
                    textView.text = reward.coins[index].toString()
                }

                if (reward.doubled) {
                    // The doubled case shows twice the amount; e.g. amount 30 gives value 60, and
                    // the focus span covers as many characters as "60" has (2).
                    val value = reward.amount * 2
                    val desc = String.format(Locale.getDefault(), getString(R.string.lottery_congratulation_hint), value, getString(R.string.premium_unit))
                    val createGift = getString(R.string.new_user_sign_in_tint)
                    // The text is the new-user tint on the first line and the formatted
                    // congratulation on the second.
                    val text = getString(R.string.new_user_sign_in_tint) + "\n" + desc
                    val ssb = SpannableString(text)
                    val what = TextAppearanceSpan(requireContext(), R.style.lottery_text_focus)
                    ssb.setSpan(what, createGift.length + 5, createGift.length + 5 + value.toString().length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    mDescView.text = ssb

                    // The badge starts visible at zero scale so playEnterAnimation can grow it to
                    // full size.
                    mDoubleView.visibility = View.VISIBLE
                    mDoubleView.scaleX = 0f
                    mDoubleView.scaleY = 0f
                } else {
                    // The plain case shows the undoubled amount with no highlighted span.
                    mDescView.text = String.format(Locale.getDefault(), getString(R.string.lottery_congratulation_user_hint), reward.amount, getString(R.string.premium_unit))
                }

                // Flips the card whose index was stored by onItemClick; the doubled flag is passed
                // on to the flip layout.
                mFlipParentView.flipImageView(clickedIndex.get(), reward.doubled)
            }

            is LotteryEvent.LotteryErrorEvent -> {
                // On error, shows the formatted message and then closes the dialog the same way
                // the close button does.
                val errorMessage = LotteryErrorFormatter.format(requireContext(), event)
                ToastUtil.show(requireContext(), errorMessage)
                onCloseClick(null)
            }
        }
    }

    private fun onSubmitClick(view: View?) {
        b()
    }

    private fun onCloseClick(view: View?) {
        b()
    }

    private fun playEnterAnimation() {
        mBannerView.setImageResource(R.drawable.img_lottery_congratulation)

        // At animation start the panel is made visible at alpha 0, then fades to alpha 1 over 300
        // ms.
        mInfoView.animate().setDuration(300)
                .alpha(1f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator?) {
                        super.onAnimationStart(animation)
                        mInfoView.visibility = View.VISIBLE
                        mInfoView.alpha = 0f
                    }
                })

        // Grows the double badge from the zero scale set in onLotteryEvent to full size over 300
        // ms.
        mDoubleView.animate().setDuration(300)
                .scaleX(1f)
                .scaleY(1f)
                .start()
    }
}
