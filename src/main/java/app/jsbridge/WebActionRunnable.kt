/*
 * Runs one web page action chosen by kind. Kind 0 opens the login screen for a result, kind 1 only
 * checks that a host exists, and kind 2 shows the fragment's menu dialog. Any other value finishes
 * the hosting activity.
 */
package app.jsbridge

import com.evbetor.app.ui.authorization.LoginActivity
import com.evbetor.app.ui.common.ExternalWebFragment
import com.evbetor.app.ui.common.MenuDialog

class WebActionRunnable (
    private val owner: WebBridge,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val host = owner.host
                // Without a host, kind 0 quietly does nothing, while the other kinds throw through
                // !!.
                if (host != null) {
                    val externalWebFragment = host.fragment as ExternalWebFragment
                    // The login result comes back to this fragment under request code 100.
                    externalWebFragment.startActivityForResult(LoginActivity.createIntent(externalWebFragment.requireContext()), 100)
                }
            }
            1 -> {
                // 只校验宿主不为空
                owner.host!!
            }
            2 -> {
                // 更多
                val externalWebFragment = owner.host!!.fragment as ExternalWebFragment
                MenuDialog.showDialog(externalWebFragment.createMenuDialog(), externalWebFragment.childFragmentManager)
            }
            else -> {
                // 关闭当前页面
                val externalWebFragment = owner.host!!.fragment as ExternalWebFragment
                externalWebFragment.requireActivity().finish()
            }
        }
    }
}
