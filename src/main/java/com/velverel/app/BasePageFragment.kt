/*
 * Before any view exists, a page fragment reports its name to a host that implements
 * ICommentBaseActivity. The name is recorded as the current page and the user action dialog is
 * loaded for it; other hosts are left alone.
 */
package com.velverel.app

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.velverel.app.ui.BaseActivity
import com.velverel.app.ui.ICommentBaseActivity

abstract class BasePageFragment : Fragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (requireActivity() is ICommentBaseActivity) {
            val commentActivity = requireActivity() as ICommentBaseActivity
            val page = getPageName()
            // The host must also be a BaseActivity, or this cast throws ClassCastException.
            val activity = commentActivity as BaseActivity
            activity.currentPage = page
            activity.loadUserActionDialog(page)
        }
    }

    abstract fun getPageName(): String
}
