package listener

import android.view.View
import app.model.ActivityItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.evbetor.app.ui.authorization.LoginActivity
import com.velverel.app.ui.actcenter.ActCenterFragment
import navigation.deeplink.DeepLinkRouter

/**
 * A tapped row of the activity centre opens its link through DeepLinkRouter; a link that needs an
 * account while signed out opens the login screen.
 */
class ItemClickListener(private val fragment: ActCenterFragment, private val type: Int) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as? ActivityItem ?: return
        if (!DeepLinkRouter.openUriString(fragment.requireContext(), item.link, "")) {
            LoginActivity.start(fragment.requireContext())
        }
    }
}
