/*
 * Pushes download progress for one book onto the screen that created this object: type 1 drives
 * the book index list, 0 the book detail page and any other value the reader, with the stored
 * activity cast to that screen's class on each call. For the two list screens, updateProgress
 * first marks the chapter with the given id and recolors its visible row; every branch then sizes
 * the progress bar from the total and shows an in-progress or finished state by the download
 * binder's status for the book. invokeActivityHandler routes the same type choice to a static
 * refresh method on the matching activity. A type that does not match the activity's real class
 * makes the cast throw ClassCastException.
 */
package com.evbetor.app.ui.bookdetail

import app.analytics.AnalyticsHelper
import android.graphics.Color
import android.view.View
import android.widget.ListView
import com.evbetor.app.service.DownloadBinder
import com.evbetor.app.ui.bookdetail.index.BookIndexActivity
import com.evbetor.app.ui.bookdetail.index.CatalogAdapter
import com.evbetor.app.ui.bookdetail.index.ItemViewHolder
import com.velverel.app.ui.BaseActivity
import group.deny.app.reader.ChapterViewHolder
import group.deny.app.reader.ReaderActivity
import app.model.ChapterItem
import net.lorrefen.sxyd.app.R
import io.reactivex.schedulers.Schedulers

/**
 * Download progress callbacks for the book detail, book index and reader screens, chosen by [type].
 */
class BookDetailProgressTask(activity: BaseActivity, type: Int) {
    /**
     * Must be the activity class that type selects; both methods cast it on every call.
     */
    val activity: BaseActivity
    val type: Int

    init {
        this.activity = activity
        this.type = type
    }

    /**
     * chapterId is matched against the list items' chapter ids, currentPosition is the progress to
     * show and totalDuration the total from which the bar's max is derived.
     */
    fun updateProgress(chapterId: Int, currentPosition: Int, totalDuration: Int) {
        when (type) {
            1 -> {
                val indexActivity: BookIndexActivity = activity as BookIndexActivity
                val adapterIndex: CatalogAdapter = indexActivity.adapter
                val bookListView: ListView = indexActivity.bookListView
                val hot = adapterIndex.items
                if (hot != null && hot.size > 0) {
                    val count = hot.size
                    for (i in 0 until count) {
                        // Only the first matching item not yet highlighted changes;
                        // already-highlighted items are skipped, so repeat calls for the same
                        // chapter leave the list alone.
                        if (!hot[i].highlighted && hot[i].chapterId == chapterId) {
                            hot[i].highlighted = true
                            // List children exist only for visible rows, so the item index is
                            // shifted by the first visible position; e.g. item 12 with first
                            // visible 10 is child 2, and an off-screen item gives null.
                            val view = bookListView.getChildAt(i - bookListView.firstVisiblePosition)
                            if (null != view) {
                                val tag: Any? = view.tag
                                if (tag != null) {
                                    val vh: ItemViewHolder = tag as ItemViewHolder
                                    vh.nameView.setTextColor(Color.parseColor("#333333"))
                                }
                            }
                            break
                        }
                    }
                }

                // download management
                val status: Int = indexActivity.downloadBinder!!.getStatus(indexActivity.bookId)
                // The bar's max is one below the total; e.g. a total of 20 gives max 19, which the
                // finished branch sets as progress to show a full bar.
                val max = totalDuration - 1
                indexActivity.downloadProgress.setMax(max)
                // The bar is made visible before the status check, so with any status other than 1
                // or 2 it stays shown with its previous progress.
                indexActivity.downloadProgress.setVisibility(View.VISIBLE)
                when (status) {
                    1 -> {
                        indexActivity.downloadProgress.setVisibility(View.VISIBLE)
                        indexActivity.downloadProgress.setProgress(currentPosition)
                        indexActivity.downloadButton.setText(indexActivity.getString(R.string.downloading))
                        indexActivity.downloadButton.setTextColor(Color.parseColor("#43C334"))
                    }
                    2 -> {
                        indexActivity.downloadProgress.setProgress(max)
                        indexActivity.downloadButton.setText(indexActivity.getString(R.string.download_complete))
                        indexActivity.downloadButton.setTextColor(Color.parseColor("#666666"))
                        // After completion the button stops taking clicks and the full bar is
                        // hidden.
                        indexActivity.downloadButton.setClickable(false)
                        indexActivity.downloadProgress.setVisibility(View.INVISIBLE)
                    }
                    else -> {}
                }
            }
            0 -> {
                val activityDetail: BookDetailActivity = activity as BookDetailActivity

                //获得下载状态
                val status: Int = activityDetail.downloadBinder?.getStatus(activityDetail.bookId) ?: 0
                // A download binder that is not yet bound gives status 0 here, so only the bar's
                // max and visibility change; the other two branches throw instead.
                val max = totalDuration - 1
                activityDetail.bookDownloadProgressBar.setMax(max)
                activityDetail.bookDownloadProgressBar.setVisibility(View.VISIBLE)
                when (status) {
                    1 -> {
                        activityDetail.bookDownloadProgressBar.setProgress(currentPosition)
                        activityDetail.bookDownloadText.setText(activityDetail.getString(R.string.downloading))
                        activityDetail.bookDownloadText.setTextColor(Color.parseColor("#43C334"))
                    }
                    2 -> {
                        activityDetail.bookDownloadProgressBar.setProgress(max)
                        activityDetail.bookDownloadText.setText(activityDetail.getString(R.string.download_complete))
                        activityDetail.bookDownloadText.setTextColor(Color.parseColor("#666666"))
                        activityDetail.bookDownload.setClickable(false)
                        activityDetail.bookDownloadProgressBar.setVisibility(View.INVISIBLE)
                        val shelfViewManager = activityDetail.viewModel
                        // On completion the ShelfAction runs as a Completable on the IO scheduler,
                        // off the caller's thread, and the resulting subscription is passed to the
                        // view model.
                        val shelfAction = ShelfAction(shelfViewManager, 0)
                        shelfViewManager.a(
                            io.reactivex.Completable.fromAction(shelfAction).subscribeOn(Schedulers.io()).subscribe()
                        )
                        // Runs on every call that sees status 2, so repeated completion callbacks
                        // repeat both the shelf action and this event.
                        AnalyticsHelper.logAddToWishlist(activityDetail.bookId.toString())
                    }
                    else -> {}
                }
            }
            else -> {
                val activityReader: ReaderActivity = activity as ReaderActivity
                val hot: List<ChapterItem>? = activityReader.mAdapter.items
                val lv: ListView = activityReader.mIndexView
                if (hot != null && hot.size > 0) {
                    val count = hot.size
                    for (i in 0 until count) {
                        val item: ChapterItem = hot[i]
                        if (!item.highlighted && item.chapterId == chapterId) {
                            item.highlighted = true //标记已显示
                            // Same row-to-child mapping as the index branch: the item's index
                            // minus the first visible position.
                            val view: View? = lv.getChildAt(i - lv.getFirstVisiblePosition())
                            if (null != view) {
                                // The cast gives null only for a null tag; a tag of another type
                                // throws ClassCastException.
                                val vh: ChapterViewHolder? = view.getTag() as ChapterViewHolder?
                                if (vh != null) {
                                    vh.nameView.setTextColor(Color.parseColor("#333333"))
                                }
                            }
                            break
                        }
                    }
                }
                // Throws NullPointerException if the reader has no download service yet.
                val downloadService: DownloadBinder = activityReader.downloadService!!
                //获得下载状态
                val status: Int = downloadService.getStatus(activityReader.bookId)
                val max = totalDuration - 1
                activityReader.downProgress.setMax(max)
                activityReader.downProgress.setVisibility(View.VISIBLE)
                when (status) {
                    1 -> {
                        activityReader.downProgress.setVisibility(View.VISIBLE)
                        activityReader.downProgress.setProgress(currentPosition)
                        activityReader.mViewDownLoad.setText(activityReader.getString(R.string.downloading))
                        activityReader.mViewDownLoad.setTextColor(Color.parseColor("#43C334"))
                    }
                    2 -> {
                        activityReader.downProgress.setProgress(max)
                        activityReader.mViewDownLoad.setText(activityReader.getString(R.string.download_complete))
                        activityReader.mViewDownLoad.setTextColor(Color.parseColor("#666666"))
                        activityReader.mViewDownLoad.setClickable(false)
                        activityReader.downProgress.setVisibility(View.INVISIBLE)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Delegates to the static refresh method of the activity that type selects, with the same cast
     * requirement as updateProgress.
     */
    fun invokeActivityHandler() {
        when (type) {
            1 -> BookIndexActivity.refreshDownloadButton(
                activity as BookIndexActivity
            )
            0 -> BookDetailActivity.updateDownloadButton(
                activity as BookDetailActivity
            )
            else -> ReaderActivity.updateDownloadButton(
                activity as ReaderActivity
            )
        }
    }
}
