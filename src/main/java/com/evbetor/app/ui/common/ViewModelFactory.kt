/*
 * Creates view models for ViewModelProvider, with the type code fixed at construction choosing the
 * class. Code 0 returns a ReportWebViewViewModel, codes 1 and 2 build UserStoreViewModel or
 * VipChannelViewModel from ServiceLocator repositories, and any other code returns a
 * DefaultViewModel.
 */
package com.evbetor.app.ui.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.util.ServiceLocator
import com.velverel.app.ui.bookstore.UserStoreViewModel
import com.velverel.app.ui.meldara.VipChannelViewModel
import viewmodel.DefaultViewModel

class ViewModelFactory(private val type: Int) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        when (type) {
            0 -> {
                // modelClass is not consulted for code 0, and the cast to T is unchecked, so a
                // mismatch only surfaces where the caller uses the result.
                @Suppress("UNCHECKED_CAST")
                return ReportWebViewViewModel() as T
            }
            1 -> {
                // The check passes for any supertype, so requesting ViewModel::class.java with
                // code 1 still yields a UserStoreViewModel.
                if (modelClass.isAssignableFrom(UserStoreViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return UserStoreViewModel(
                        ServiceLocator.userRepository()
                    ) as T
                }
                // Reached only when the requested class cannot hold a UserStoreViewModel.
                throw IllegalArgumentException("No such ViewModel.")
            }
            2 -> {
                if (modelClass.isAssignableFrom(VipChannelViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return VipChannelViewModel(
                        ServiceLocator.storeRepository(),
                        ServiceLocator.userRepository(),
                        ServiceLocator.vipRepository(),
                    ) as T
                }
                // Reached only when the requested class cannot hold a VipChannelViewModel.
                throw IllegalArgumentException("No such ViewModel.")
            }
            else -> @Suppress("UNCHECKED_CAST")
            return DefaultViewModel() as T
        }
    }
}
