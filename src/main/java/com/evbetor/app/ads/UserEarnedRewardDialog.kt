/*
 * Full-screen dialog showing the earned coin amount, closed by its button or after three seconds,
 * whichever comes first. The timer starts in show and is held in a CompositeDisposable that is
 * disposed when the window detaches.
 */
package com.evbetor.app.ads

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import app.binding.RewardDialogBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import elritix.io.component.utils.DensityUtils
import net.lorrefen.sxyd.app.R

class UserEarnedRewardDialog(
    context: Context,
    private val amount: Int,
) : Dialog(context, R.style.Theme_AppCompat_Dialog_Loading_Fullscreen) {

    private val disposables = CompositeDisposable()
    private lateinit var mBinding: RewardDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = RewardDialogBinding.bind(layoutInflater.inflate(R.layout.dialog_user_earned_reward, null, false))
        setContentView(mBinding.root)
        mBinding.rewardCoin.text = String.format(context.getString(R.string.gift_dialog_coin), amount)
        mBinding.rewardOk.setOnClickListener { dismiss() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposing here stops a pending timer when the dialog was closed early by its button.
        disposables.dispose()
    }

    override fun onStart() {
        super.onStart()
        window?.run {
            // Width is fixed at 276 dp converted to pixels; height wraps the content.
            this.setLayout(DensityUtils.dpToPx(WIDTH), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun show() {
        super.show()
        // The timer ticks on the io scheduler, and the dismiss is moved to the main thread, where
        // dialog calls belong.
        disposables.add(
            Observable.timer(3000L, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    dismiss()
                }
                .subscribe()
        )
    }

    companion object {
        private const val WIDTH = 276
    }
}
