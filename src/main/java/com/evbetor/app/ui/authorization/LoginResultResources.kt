package com.evbetor.app.ui.authorization

import app.resource.ComponentResource
import app.resource.ErrorState
import com.elritix.data.SignInResult
import com.elritix.data.transform.ExceptionTransform
import io.reactivex.functions.Function

// A social login's outcome as the sign-in screen reads it: a ComponentResource whose data is
// Pair(new registration, login type) and whose state is success or the error's code and message.

class LoginSuccessResource(private val loginType: String) : Function<SignInResult, ComponentResource> {
    override fun apply(result: SignInResult): ComponentResource = ComponentResource(Pair(result.isNew, loginType))
}

class LoginErrorResource(private val loginType: String) : Function<Throwable, ComponentResource> {
    override fun apply(error: Throwable): ComponentResource {
        val resolved = ExceptionTransform.resolveError(error)
        return ComponentResource(ErrorState(resolved.code, resolved.desc), Pair(false, loginType))
    }
}
