/*
 * Runs loadData() once per view, on the first resume while not hidden; onDestroyView clears loaded
 * so a recreated view loads again.
 */
package com.velverel.app.ui.bookstore

import com.velverel.app.ui.BasePageFragment

/**
 * 在首次可见的 onResume 中调用 loadData()，视图销毁后重置
 */
abstract class LazyLoadFragment : BasePageFragment() {
    var loaded = false

    abstract fun loadData()

    override fun onDestroyView() {
        super.onDestroyView()
        loaded = false
    }

    override fun onResume() {
        super.onResume()
        if (!loaded && !isHidden) {
            loadData()
            loaded = true
        }
    }
}
