/*
 * Error callback built from a reward view model; it keeps no reference to that model.
 */
package com.evbetor.app.ui.reader.dialog

import kotlin.jvm.internal.Lambda

internal class RewardViewModelRewardDisposable2(viewModel: com.velverel.app.ui.gift.RewardViewModel) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        throw NullPointerException()
    }
}
