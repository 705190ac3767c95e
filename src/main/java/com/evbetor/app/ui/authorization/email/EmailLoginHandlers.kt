package com.evbetor.app.ui.authorization.email

import com.elritix.data.network.model.EmailCheckModel
import com.elritix.data.transform.ExceptionTransform
import app.model.UserInfo

// What each request of EmailLoginViewModel hands to the screen: a success goes to its subject, a
// failure's message (the server's, when it sent one) to errorSubject.

class RequestUserInfoHandler(private val viewModel: EmailLoginViewModel) : (Any?) -> Unit {
    override fun invoke(it: Any?) = viewModel.userInfoSubject.onNext(it as UserInfo)
}

class CheckEmailSuccessHandler(private val viewModel: EmailLoginViewModel) : (Any?) -> Unit {
    override fun invoke(it: Any?) = viewModel.emailCheckSubject.onNext(it as EmailCheckModel)
}

class CheckRegisterCodeSuccessHandler(private val viewModel: EmailLoginViewModel) : (Any?) -> Unit {
    override fun invoke(it: Any?) = viewModel.bindSubject.onNext(it as String)
}

class EmailLoginSuccessHandler(private val viewModel: EmailLoginViewModel) : (Any?) -> Unit {
    override fun invoke(it: Any?) = viewModel.loginSubject.onNext(true)
}

class RegisterEmailSuccessHandler(private val viewModel: EmailLoginViewModel) : (Any?) -> Unit {
    override fun invoke(it: Any?) = viewModel.registerSubject.onNext(true)
}

class SendRegisterCodeSuccessHandler(private val viewModel: EmailLoginViewModel) : (Any?) -> Unit {
    override fun invoke(it: Any?) = viewModel.registerCodeSubject.onNext(it as String)
}

/** Every failed request of the e-mail flow reports the same way: its message on errorSubject. */
open class EmailRequestErrorHandler(private val viewModel: EmailLoginViewModel) : (Any?) -> Unit {
    override fun invoke(it: Any?) = viewModel.errorSubject.onNext(ExceptionTransform.resolveError(it as Throwable).desc)
}

class CheckEmailErrorHandler(viewModel: EmailLoginViewModel) : EmailRequestErrorHandler(viewModel)

class CheckRegisterCodeErrorHandler(viewModel: EmailLoginViewModel) : EmailRequestErrorHandler(viewModel)

class EmailLoginErrorHandler(viewModel: EmailLoginViewModel) : EmailRequestErrorHandler(viewModel)

class RegisterEmailErrorHandler(viewModel: EmailLoginViewModel) : EmailRequestErrorHandler(viewModel)

class SendRegisterCodeErrorHandler(viewModel: EmailLoginViewModel) : EmailRequestErrorHandler(viewModel)
