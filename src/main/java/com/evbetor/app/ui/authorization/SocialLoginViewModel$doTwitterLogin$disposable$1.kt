/*
 * Pushes true to the view model's loginSuccess stream for any Boolean the Twitter login emits.
 */
package com.evbetor.app.ui.authorization

internal class `SocialLoginViewModel$doTwitterLogin$disposable$1`(private val viewModel: SocialLoginViewModel) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean){
        viewModel.loginSuccess.onNext(true)
    }
}
