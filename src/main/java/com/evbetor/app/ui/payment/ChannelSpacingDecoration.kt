package com.evbetor.app.ui.payment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import elritix.io.component.utils.DensityUtils

// 支付渠道之间的 Spacing Decoration
class ChannelSpacingDecoration(private val channels: List<*>, val mode: Int) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    // Mode 0: left 16 for the first item and 20 for the rest, right 20 on the last. Other modes:
    // left 20/14, right 20 on the last, bottom 8. Numbers are dp.
    if (mode == 0) {
      super.getItemOffsets(outRect, view, parent, state)
      val position = parent.getChildAdapterPosition(view)
      if (position == 0) {
        outRect.left = DensityUtils.dpToPx(16)
      } else {
        outRect.left = DensityUtils.dpToPx(20)
      }
      // channels must be the list the adapter shows, or the trailing offset lands on the wrong
      // item.
      if (position == channels.size - 1) {
        outRect.right = DensityUtils.dpToPx(20)
      }
    } else {
      super.getItemOffsets(outRect, view, parent, state)
      val position = parent.getChildAdapterPosition(view)
      if (position == 0) {
        outRect.left = DensityUtils.dpToPx(20)
      } else {
        outRect.left = DensityUtils.dpToPx(14)
      }
      if (position == channels.size - 1) {
        outRect.right = DensityUtils.dpToPx(20)
      }
      outRect.bottom = DensityUtils.dpToPx(8)
    }
  }
}
