package com.elritix.data

import app.model.ReadLog
import com.elritix.data.network.model.ReadLogModel

internal object ReadLogMapper : Function1<ReadLogModel, ReadLog> {
    @Override
    override fun invoke(model: ReadLogModel): ReadLog {
        // Copies a through e by position into ReadLog without conversion.
        return ReadLog(model.a, model.b, model.c, model.d, model.e);
    }
}
