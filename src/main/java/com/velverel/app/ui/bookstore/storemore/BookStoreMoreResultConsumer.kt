/*
 * Forwards each StoreMoreOption unchanged to the view model's pageSubject, which StoreMoreFragment
 * observes to render the page.
 */
package com.velverel.app.ui.bookstore.storemore

/**
 * 将结果传给[viewModel]根据页面状态呈现不同状态
 */
class BookStoreMoreResultConsumer(private val viewModel: StoreMoreViewModel) :
    (StoreMoreOption) -> Unit {

    override fun invoke(option: StoreMoreOption) {
        viewModel.pageSubject.onNext(option)
    }
}
