/*
 * Holds the reader screen's state for one book: the book and subscription data, a small cache of
 * loaded chapters, and Rx subjects that carry loading, error, chapter and discount events.
 * loadBookData starts the streams. It marks the subscribe ids as loading, reads the book zipped
 * with the subscribed-id result, and asks for discount info only for a signed-in user. Chapters
 * come through requestChapter, which goes through loadChapter and so reads the cache before
 * ChapterLoader. mCurrentChapter must be set before either lock check runs, and b() empties the
 * shared sets, cache and queue and disposes the subscribe-id stream.
 */
package group.deny.app.reader

import androidx.collection.LruCache
import androidx.work.impl.s_2
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.velverel.app.ui.bookshelf.shelf.ShelfCallbacks
import com.elritix.data.BookDataRepository
import com.elritix.data.SubscribeIdsSource
import com.elritix.data.UserDataRepository
import app.data.util.ServiceLocator
import io.reactivex.disposables.b_2
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import io.reactivex.subjects.c_2
import io.reactivex.subjects.f
import loader.ChapterLoader
import app.model.Chapter
import app.resource.ComponentStateLoading as LoadingState
import java.util.ArrayList
import java.util.LinkedHashSet

class ReaderViewModel(
    bookId: Int,
    cacheSize: Int,
) : a_2(2) {

    val bookId: Int = bookId
    val cacheSize: Int = cacheSize
    val bookRepository: BookDataRepository = ServiceLocator.provideBookRepository()
    val discountRepository: UserDataRepository = ServiceLocator.provideUserRepository()

    // RxJava Subjects for stream processing
    val loadingSubject: c_2<LoadingState> = s_2.m("create(...)")
    val errorSubject: c_2<Unit> = s_2.m("create(...)")
    val chapterActions: f<Unit> = s_2.n("create(...)")
    val subscribeActions: f<Unit> = s_2.n("create(...)")
    val catalogActions: f<Unit> = s_2.n("create(...)")
    val pageActions: f<Unit> = s_2.n("create(...)")
    /**
     * Read only by loadChapter here: a chapter id in this set is loaded with the repair flag off.
     */
    val pendingChapterIds = LinkedHashSet<Int>()

    /**
     * Holds up to 5 chapters keyed by chapter id; a hit in loadChapter returns at once without
     * touching the repository.
     */
    val chapterLruCache: LruCache<Int, Chapter> = LruCache(5)
    val discountSubject: c_2<Boolean> = s_2.m("create(...)")
    val readProgressSubject: c_2<Any> = s_2.m("create(...)")
    val chapterSubject: c_2<Chapter> = s_2.m("create(...)")
    val subscribeIdsSubject: c_2<LoadingState> = s_2.m("create(...)")
    val subscribeInfoSubject: c_2<Any> = s_2.m("create(...)")
    val userSubject: c_2<Unit> = s_2.m("create(...)")
    val chapterQueue: ArrayList<Chapter> = ArrayList()
    val autoSubscribeSubject: c_2<Unit> = s_2.m("create(...)")
    val errorActions: f<Unit> = s_2.n("create(...)")

    // Subscribe IDs stream observer
    var subscribeIdsDisposable: b_2? = null

    var isActive: Boolean = false
    /**
     * When true, loadChapter never asks ChapterLoader to repair, whatever pendingChapterIds holds.
     */
    var isAllFree: Boolean = false
    /**
     * Unix time in seconds, compared against the clock by isFreeTimeActive; the default 0 is never
     * later than the current time, so the check stays false until this is set.
     */
    var freeUntilSeconds: Long = 0L
    /**
     * ORed with the per-call flag in loadChapter, so while true every cache miss is loaded with a
     * forced refresh.
     */
    var forceRefresh: Boolean = false
    var isVip: Boolean = false

    val requestedChapterIds = LinkedHashSet<Int>()

    /**
     * lateinit, so the lock checks throw UninitializedPropertyAccessException if they run before a
     * chapter is assigned.
     */
    lateinit var mCurrentChapter: Chapter

    /**
     * Runs super.b() first, then drops all cached and queued chapter state. The disposable is not
     * set back to null, so a later observeSubscribeIds disposes it again before replacing it.
     */
    public override fun b() {
        super.b()
        pendingChapterIds.clear()
        chapterLruCache.evictAll()
        requestedChapterIds.clear()
        chapterQueue.clear()
        subscribeIdsDisposable?.dispose()
    }

    /**
     * Chains ReaderViewModelTask with ReaderUpdateListener into a completable on this view model
     * and passes the resulting subscription to a(...).
     */
    fun submitReadRecord() {
        a(io.reactivex.internal.operators.completable.a_2(
            io.reactivex.internal.operators.completable.d_2(
                ReaderViewModelTask(this, 0),
                1,
            ),
            ReaderUpdateListener(this),
            0,
        ).i(ua.e_2.c).g())
    }

    fun loadBookData() {
        // LOADING is pushed before the id stream is (re)started, so observers of
        // subscribeIdsSubject see it before any result from that stream.
        subscribeIdsSubject.onNext(LoadingState.LOADING)
        observeSubscribeIds()
        a(
            io.reactivex.internal.operators.observable.k_2(
                subscribeActions.c(ua.e_2.c),
                FunctionAdapter(5, `BookReaderViewModel$autoSubscribeAction$disposable$1`(this)),
                io.reactivex.internal.functions.c_2.d,
            ).e()
        )

        a(
            io.reactivex.internal.operators.observable.r_2(
                catalogActions,
                FunctionAdapter(22, `BookReaderViewModel$catalogAction$disposable$1`(this)),
            ).g()
        )

        // Book and subscribed chapter ids are zipped before the reader is prepared
        a(
            io.reactivex.internal.operators.single.f(
                io.reactivex.internal.operators.single.d_2(
                    io.reactivex.internal.operators.single.e_2(
                        la.w_2.j(
                            io.reactivex.internal.operators.single.d_2(
                                bookRepository.getBook(bookId),
                                FunctionAdapter(16, `BookReaderViewModel$getBook$1`(this)),
                                1,
                            ),
                            requestSubscribeIds(),
                            ShelfCallbacks(20),
                        ),
                        FunctionAdapter(23, `BookReaderViewModel$prepare$prepare$2`(this)),
                        0,
                    ),
                    FunctionAdapter(24, `BookReaderViewModel$prepare$prepare$3`(this)),
                    1,
                ),
                FunctionAdapter(25, `BookReaderViewModel$prepare$prepare$4`(this)),
            ).g()
        )
        requestSubscribeIds()

        // Request discount info
        if (ServiceLocator.currentUserId() > 0) {
            // Discount info is requested only for a positive user id; for a guest (id 0 or below)
            // discountSubject gets nothing from this method.
            a(
                io.reactivex.internal.operators.flowable.p_2(
                    discountRepository.getUserDiscountInfo(),
                    FunctionAdapter(2, `BookReaderViewModel$requestUserDiscountInfo$disposable$1`(this)),
                    io.reactivex.internal.functions.c_2.d,
                ).d()
            )
        }
    }

    /**
     * Order matters: a cache hit wins even when a refresh is forced. On a miss with isAllFree
     * false, chapter 7 is loaded with repair on; if 7 is in pendingChapterIds, repair is off. The
     * loaded chapter then passes through the getChapter callback.
     */
    fun loadChapter(chapterId: Int, forceRefresh: Boolean): la.w_2<Chapter> {
        val cached = chapterLruCache[chapterId]
        if (cached != null) return la.w_2.e(cached)
        val shouldForceRefresh = forceRefresh || this.forceRefresh
        val isAllFree = isAllFree
        val shouldRepair = !isAllFree && !pendingChapterIds.contains(chapterId)
        return io.reactivex.internal.operators.single.d_2(
            ChapterLoader.load(bookRepository, bookId, chapterId, shouldForceRefresh, shouldRepair),
            FunctionAdapter(15, `BookReaderViewModel$getChapter$1`(this)),
            1,
        )
    }

    /**
     * The Long position is narrowed with toInt, so values beyond Int range wrap; the offset is
     * always 0 here.
     */
    fun preloadChapter(position: Long, chapterId: Int, forceRefresh: Boolean) {
        a(requestChapter(chapterId, position.toInt(), 0, forceRefresh).f())
    }

    /**
     * Strictly later only: with freeUntilSeconds 1000, a current time of 999 s gives true and 1000
     * s gives false.
     */
    fun isFreeTimeActive(): Boolean {
        val curSec = System.currentTimeMillis() / 1000
        return freeUntilSeconds > curSec
    }

    /**
     * Locked only when the current chapter has status 1 and the next one is missing or has status
     * 0; a current status of 0 always gives false.
     */
    fun isNextChapterLocked(): Boolean {
        val chapter = mCurrentChapter
        return if (chapter.status == 1) {
            val nextChapter = chapter.next
            nextChapter == null || nextChapter.status == 0
        } else false
    }

    /**
     * Mirror of isNextChapterLocked: true only when the current chapter has status 0 and a
     * previous chapter exists with status 1. A missing previous chapter gives false.
     */
    fun isPrevChapterLocked(): Boolean {
        val chapter = mCurrentChapter
        return if (chapter.status == 0) {
            val prevChapter = chapter.previous
            prevChapter != null && prevChapter.status == 1
        } else false
    }

    fun observeSubscribeIds() {
        // The old stream is disposed before the new one is stored, so repeated calls leave a
        // single live subscription in this field.
        subscribeIdsDisposable?.dispose()
        subscribeIdsDisposable = io.reactivex.internal.operators.flowable.p_2(
            io.reactivex.internal.operators.flowable.a0_2(
                SubscribeIdsSource(bookRepository, bookId, 1),
                2,
            ).h(ua.e_2.c),
            FunctionAdapter(20, `BookReaderViewModel$observeSubscribeIds$1`(this)),
            io.reactivex.internal.functions.c_2.d,
        ).d()
    }

    /**
     * Builds a lazy four-step chain over loadChapter. The first callback receives this view model,
     * the second receives position and offset, and the last two receive this view model again.
     * Callers such as preloadChapter start it.
     */
    fun requestChapter(chapterId: Int, position: Int, offset: Int, forceRefresh: Boolean): io.reactivex.internal.operators.single.d_2<*> {
        return io.reactivex.internal.operators.single.d_2(
            io.reactivex.internal.operators.single.d_2(
                io.reactivex.internal.operators.single.e_2(
                    io.reactivex.internal.operators.single.d_2(
                        loadChapter(chapterId, forceRefresh),
                        FunctionAdapter(10, `BookReaderViewModel$requestChapter$1`(this)),
                        1,
                    ),
                    FunctionAdapter(11, `BookReaderViewModel$requestChapter$2`(position, offset)),
                    2,
                ),
                FunctionAdapter(13, `BookReaderViewModel$requestChapter$3`(this)),
                1,
            ),
            FunctionAdapter(14, `BookReaderViewModel$requestChapter$4`(this)),
            0,
        )
    }

    fun requestSubscribeIds(): la.w_2<Boolean> {
        // Guests (user id 0 or below) get true at once and no repository request is made.
        if (ServiceLocator.currentUserId() <= 0) {
            return la.w_2.e(true)
        }
        // Falls back to true when the request fails
        return SingleOnErrorReturn(
            io.reactivex.internal.operators.single.e_2(
                io.reactivex.internal.operators.single.d_2(
                    bookRepository.getSubscribeIds(bookId),
                    FunctionAdapter(6, `BookReaderViewModel$requestSubscribeIds$1`(this)),
                    1,
                ),
                FunctionAdapter(7, `BookReaderViewModel$requestSubscribeIds$2`.INSTANCE),
                2,
            ),
            null,
            true,
        )
    }

    /**
     * The argument is passed with bookId to getSubscribeInfo. Both callbacks in the chain receive
     * this view model, and the started subscription is handed to a(...).
     */
    fun requestSubscribeInfo(arg: Int) {
        a(io.reactivex.internal.operators.single.d_2(
            io.reactivex.internal.operators.single.d_2(
                bookRepository.getSubscribeInfo(bookId, arg),
                FunctionAdapter(12, `BookReaderViewModel$requestSubscribeInfo$disposable$1`(this)),
                1,
            ),
            FunctionAdapter(19, `BookReaderViewModel$requestSubscribeInfo$disposable$2`(this)),
            0,
        ).f())
    }
}
