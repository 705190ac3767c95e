package com.velverel.app.ui

import androidx.work.impl.s_2
import com.elritix.data.UserActionDialogDataRepository

/**
 * Creates the events stream once per instance, next to the repository.
 */
class ObservableRepositoryViewModel(
    val repository: UserActionDialogDataRepository
) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {
    val events = s_2.n("create(...)")
}
