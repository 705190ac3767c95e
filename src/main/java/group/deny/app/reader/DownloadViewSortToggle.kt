/*
 * Each run reverses the order of the download panel's chapter list, turning the sort icon by 180
 * degrees and switching its label to match.
 */
package group.deny.app.reader

import java.util.Collections
import net.lorrefen.sxyd.app.R

/**
 * 下载面板排序按钮
 */
class DownloadViewSortToggle(private val activity: ReaderActivity) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        // The pivot is set to the icon's centre first so the rotation spins it in place.
        activity.mImgSortView.pivotX = (activity.mImgSortView.width / 2).toFloat()
        activity.mImgSortView.pivotY = (activity.mImgSortView.height / 2).toFloat()
        if (activity.mImgSortView.rotation == 180f) {
            activity.mTvSortView.text = activity.getString(R.string.reverse)
            activity.mImgSortView.rotation = 0f
        } else {
            activity.mTvSortView.text = activity.getString(R.string.positive)
            activity.mImgSortView.rotation = 180f
        }
        // The adapter's own list is reversed in place, then the whole list is redrawn.
        Collections.reverse(activity.mAdapter.data)
        activity.mAdapter.notifyDataSetChanged()
    }
}
