/*
 * One listener class serves several screens. Each instance pairs a target object with an integer
 * id, and onClick casts the target to the type that id expects and runs that screen's action:
 * dismissing a dialog, finishing an activity with its transition, showing the login history
 * dialog, or forwarding to a callback. Every handled id then reports the click to the SensorsData
 * auto-track helper. Ids outside the listed cases do nothing and are not tracked. A target whose
 * type does not match its id throws ClassCastException only when the view is tapped.
 */
package app.vip

import android.view.View
import androidx.core.app.ActivityCompat
import com.evbetor.app.ui.bookdetail.BookDetailActivity
import com.evbetor.app.ui.comment.CommentFragment
import com.evbetor.app.ui.authorization.LoginHistoryDialog
import com.evbetor.app.ui.authorization.SocialSignInFragment
import com.evbetor.app.ui.common.MenuItemViewHolder
import com.evbetor.app.ui.discount.DiscountListDialog
import com.evbetor.app.ui.discount.FuelRuleDialog
import com.evbetor.app.view.manager.DialogType6
import com.velverel.app.ui.meldara.VipChannelFragment
import com.velverel.app.ui.meldara.adapter.Event
import app.meldara.delegate.RecommendThreeNSection
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/** Routes a click to the handler selected by [id] for the given [target]. */
class DispatchingClickListener(val target: Any, val id: Int) : View.OnClickListener {

    // The roles of the screens not yet in the build wait in DispatchingClickListener.unused.kt.
    override fun onClick(view: View) {
        when (id) {
            4 -> {
                // The section's listener must be a VipChannelFragment; it receives Event.MORE
                // together with the section's more-link URL.
                val recommendThreeNSection = target as RecommendThreeNSection
                (recommendThreeNSection.listener as VipChannelFragment).onClick(Event.MORE, recommendThreeNSection.recommend.moreUrl)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            9 -> {
                // The dialog is shown on the fragment's child fragment manager under the tag
                // "login_history".
                LoginHistoryDialog().show((target as SocialSignInFragment).childFragmentManager, "login_history")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            10 -> {
                (target as BookDetailActivity).supportFinishAfterTransition()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            11 -> {
                // Finishes the fragment's host activity; requireActivity throws
                // IllegalStateException if the fragment is detached.
                ActivityCompat.finishAfterTransition((target as CommentFragment).requireActivity())
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            13 -> {
                val menuItemViewHolder = target as MenuItemViewHolder
                val item = menuItemViewHolder.item
                // With no bound item the callback is skipped, but the click is still tracked
                // below.
                if (item != null) {
                    menuItemViewHolder.onClick.invoke(item)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            14 -> {
                (target as FuelRuleDialog).dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            15 -> {
                (target as DiscountListDialog).dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            24 -> {
                val dialogType6 = target as DialogType6
                // The dialog is dismissed first, and then the tapped view is passed on to its
                // optional listener; a null listener skips the forward.
                dialogType6.dismiss()
                dialogType6.listener?.onClick(view)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
