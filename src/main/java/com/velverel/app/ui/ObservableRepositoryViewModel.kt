/*
 * Holds the user-action-dialog repository and a PageParams subject. Subscribers receive only
 * events emitted after they subscribe.
 */
package com.velverel.app.ui

import com.elritix.data.UserActionDialogDataRepository
import io.reactivex.subjects.PublishSubject

class ObservableRepositoryViewModel(
    val repository: UserActionDialogDataRepository
) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {
    val events: PublishSubject<PageParams> = PublishSubject.create()
}
