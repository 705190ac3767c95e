/*
 * Handles taps in WelfareFragment on banners, recommended books and benefit rows, working through
 * the fragment's viewModel, loadingDialog and needRefresh. Banner links go through DeepLinkRouter,
 * and a failed route opens login. Book taps open the detail page and send a Sensors item click.
 * Row taps branch first on view type (1 for day items, 3 for mission items) and then on the
 * benefit status string: "receive" claims, "hang_in_the_air" opens the task link or a share
 * chooser, "cancel" shows a message and reloads the list, and "already_received" or any other
 * status does nothing.
 */
package com.velverel.app.ui.welfare

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.credentials.y_2
import app.analytics.AnalyticsHelper
import banner.ActionConsumer
import app.data.util.ServiceLocator
import app.listener.OnBookClickListener
import app.model.ActItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evbetor.app.ui.authorization.LoginActivity
import com.evbetor.app.view.manager.openBookDetail
import group.deny.app.analytics.SensorsAnalytics
import navigation.deeplink.DeepLinkRouter
import net.lorrefen.sxyd.app.R

class WelfareItemClickHandler(
    private val fragment: WelfareFragment,
) : BaseQuickAdapter.OnItemClickListener, OnBookClickListener, ActionConsumer {
    override fun onBannerClick(banner: ActItem) {
        with(fragment) {
            val id = banner.id
            val route = banner.link
            // The route is opened only when y_2.i(route) holds; otherwise the tap has no effect.
            if (y_2.i(route)) {
                val result = DeepLinkRouter.openUriString(
                    requireContext(), route, ""
                )

                // A true result from the router logs the banner click with the fixed value "20"
                // and the banner id; a false result sends the user to login instead.
                if (result) {
                    AnalyticsHelper.logBannerClick("20", id.toString())
                }

                if (!result) {
                    LoginActivity.start(requireActivity())
                }
            }
        }

    }

    override fun onBookClick(position: Int) {
        with(fragment) {
            // Returns early if the subject or its books are null; List.get throws if position is
            // outside the books list.
            val book = viewModel.recommendSubject.value?.books?.get(position) ?: return@with

            openBookDetail(book.id, requireContext())
            // The local function captures position and book, reporting the same position as both
            // group and page index under page "lottery".
            fun trackWelfareCenterRecommendClick() {
                SensorsAnalytics.trackItemClick(
                    indexInGroup = position,
                    indexInPage = position,
                    recommendId = recommendId,
                    page = "lottery",
                    rankingType = null,
                    bookId = book.id.toString(),
                )
            }
            trackWelfareCenterRecommendClick()
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        with(fragment) {

            val headerLayoutCount = adapter.headerLayoutCount

            val viewById = view.findViewById<TextView>(R.id.item_benefits_action)
            // adapter.data is indexed by position, but the view type is looked up after adding
            // headerLayoutCount; for example, with 2 headers, data position 0 is asked for its
            // type at 2.
            when (adapter.getItemViewType(headerLayoutCount + position)) {
                // Type 1 checks login before reading the item, whereas type 3 reads the item
                // first, so a type 3 row with no benefit returns even for a logged-out user.
                1 -> if (ServiceLocator.currentUserId() <= 0) {
                    needRefresh = true
                    LoginActivity.start(requireContext())
                } else {
                    // The unlabeled return leaves onItemClick entirely when the item or its
                    // benefit is null.
                    when (val content = (adapter.data[position] as WelfareDayItem?)?.benefit ?: return) {
                        else -> when (content.status) {
                            "receive" -> {
                                if (!loadingDialog.isShowing) loadingDialog.show()
                                AnalyticsHelper.logAchievementUnlocked()
                                viewModel.receiveReward(content.id.toString())

                                AnalyticsHelper.mFbLogger.logEvent("welfare_task_reward")
                                AnalyticsHelper.mAnalytics.firebaseAnalytics.logEvent("welfare_task_reward", bundleOf("id" to content.id.toString()))
                            }
                            "hang_in_the_air" -> {
                                AnalyticsHelper.mFbLogger.logEvent("welfare_task")
                                AnalyticsHelper.mAnalytics.firebaseAnalytics.logEvent("welfare_task", bundleOf("id" to content.id.toString()))
                                needRefresh = true
                                // A non-empty link takes precedence; with no link, only type 7
                                // reports the share and opens the chooser, and needRefresh is set
                                // in every case.
                                if (content.link.isNotEmpty()) {
                                    DeepLinkRouter.openUriStringDefault(requireContext(), content.link)
                                } else if (content.type == 7) {
                                    viewModel.reportShare()
                                    startShareChooser(requireContext(), getString(R.string.share), getString(R.string.share_app_message))
                                }
                            }
                            "already_received"-> {

                            }
                            "cancel" -> {
                                // The benefit_cancel string is passed to y_2.m, and then the
                                // benefit list is requested again.
                                y_2.m(requireContext(), getString(R.string.benefit_cancel))
                                viewModel.requestBenefitList()
                            }
                        }
                    }
                }
                3 -> {
                    val content = (adapter.getItem(position) as WelfareMissionItem?)?.benefit ?: return
                    if (ServiceLocator.currentUserId() <= 0) {
                        needRefresh = true
                        LoginActivity.start(requireContext())
                    } else {
                        when (content.status) {
                            "hang_in_the_air" -> {
                                needRefresh = true
                                when (content.link.length > 0) {
                                    true -> {
                                        DeepLinkRouter.openUriStringDefault(requireContext(), content.link)
                                    }
                                    false -> when (content.type) {
                                        7 -> {
                                            viewModel.reportShare()
                                            startShareChooser(requireContext(), getString(R.string.share), getString(R.string.share_app_message))
                                        }
                                    }
                                }
                            }
                            "receive" -> {
                                val id = content.id
                                // Type 1002 claims through receiveReward; any other type logs an
                                // achievement and calls requestBenefits instead. Unlike the
                                // day-item branch, both paths set needRefresh.
                                when (content.type) {
                                    1002 -> {
                                        needRefresh = true
                                        if (!loadingDialog.isShowing) loadingDialog.show()
                                        viewModel.receiveReward("$id")
                                    }
                                    else -> {
                                        needRefresh = true
                                        if (!loadingDialog.isShowing) loadingDialog.show()
                                        AnalyticsHelper.logAchievementUnlocked()
                                        viewModel.requestBenefits("$id")
                                    }
                                }
                            }
                            "already_received" -> {
                            }
                            "cancel" -> {
                                y_2.m(requireContext(), getString(R.string.benefit_cancel))
                                viewModel.requestBenefitList()
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Builds a plain-text ACTION_SEND intent with subject and text extras and starts it wrapped in
     * a chooser titled with the share string; the callers pass that same string as the subject.
     */
    private fun startShareChooser(context: Context, subject: String, message: String) {
        val intent = Intent()
        intent.action = "android.intent.action.SEND"
        intent.type = "text/plain"
        intent.putExtra("android.intent.extra.SUBJECT", subject)
        intent.putExtra("android.intent.extra.TEXT", message)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)))
    }
}
