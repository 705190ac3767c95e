/*
 * Holds a user repository and a page number that starts as null.
 */
package com.velverel.app.ui.bookstore

import androidx.lifecycle.ViewModel
import com.elritix.data.UserDataRepository

class UserStoreViewModel(
    val userRepository: UserDataRepository
) : ViewModel() {

    var page: Int? = null



}
