package androidx.work.impl.model

import app.model.ChapterPriceInfo
import group.deny.app.reader.ReaderActivity
import group.deny.app.reader.dialog.SubscribeDialog

/**
 * What the reader's unlock dialog reports back to the reader ([a]) for the chapter of [b], shown in
 * the dialog [c].
 */
class SubscribeDialogCallback(@JvmField val a: ReaderActivity, @JvmField val b: ChapterPriceInfo, @JvmField val c: SubscribeDialog) {

    /**
     * The unlock was confirmed: the chapter is asked for again through chapter2 with auto_subscribe,
     * which the server answers by taking its price; the dialog's ticked box ([autoBuy]) keeps doing
     * so for this book's next chapters.
     */
    fun s(single: Boolean?, autoBuy: Boolean) {
        a.mViewModel.autoSubscribeChanges.onNext(autoBuy)
        a.pendingChapterId = b.chapterId
        a.unlockChapter(b.chapterId)
    }
}
