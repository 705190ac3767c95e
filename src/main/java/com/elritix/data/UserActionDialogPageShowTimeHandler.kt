package com.elritix.data

import dc.ShowTimeEvent

internal class UserActionDialogPageShowTimeHandler(
    private val repository: UserActionDialogDataRepository,
    private val id: Int
) : (ShowTimeEvent) -> Unit {

    override fun invoke(event: ShowTimeEvent) {
        // The event's content is not read; the stored show time for id is always set to 0.
        repository.store.database.updateShowTime(id, 0)
    }
}
