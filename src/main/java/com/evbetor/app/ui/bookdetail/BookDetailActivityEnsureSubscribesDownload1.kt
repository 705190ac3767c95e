package com.evbetor.app.ui.bookdetail

import app.data.util.ServiceLocator
import com.evbetor.app.ui.authorization.LoginActivity

internal class BookDetailActivityEnsureSubscribesDownload1(private val `this`: BookDetailActivity) : Function1<Unit, Boolean> {

    override fun invoke(p1: Unit): Boolean {
        // Only a signed-in user may download; others are sent to log in first.
        if (ServiceLocator.currentUserId() <= 0) {
            LoginActivity.start(`this`)
        }
        return ServiceLocator.currentUserId() > 0
    }
}
