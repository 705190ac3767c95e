/*
 * Handles a failed Twitter login: loginSuccess gets false first, then loginError gets a
 * MessageResult built from v_2.o's code and desc.
 */
package com.evbetor.app.ui.authorization

import ae.MessageResult
import androidx.activity.v_2

internal class `SocialLoginViewModel$doTwitterLogin$disposable$2`(private val viewModel: SocialLoginViewModel) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable){
        viewModel.loginSuccess.onNext(false)
        viewModel.loginError.onNext(MessageResult(v_2.o(it).code, v_2.o(it).desc))
    }
}
