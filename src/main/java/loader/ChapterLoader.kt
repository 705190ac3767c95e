package loader

import com.elritix.data.BookDataRepository
import com.elritix.data.ChapterDetailTask
import domain.ChapterContentPair
import io.reactivex.Single

/**
 * The reader's way to a chapter's text: ChapterDetailTask, run when subscribed, which serves the
 * per-book cache or fetches chapter2 (decrypted with ChapterCipher). forceRefresh refetches a
 * cached chapter that has expired; autoSubscribe lets chapter2 unlock a priced chapter.
 */
object ChapterLoader {
    @JvmStatic
    fun load(
        repository: BookDataRepository,
        bookId: Int,
        chapterId: Int,
        forceRefresh: Boolean,
        autoSubscribe: Boolean,
    ): Single<ChapterContentPair> =
        Single.defer(ChapterDetailTask(repository, bookId, chapterId, forceRefresh, autoSubscribe, false))
}
