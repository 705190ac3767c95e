package com.elritix.data

import app.model.ReadLog
import com.elritix.data.network.model.ReadLogModel

internal object ReadLogMapper : Function1<ReadLogModel, ReadLog> {
    @Override
    override fun invoke(model: ReadLogModel): ReadLog {
        // The position is where reading stopped; the chapter title keys the chapter.
        return ReadLog(model.bookId, model.chapterId, model.position, 0, model.chapterTitle);
    }
}
