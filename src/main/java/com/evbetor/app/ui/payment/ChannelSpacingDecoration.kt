package com.evbetor.app.ui.payment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.v_2

// 支付渠道之间的 Spacing Decoration
class ChannelSpacingDecoration(private val channels: List<*>, val mode: Int) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    // Mode 0: left 16 for the first item and 20 for the rest, right 20 on the last. Other modes:
    // left 20/14, right 20 on the last, bottom 8. Numbers are passed to v_2.k.
    if (mode == 0) {
      super.getItemOffsets(outRect, view, parent, state)
      val position = parent.getChildAdapterPosition(view)
      if (position == 0) {
        outRect.left = v_2.k(16).toInt()
      } else {
        outRect.left = v_2.k(20).toInt()
      }
      // channels must be the list the adapter shows, or the trailing offset lands on the wrong
      // item.
      if (position == channels.size - 1) {
        outRect.right = v_2.k(20).toInt()
      }
    } else {
      super.getItemOffsets(outRect, view, parent, state)
      val position = parent.getChildAdapterPosition(view)
      if (position == 0) {
        outRect.left = v_2.k(20).toInt()
      } else {
        outRect.left = v_2.k(14).toInt()
      }
      if (position == channels.size - 1) {
        outRect.right = v_2.k(20).toInt()
      }
      outRect.bottom = v_2.k(8).toInt()
    }
  }
}
