package com.velverel.app.ui.genre

import androidx.work.impl.s_2
import app.resource.ComponentResource
import app.resource.ErrorState

internal object GenreViewModelSubscribe2 : (Throwable) -> ComponentResource {

    override fun invoke(p1: Throwable): ComponentResource {
        val code = s_2.e(p1, "it", p1)
        val desc = s_2.t("desc", p1)
        // The error state carries the code and desc taken from the throwable; its data is always
        // null.
        return ComponentResource(ErrorState(code, desc), null)
    }
}
