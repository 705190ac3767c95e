/*
 * Copies id and showTime from a stored UserActionShowTime entity onto a new UserActionDialogTime,
 * setting both after construction through apply.
 */
package com.elritix.data

import entity.UserActionShowTime
import app.model.UserActionDialogTime

internal object UserActionDialogTimeMapper : (UserActionShowTime) -> UserActionDialogTime {

    override fun invoke(model: UserActionShowTime): UserActionDialogTime {
        return UserActionDialogTime().apply {
            id = model.id
            showTime = model.showTime
        }
    }
}
