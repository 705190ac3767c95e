/*
 * Footer row for the VIP channel list that shows a loading hint with a spinner or a finished hint,
 * based on the fragment's listState. The scroll listener in this package sets listState and
 * notifies the fragment's footer adapter, so this binding follows each state change. Each created
 * row gets full-width VirtualLayoutManager params with a fixed height.
 */
package com.velverel.app.ui.meldara

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager
import app.meldara.delegate.BaseVipDelegate as DelegateAdapter
import delegate.LoadMoreViewHolder
import net.lorrefen.sxyd.app.R

class LoadMoreAdapter(private val fragment: VipChannelFragment) : DelegateAdapter() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // 只可能是加载更多ViewHolder
        with((holder as LoadMoreViewHolder)) {
            // States 0 and 1 both show the loading text with a visible spinner; any other value
            // shows the completed text and removes the spinner from layout with GONE.
            when (fragment.listState) {
                1 -> {
                    hint.text = fragment.getString(R.string.store_loading)
                    progressBar.visibility = View.VISIBLE
                }
                0 -> {
                    hint.text = fragment.getString(R.string.store_loading)
                    progressBar.visibility = View.VISIBLE
                }
                else -> {
                    hint.text = fragment.getString(R.string.store_loadmore_completed)
                    progressBar.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LoadMoreViewHolder(
            LayoutInflater.from(fragment.requireContext())
                .inflate(R.layout.loadmore_item_footer, parent, false)
        ).apply {
            hint = itemView.findViewById<TextView>(R.id.load_more_hint)
            progressBar = itemView.findViewById<ProgressBar>(R.id.load_more_progressbar)
            // The params must be the VirtualLayoutManager type for the vlayout manager to place
            // the row; the height of 100 is in pixels, not dp.
            itemView.layoutParams = VirtualLayoutManager.LayoutParams(
                VirtualLayoutManager.LayoutParams.MATCH_PARENT,
                100
            )
        }
    }
}
