package com.velverel.app.ui.genre

import com.elritix.data.transform.ExceptionTransform
import app.resource.ComponentResource
import app.resource.ErrorState

/**
 * Turns a request failure into an error ComponentResource with no data, using the code and
 * description that ExceptionTransform.resolveError derives from the throwable.
 */
internal object GenreViewModelSubscribe2 : (Throwable) -> ComponentResource {

    override fun invoke(p1: Throwable): ComponentResource {
        val code = ExceptionTransform.resolveError(p1).code
        val desc = ExceptionTransform.resolveError(p1).desc
        return ComponentResource(ErrorState(code, desc), null)
    }
}
