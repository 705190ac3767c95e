/*
 * Click listener that switches on its action code. For 0 it shows the loading layout and requests
 * a reload. For any other value it calls the activity's onBackPressed, which does nothing once the
 * fragment has no activity.
 */
package com.evbetor.app.ui.booktopic.booktopiclist

import android.view.View
import net.lorrefen.sxyd.app.R

class TopicFragmentClickListener (val fragment: TopicFragment,private val action: Int): View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val adapter = fragment.adapter
                val listView = fragment.listView
                adapter.setEmptyView(R.layout.layout_loading_common, listView)
                val viewModel = fragment.viewModel
                viewModel.b()
                // Emitting on refreshSubject makes the view model's switchMapSingle drop any
                // in-flight load and fetch the topic again.
                viewModel.refreshSubject.onNext(0)
            }
            else -> {
                fragment.getActivity()?.onBackPressed()
            }
        }
    }
}
