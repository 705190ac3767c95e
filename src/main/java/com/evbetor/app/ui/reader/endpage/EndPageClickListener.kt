/*
 * Handles clicks on the end-page screen, with a type fixed per listener picking the action: show
 * another recommended book, add the current book to the shelf and open it, go to the store tab, go
 * back, or reload. Paging goes through viewModel.pageIndexSubject, which EndPageViewModel turns
 * into fetches, while past the last page it wraps around pendingItems locally. Each click is
 * reported to SensorsDataAutoTrackHelper after it is handled.
 */
package com.evbetor.app.ui.reader.endpage

import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.Completable
import navigation.ReaderNavigator
import io.reactivex.schedulers.Schedulers

class EndPageClickListener(val activity: EndPageActivity, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        with(activity) {
            when (type) {
                3 -> {
                    // Spins the change icon counter-clockwise about its centre, one turn per
                    // second, and sets no end to the spin here.
                    val animation = RotateAnimation(
                        359.0f,
                        0.0f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                    ).apply {
                        interpolator = LinearInterpolator()
                        duration = 1000
                        repeatCount = Animation.INFINITE
                        fillAfter = false
                    }
                    changeImageView.animation = animation
                    changeImageView.startAnimation(animation)
                    // While pages remain, the next index goes to the view model for fetching and
                    // the shelf button is disabled; endPageBook must be non-null here. Past the
                    // last page the index keeps growing and wraps by modulo, e.g. 3 pending items
                    // and a selectedIndex of 5 show item 2.
                    if (selectedIndex < endPageBook!!.pageCount - 1) {
                        addShelfView.isEnabled = false
                        viewModel.pageIndexSubject.onNext(++selectedIndex)
                    } else {
                        val list = pendingItems
                        selectedIndex++
                        bindBook(list[selectedIndex % list.size])
                    }
                }

                2 -> {
                    endPageBook?.let {

                        with(viewModel) {
                            // The shelf add runs on the io scheduler and is not awaited, so the
                            // reader may open before it finishes.
                            val disposable = Completable.fromAction(
                                EndPageRunnable(
                                    this,
                                    it.id,
                                    0
                                )
                            )
                                .subscribeOn(Schedulers.io())
                                .subscribe()
                            a(disposable)
                        }
                        ReaderNavigator.openReader(
                            this,
                            it.id,
                            it.chapterId, "reader_end", null
                        )
                    }
                }

                1 -> {
                    // The intent is limited to this app's package, so only this app's own activity
                    // for that action can receive it.
                    val intent = Intent("open.page.HOME")
                    intent.setPackage(this.packageName)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("tab", "store")
                    startActivity(intent)
                }

                0 -> {
                    onBackPressed()
                }

                else -> {
                    // Reload path: calls loadData again, which subscribes afresh and re-emits page
                    // 0.
                    statusLayout.setStatus(0)
                    viewModel.b()
                    viewModel.loadData()
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
