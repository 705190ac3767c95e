// Not compiled (not in sources.list): the roles of app.vip.DispatchingClickListener whose screens
// are not in the build yet, as they stood in its when (id) branch list. A screen that lands moves
// its branch (and imports) back into DispatchingClickListener.kt.
import android.widget.PopupWindow
import com.facebook.internal.b1_2
import com.google.android.material.datepicker.MaterialDatePicker
import com.evbetor.app.ads.UserEarnedRewardDialog
import com.evbetor.app.ui.account.bind.BindFragment
import com.evbetor.app.ui.bookdetail.BookDetailTask
import com.evbetor.app.ui.comment.CommentListFragment
import com.evbetor.app.ui.payment.epoxy_models.PaymentBanner
import com.evbetor.app.ui.payment.epoxy_models.PaymentChannelDialogItem
import com.evbetor.app.ui.payment.epoxy_models.PaymentChannelItem
import com.evbetor.app.ui.payment.epoxy_models.PaymentChannelTitleItem
import com.evbetor.app.ui.payment.epoxy_models.PaymentFuelBagSkuItem
import com.evbetor.app.ui.payment.epoxy_models.PaymentSkuDialogItem
import com.evbetor.app.ui.payment.epoxy_models.PaymentSkuItem
import com.evbetor.app.ui.search.SearchHintFragment
import com.evbetor.app.widget.BubbleView
import com.qiyukf.uikit.session.activity.WatchVideoActivity
import com.qiyukf.unicorn.ui.viewholder.MsgViewHolderCardFloatSendMessage
import com.qiyukf.unicorn.ui.worksheet.WorkSheetAttachPreviewLayout
import com.qiyukf.unicorn.widget.foldtextview.FoldSelfTextView
import com.velverel.app.ui.meldara.VipChannelFragment
import com.velverel.app.ui.meldara.adapter.Event
import app.meldara.delegate.RecommendSectionDelegate
import app.meldara.delegate.VipHeaderDelegate
import app.meldara.delegate.VipListDelegate
import schedulers.IoScheduler
    /**
     * id picks the branch, and target must be the type that branch casts to, or the click throws
     * ClassCastException. Ids above 28, and negative ids, all go to the FoldSelfTextView branch.
     */
            0 -> {
                (target as ReaderItem).callback.onItemClick()
                // Tracking runs after the handler, so a handler that throws is never tracked.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> {
                val recommendSectionDelegate = target as RecommendSectionDelegate
                (recommendSectionDelegate.listener as VipChannelFragment).handleClick(Event.MORE, recommendSectionDelegate.recommend.link)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            2 -> {
                val vipHeaderDelegate = target as VipHeaderDelegate
                (vipHeaderDelegate.listener as VipChannelFragment).handleClick(Event.OPEN, "")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            3 -> {
                val vipListDelegate = target as VipListDelegate
                (vipListDelegate.listener as VipChannelFragment).handleClick(Event.MORE, vipListDelegate.recommend.link)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            5 -> {
                (target as b1_2).cancel()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            // Branches 6 and 26 to 28 hand the view to a static helper and do not call the
            // tracking helper here.
            6 -> MaterialDatePicker.B(target as MaterialDatePicker, view)
            7 -> {
                (target as UserEarnedRewardDialog).dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            8 -> {
                val bindFragment = target as BindFragment
                // Loading is shown before the refresh starts, so it stays visible until the state
                // helper is changed again.
                bindFragment.mStateHelper.showLoading()
                bindFragment.viewModel.refresh()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            12 -> {
                val commentListFragment = target as CommentListFragment
                // The status is set to 0 before reloading with the fragment's type.
                commentListFragment.statusLayout.setStatus(0)
                commentListFragment.viewModel.refresh(commentListFragment.type)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            16 -> {
                val paymentBanner = target as PaymentBanner
                // A null listener makes the click a no-op apart from tracking.
                paymentBanner.listener?.invoke(paymentBanner.act)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            17 -> {
                val paymentChannelDialogItem = target as PaymentChannelDialogItem
                paymentChannelDialogItem.listener.invoke(paymentChannelDialogItem.paymentChannel.code)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            18 -> {
                val paymentChannelItem = target as PaymentChannelItem
                paymentChannelItem.listener.invoke(paymentChannelItem.paymentChannel.code)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            19 -> {
                target as PaymentChannelTitleItem
                // The title item's listener is never set, so this click always fails.
                throw UninitializedPropertyAccessException("lateinit property listener has not been initialized")
            }
            20 -> {
                val paymentFuelBagSkuItem = target as PaymentFuelBagSkuItem
                // The clicked view itself is passed on, not the item.
                paymentFuelBagSkuItem.listener?.onClick(view)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            21 -> {
                val paymentSkuDialogItem = target as PaymentSkuDialogItem
                // The listener gets the index stored on the item, not the clicked position.
                paymentSkuDialogItem.listener?.invoke(paymentSkuDialogItem.selectedIndex)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            22 -> {
                val paymentSkuItem = target as PaymentSkuItem
                paymentSkuItem.listener?.invoke(paymentSkuItem.product)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            23 -> {
                val searchHintFragment = target as SearchHintFragment
                // This throws NullPointerException if the presenter is still null.
                val presenter = searchHintFragment.presenter!!
                // The task is scheduled on IoScheduler so its work stays off the click's main
                // thread.
                io.reactivex.internal.operators.completable.d_2(BookDetailTask(presenter, 1), 1).i(IoScheduler.scheduler).g()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            25 -> {
                (target as BubbleView).visibility = 8
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            26 -> WatchVideoActivity.B(target as PopupWindow, view)
            27 -> MsgViewHolderCardFloatSendMessage.CardFloatButtonSendItemView.a(target as MsgViewHolderCardFloatSendMessage.CardFloatButtonSendItemView, view)
            28 -> WorkSheetAttachPreviewLayout.a(target as WorkSheetAttachPreviewLayout, view)
            else -> FoldSelfTextView.b(target as FoldSelfTextView, view)
