/*
 * Shows the result of a sign-in as a dialog. bindViews fills three colored hint lines from the
 * WelfareSign. It then shows a banner, a three-column grid of recommended books, or neither,
 * depending on what the RechargeSuccessInfo carries. It also shows exactly one of two positive
 * buttons, chosen by whether an AdConfig was given. Both buttons route to
 * WelfareDialogClickListener with event 0 or 1, and onStart sizes the window after the dialog is
 * created.
 */
package com.velverel.app.ui.welfare

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.SignDialogBinding
import decoration.GridSpacingDecoration
import com.bumptech.glide.request.RequestOptions
import app.model.AdConfig
import app.model.RechargeSuccessInfo
import app.model.WelfareSign
import com.bumptech.glide.Glide
import com.evbetor.app.view.manager.ItemClickHandler
import com.velverel.app.BaseBindingDialog
import net.lorrefen.sxyd.app.R

class SignSuccessDialog(
    val checkIn: RechargeSuccessInfo,
    val welfareSign: WelfareSign,
    val rewardInfo: AdConfig?,
) : BaseBindingDialog<SignDialogBinding>() {

    /**
     * Set by the caller. WelfareDialogClickListener casts it to WelfareFragment to show an ad, and
     * while it is null the ad button neither shows an ad nor dismisses.
     */
    var welfareFragment: WelfareView? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): SignDialogBinding {
        // Lets the back key and outside taps dismiss the dialog.
        isCancelable = true
        return SignDialogBinding.bind(inflater.inflate(R.layout.sign_success_dialog, parent, false))
    }

    override fun bindViews() {
        val text = requireContext().getString(R.string.lottery_success_hint)
            .format(welfareSign.reward)
        val spannable = SpannableStringBuilder(text)
        // Colors characters 0 to 3 of the formatted reward hint, so the formatted text must be at
        // least four characters long or setSpan throws.
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#333333")),
            0,
            4,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding!!.dialogCommonTitle.text = spannable

        // Index 1 is used when every day is already signed.
        val firstUnsigned = welfareSign.items.firstOrNull { "signed" != it.status }
        // For statuses signed, signed, unsigned, the first unsigned item has index 2, so nextDay
        // is 3.
        val nextDay = (if (firstUnsigned != null) welfareSign.items.indexOf(firstUnsigned) else 1) + 1
        val text1 = requireContext().getString(R.string.lottery_success_day_hint)
            .format(nextDay)
        val spannable1 = SpannableStringBuilder(text1)
        // The colored range starts at index 3 and is as long as the number's digits: nextDay 3
        // colors 3 to 4, and nextDay 12 colors 3 to 5. It matches the number only if the template
        // places it at index 3.
        spannable1.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF7081")),
            3,
            3 + "$nextDay".length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding!!.dialogSignDay.text = spannable1


        val s2 = requireContext().getString(R.string.lottery_next_hint)
            .format(welfareSign.nextReward)
        val spannableWE = SpannableStringBuilder(s2)
        // Colors from index 7 to the end, so the formatted next-reward hint needs at least seven
        // characters.
        spannableWE.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF7081")),
            7,
            s2.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding!!.dialogSignPremiumNext.text = spannableWE

        val banner = checkIn.banner
        val item = checkIn.recommend
        // A banner takes priority: when both banner and recommend are present, only the banner is
        // shown.
        if (banner != null) {
            binding!!.dialogRecommendTitleGroup.visibility = View.VISIBLE
            binding!!.dialogRecommendTitle.text = banner.title
            Glide.with(requireContext())
                .load(banner.image)
                .placeholder(R.drawable.place_holder_grey)
                .apply(RequestOptions())
                .into(binding!!.dialogBannerCover)

            binding!!.dialogBannerCover
                .setOnClickListener(com.google.android.material.snackbar.a_2(7, banner, this))

            binding!!.dialogBannerCover.visibility = View.VISIBLE

            binding!!.dialogRecommendTitleGroup.visibility = View.VISIBLE

        } else if (item != null) {

            binding!!.dialogRecommendTitleGroup.visibility = View.VISIBLE
            binding!!.dialogRecommendTitle.text = item.name
            binding!!.dialogRecommendList.layoutManager = GridLayoutManager(context, 3)
            // The recommendation id is passed as a string along with this dialog.
            val baseExtra = RecommendAdapter(this, item.id.toString())
            baseExtra.itemCallback = i5.b_2(27)
            // Spacing between and around the three grid columns.
            val spacing = GridSpacingDecoration.DecorationBuilder()
            spacing.horizontalSpacing = 16
            spacing.verticalSpacing = 8
            spacing.edgeSpacing = 16
            binding!!.dialogRecommendList.addItemDecoration(
                GridSpacingDecoration(spacing)
            )
            baseExtra.setNewData(item.books)
            binding!!.dialogRecommendList.adapter = baseExtra
            // Routes taps on grid rows to the adapter with this dialog.
            binding!!.dialogRecommendList.addOnItemTouchListener(ItemClickHandler(baseExtra, this))

            binding!!.dialogRecommendList.visibility = View.VISIBLE

            binding!!.dialogRecommendTitleGroup.visibility = View.VISIBLE

        } else {
            // With neither a banner nor a recommendation, the whole recommendation header is
            // hidden.
            binding!!.dialogRecommendTitleGroup.visibility = View.GONE
        }

        // Only one positive button is ever visible: the plain one without an AdConfig, or the ad
        // one labelled with its buttonText.
        if (rewardInfo == null) {
            binding!!.dialogCommonButtonPositive.visibility = View.VISIBLE
            binding!!.dialogCommonButtonPositiveWithAd.visibility = View.GONE
        } else {
            binding!!.dialogCommonButtonPositiveWithAd.text = rewardInfo.buttonText
            binding!!.dialogCommonButtonPositiveWithAd.visibility = View.VISIBLE
            binding!!.dialogCommonButtonPositive.visibility = View.GONE
        }

        // Event 0 only dismisses the dialog.
        binding!!.dialogCommonButtonPositive
            .setOnClickListener(WelfareDialogClickListener(this, 0))

        // Event 1 shows the check-in ad through the welfare fragment and then dismisses.
        binding!!.dialogCommonButtonPositiveWithAd
            .setOnClickListener(WelfareDialogClickListener(this, 1))
    }

    override fun onStart() {
        super.onStart()
        val ctx = requireContext()
        // Width is 80% of the screen, truncated, so 1080 px gives 864 px, and the height wraps the
        // content. Nothing happens if the dialog or its window is null.
        dialog?.window?.setLayout(
            (ctx.resources.displayMetrics.widthPixels * 0.8).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
