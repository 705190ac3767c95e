/*
 * Builds one of three view models for a book screen, chosen by the type given to the factory: 0
 * gives TopFansViewModel, 1 gives CommentListViewModel and any other value gives RewardViewModel,
 * with repositories taken from ServiceLocator.
 */
package com.evbetor.app.ui.bookdetail.topfans

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evbetor.app.ui.comment.CommentListViewModel
import com.velverel.app.ui.gift.RewardViewModel
import app.data.util.ServiceLocator

class TopFansViewModelFactory(
    val bookId: Int,
    val type: Int,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested class must also match the type, or an IllegalArgumentException is thrown.
        // For example, type 0 with RewardViewModel::class.java throws, because TopFansViewModel is
        // not assignable to it. That check is what covers the unchecked cast.
        return when (type) {
            0 ->
                if (modelClass.isAssignableFrom(TopFansViewModel::class.java)) {
                    TopFansViewModel(
                        bookId,
                        ServiceLocator.provideBookRepository(),
                        ServiceLocator.provideUserRepository()
                    )
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            1 ->
                if (modelClass.isAssignableFrom(CommentListViewModel::class.java)) {
                    CommentListViewModel(bookId)
                } else {
                    throw IllegalArgumentException("No such ViewModel.")
                }
            else ->
                if (modelClass.isAssignableFrom(RewardViewModel::class.java)) {
                    val userRepo = ServiceLocator.provideUserRepository()
                    RewardViewModel(
                        bookId,
                        ServiceLocator.provideBookRepository(),
                        userRepo
                    )
                } else {
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
        } as T
    }
}
