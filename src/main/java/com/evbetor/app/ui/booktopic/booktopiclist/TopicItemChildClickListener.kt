/*
 * Handles taps on a topic item's shelf-group view by running two separate loadBookInfo
 * subscriptions for the adapter item id at that position. One publishes the book and its position.
 * The other adds the book to the shelf, then marks the position selected.
 */
package com.evbetor.app.ui.booktopic.booktopiclist

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import io.reactivex.schedulers.Schedulers
import net.lorrefen.sxyd.app.R

class TopicItemChildClickListener(val fragment: TopicFragment): OnItemChildClickListener(){
    override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        if (view == null||view.id != R.id.topic_item_shelf_group)return
        // Publishes the clicked book, then adds it to the library.
        val viewModel = fragment.viewModel
        val adapter1 = fragment.adapter
        val itemId = adapter1.getItemId(position)
        val bookId = itemId.toInt()
        val disp = viewModel.bookRepo.loadBookInfo(bookId).doOnSuccess(RequestBookOnSuccess(viewModel,position)).ignoreElement().subscribe({}, {})
        viewModel.a(disp)
        val viewModel2 = fragment.viewModel
        val adapter2 = fragment.adapter
        val itemId2 = adapter2.getItemId(position)
        val bookId2 = itemId2.toInt()
        // Runs on the io scheduler. The position is emitted only after addToShelf returns, and a
        // failure in either step only prints its stack trace.
        val single = viewModel2.bookRepo.loadBookInfo(bookId2).map(AddToLibraryOnSuccess(viewModel2, bookId2)).subscribeOn(Schedulers.io())
        val singleDisp = single.subscribe(AddToLibraryOnNext(viewModel2,position), AddToLibraryOnError)
        viewModel2.a(singleDisp)
    }
}
