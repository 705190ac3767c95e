/*
 * Switches the hosting MainActivity's navigation to the tab at index 2, doing nothing when the
 * fragment has no activity.
 */
package com.velverel.app.ui.accountcernter

import com.evbetor.app.ui.MainActivity

internal class SelectMainTabAction(private val fragment: AccountCenterFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.let {
            (it as MainActivity).mBinding.navigation.selectTab(2, true)
        }
    }
}
