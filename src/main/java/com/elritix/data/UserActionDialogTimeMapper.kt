package com.elritix.data

import k9.ShowTimeModel
import app.model.UserActionDialogTime

internal object UserActionDialogTimeMapper : (ShowTimeModel) -> UserActionDialogTime {

    override fun invoke(model: ShowTimeModel): UserActionDialogTime {
        // UserActionDialogTime takes no constructor arguments, so its fields are assigned after
        // construction.
        return UserActionDialogTime().apply {
            id = model.id
            showTime = model.showTime
        }
    }
}
