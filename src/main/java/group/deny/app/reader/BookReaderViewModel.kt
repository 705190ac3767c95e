package group.deny.app.reader

import androidx.collection.LruCache
import com.bumptech.glide.load.engine.bitmap_recycle.a_2 as BaseViewModel
import com.elritix.data.BookCatalogCallable
import com.elritix.data.BookDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.data.database.AppDatabase
import com.elritix.data.transform.ExceptionTransform
import entity.ReadLogEntity
import entity.VipChapterEntity
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.evbetor.app.worker.PostHistoryWorker
import app.data.util.ServiceLocator
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.BookCatalog
import app.model.BookExtension
import model.BookSubscription
import domain.ChapterContentPair
import app.model.Chapter
import app.model.ChapterItem
import app.model.ChapterPriceInfo
import model.DiscountInfo
import app.model.ReadLog
import app.resource.ComponentResource
import state.ResourceStatus as PageState2
import app.resource.ComponentStateLoading as LoadingState
import app.resource.FailedState
import app.resource.ComponentStateEmpty as EmptyState
import z9.SubscriptionEvent
import z9.SubscriptionError
import z9.SubscriptionSuccess

/**
 * The reader's data: the book and its contents, the chapters the reader asks for (from the
 * per-book cache or chapter2, through the repository), the chapters the user bought, the cloud
 * read log, and where reading stands. ReaderViewModel is the same view model under the name some
 * callers use.
 */
class BookReaderViewModel(
    val bookId: Int,
    val initialChapterId: Int
) : BaseViewModel(2) {
    val bookRepository: BookDataRepository = ServiceLocator.provideBookRepository()
    val userRepository: UserDataRepository = ServiceLocator.provideUserRepository()

    val bookSubject = BehaviorSubject.create<BookCatalog>()
    val catalogSubject = BehaviorSubject.create<List<ChapterItem>>()
    val autoSubscribeChanges = PublishSubject.create<Boolean>()
    val catalogRequests = PublishSubject.create<Boolean>()
    /** The contents asked for again (true: refreshed from the server). */
    val chapterActions: PublishSubject<Boolean> get() = catalogRequests
    val catalogActions: PublishSubject<Boolean> get() = catalogRequests
    val subscribeIdsUpdated = PublishSubject.create<Unit>()
    val subscribeIds = mutableSetOf<Int>()
    /** The chapters the user bought. */
    val pendingChapterIds: MutableSet<Int> get() = subscribeIds
    var subscribeIdsDisposable: Disposable? = null
    var wholeBookSubscribed = false
        private set
    val isAllFree: Boolean get() = wholeBookSubscribed
    var discountEndTime = 0L
        private set
    var autoBuy = false
        private set
    /** Whether the user is a VIP member, passed when the contents are asked for again. */
    var isVip = false
    /** Chapter ids of reading missions whose award can be claimed. */
    val chapterQueue = ArrayList<Int>()
    /** The chapters asked for and not answered yet. */
    private val requestedChapterIds = LinkedHashSet<Int>()
    val chapterCache = LruCache<Int, ChapterContentPair>(5)
    private lateinit var mCurrentChapter: ChapterContentPair
    val readLogSubject = BehaviorSubject.create<ReadLog>()

    val subscribeInfoSubject = PublishSubject.create<SubscriptionEvent>()
    /** Chapters that failed to load while priced and not bought: the reader offers to unlock them. */
    val lockedChapters = PublishSubject.create<Int>()
    val subscribeActions = PublishSubject.create<ComponentResource>()

    val catalogStateSubject = BehaviorSubject.create<PageState2>()
    var hasNewChapters = false
        private set
    val isLoading: Boolean get() = catalogStateSubject.value is LoadingState

    fun addDisposable(disposable: Disposable) = disposables.add(disposable)

    /** A failed request as the page state shows it: the resolved code and description. */
    private fun failure(e: Throwable): FailedState = ExceptionTransform.resolveError(e).let { FailedState(it.code, it.desc) }

    /** Saves where reading stands in this book: the chapter, the char offset in it and its title. */
    fun saveReadProgress(chapterId: Int, position: Int, title: String) {
        if (chapterId <= 0) return
        val userId = ServiceLocator.currentUserId()
        val disposable = Completable.fromAction {
            val local = bookRepository.store.database
            val now = System.currentTimeMillis() / 1000
            // The book's record keeps where reading stands (and when), and the read log keeps it
            // for the upload to the server's reading log.
            local.updateReadProgress(userId, bookId, chapterId, position)
            local.updateReadTime(bookId, now.toInt())
            (local.db.target as AppDatabase).readLogDao()
                .save(ReadLogEntity(bookId, chapterId, userId, now, chapterTitle = title, chapterPosition = position))
        }.subscribeOn(Schedulers.io()).subscribe({
            if (userId > 0) {
                val upload = OneTimeWorkRequest.Builder(PostHistoryWorker::class.java).setInputData(workDataOf("id" to bookId)).build()
                WorkManager.getInstance(ServiceLocator.context()).enqueue(upload)
            }
        }, {})
        disposables.add(disposable)
    }

    fun observeSubscribeIds() {
        // Asks for the bought chapters again; an earlier request still running is dropped.
        subscribeIdsDisposable?.dispose()
        subscribeIdsDisposable = bookRepository.getSubscriptionChapterIds(bookId)
            .subscribeOn(Schedulers.io())
            .subscribe({ subscription: BookSubscription ->
                subscribeIds.addAll(subscription.chapterIds.toList())
                if (subscription.wholeSubscribed) wholeBookSubscribed = true
                subscribeIdsUpdated.onNext(Unit)
            }, {})
    }

    fun loadBookData() = prepare()

    fun prepare() {
        // Loading goes out before any request starts, so it cannot arrive after a result.
        catalogStateSubject.onNext(LoadingState)
        observeSubscribeIds()
        autoSubscribeAction()
        catalogAction()

        val prepare = Single.zip(getBook(), requestSubscribeIds(), BiFunction { catalog: BookCatalog, _: Boolean -> catalog.extension })
            .flatMap { extension: BookExtension ->
                val chapterId = initialChapterId
                // With no initial chapter (zero or negative id), reading resumes at the saved
                // chapter and position. An explicit chapter always opens at position 0.
                requestChapter(
                    if (chapterId <= 0) extension.chapterId else chapterId,
                    if (chapterId <= 0) extension.position else 0,
                    0,
                    extension.autoSubscribe
                )
            }
            .subscribe({ page: ContentItem -> requestReadLogFromCloud(page.chapterId) }, {})
        disposables.add(prepare)

        catalogRequests.onNext(false)
        requestUserDiscountInfo()
    }

    /** Drops what was loaded, before prepare loads the book again. */
    fun reset() {
        disposables.clear()
        chapterCache.evictAll()
        requestedChapterIds.clear()
    }

    private fun autoSubscribeAction() {
        val disposable = autoSubscribeChanges.observeOn(Schedulers.io())
            .subscribe({ enabled: Boolean ->
                autoBuy = enabled
                // The flag is set locally first, so later getChapter calls buy with the new
                // setting.
                bookRepository.setAutoSubscribe(bookId, enabled)
            }, {})
        disposables.add(disposable)
    }

    private fun catalogAction() {
        val disposable = catalogRequests.switchMapSingle { refresh: Boolean ->
            @Suppress("UNCHECKED_CAST")
            Single.defer { BookCatalogCallable(refresh, bookRepository, bookId).call() as Single<List<Chapter>> }
                .map { chapters -> chapters.map { ChapterItem(it.id, it.title, it.index, it.vip) } }
                .doOnSuccess { catalogSubject.onNext(it) }
                .doOnError {
                    // On failure the catalog subject gets nothing; the error shows as a toast.
                    catalogSubject.onNext(emptyList())
                }
                .onErrorReturnItem(emptyList())
        }.subscribe({}, {})
        disposables.add(disposable)
    }

    private fun getBook(): Single<BookCatalog> {
        return bookRepository.getBookAndExtension(bookId).map { BookCatalog(it.first, it.second) }.doOnSuccess {
            autoBuy = it.extension.autoSubscribe
            val book = it.book
            // New chapters are flagged when the book asks for its contents to be refreshed.
            hasNewChapters = book.needsRefresh
            bookSubject.onNext(it)
            bookExtensionSubject.onNext(it.extension)
        }.doOnError {
            catalogStateSubject.onNext(failure(it))
        }
    }

    private fun requestReadLogFromCloud(chapterId: Int) {
        // Read logs and discount info are fetched only for signed-in users, meaning an id above 0.
        if (ServiceLocator.currentUserId() > 0) {
            val disposable = bookRepository.getReadLog(bookId)
                // Only a cloud log pointing at a different chapter than the one just opened is
                // passed on. A matching log is dropped.
                .filter { it.chapterId != chapterId }
                .subscribe({ readLogSubject.onNext(it) }, {})
            disposables.add(disposable)
        }
    }

    private fun requestUserDiscountInfo() {
        if (ServiceLocator.currentUserId() > 0) {
            val disposable = userRepository.getUserDiscountInfo()
                .subscribe({ info: DiscountInfo -> discountInfoSubject.onNext(info) }, {})
            disposables.add(disposable)
        }
    }

    val discountInfoSubject = BehaviorSubject.create<DiscountInfo>()

    fun getCurrentChapter(): ChapterContentPair = this.mCurrentChapter

    /** The chapters before and after the one shown, as the contents list them; null at the book's ends. */
    class ChapterState(@JvmField val previous: ChapterItem?, @JvmField val next: ChapterItem?)

    fun currentChapterState(): ChapterState {
        val chapter = mCurrentChapter.chapter
        val catalog = catalogSubject.value ?: emptyList()
        fun item(id: Int): ChapterItem? = if (id <= 0) null else catalog.firstOrNull { it.chapterId == id } ?: ChapterItem(id, "")
        return ChapterState(item(chapter.previous), item(chapter.next))
    }

    /** Id of the chapter shown; 0 before the first one is. */
    fun currentChapterId(): Int = if (::mCurrentChapter.isInitialized) mCurrentChapter.id else 0

    /** Makes a loaded chapter the current one, after the reader turned into it. */
    fun setCurrentChapter(chapterId: Int) {
        chapterCache.get(chapterId)?.let { mCurrentChapter = it }
    }

    /** Records a chapter as read so far. */
    fun markRead(chapterId: Int) {
        setCurrentChapter(chapterId)
    }

    fun isPurchased(): Boolean = wholeBookSubscribed

    /** Free time is a promotion window in seconds; while it lasts, batch unlock is not offered. */
    fun isFreeTimeActive(): Boolean = discountEndTime > System.currentTimeMillis() / 1000

    fun getChapter(
        chapterId: Int,
        subscribed: Boolean
    ): Single<ChapterContentPair> {
        // A cache hit returns at once, skipping the repository and the VIP bookkeeping below.
        val cached = chapterCache.get(chapterId)
        if (cached != null) {
            return Single.just(cached)
        }
        val source = bookRepository.getChapterList(
            bookId,
            chapterId,
            false,
            subscribed || autoBuy,
            false,
        )
        return source.doOnSuccess {
            chapterCache.put(it.id, it)
            // The chapter is cached before this check, so a cache hit later skips the insert. Only
            // VIP chapters that are neither bought nor covered by a whole-book subscription or an
            // active discount are recorded.
            if (!wholeBookSubscribed && it.chapter.vip == 1) {
                if (it.id !in subscribeIds && !hasActiveDiscount()) {
                    (bookRepository.store.database.db.target as AppDatabase).vipChapterDao()
                        .insert(VipChapterEntity(bookId, it.id, ServiceLocator.currentUserId(), false))
                }
            }
        }
    }

    /** Opens a chapter at a char offset, or at its end when lastPosition is -1. */
    fun loadChapter(chapterId: Int, lastPosition: Long, subscribed: Boolean) {
        val disposable = requestChapter(
            chapterId,
            lastPosition.toInt(),
            0,
            subscribed
        ).subscribe({}, {})
        disposables.add(disposable)
    }

    fun jumpToChapter(chapterId: Int, position: Int, subscribed: Boolean) = loadChapter(chapterId, position.toLong(), subscribed)

    /** Opens a chapter from its start, as a jump from the contents does. */
    fun preloadChapter(position: Long, chapterId: Int, forceRefresh: Boolean) {
        if (forceRefresh) chapterCache.remove(chapterId)
        loadChapter(chapterId, position, false)
    }

    /**
     * Loads the chapter before (-1) or after (1) the one shown, to be turned into. A failure is
     * reported only when the reader asked for the chapter (reportErrors), not for a preload.
     */
    fun preloadAdjacent(chapterId: Int, direction: Int, reportErrors: Boolean = false) {
        if (!requestedChapterIds.add(chapterId)) return
        val disposable = requestChapter(chapterId, 0, direction, false)
            .doFinally { requestedChapterIds.remove(chapterId) }
            .subscribe({}, {
                if (reportErrors) chapterFailed(chapterId, it)
            })
        disposables.add(disposable)
    }

    fun hasActiveDiscount(): Boolean {
        // Both sides are in seconds. For example, discountEndTime 1000 against now 999 is active,
        // and 1000 against 1000 is not.
        val now = System.currentTimeMillis() / 1000
        return discountEndTime > now
    }

    fun requestChapter(
        chapterId: Int,
        position: Int,
        direction: Int,
        subscribed: Boolean
    ): Single<ContentItem> {
        val chapter = getChapter(chapterId, subscribed).doOnSuccess {
            // A chapter that is shown becomes the current one; neighbours loaded to be turned
            // into become current when the reader turns into them.
            if (direction == 0) mCurrentChapter = it
        }
        val page = chapter.map {
            ContentItem(
                it.id,
                position,
                direction,
                true,
                ChapterPages(if (it.chapter.previous <= 0) 0 else 1, it.chapter.title, it.content).also { pages -> pages.chapterId = it.id }
            )
        }
        val shown = page.doOnSuccess {
            chapterSubject.onNext(it)
            // Success follows the page emission, so observers see the chapter before the state
            // changes.
            if (direction == 0) catalogStateSubject.onNext(EmptyState)
        }
        return shown.doOnError {
            if (direction == 0) {
                chapterFailed(chapterId, it)
            }
        }
    }

    /** A chapter that failed to load: a priced one not bought yet goes to the paywall, else the failure shows. */
    private fun chapterFailed(chapterId: Int, e: Throwable) {
        disposables.add(catalogSubject.firstOrError().subscribe({ catalog ->
            val item = catalog.firstOrNull { it.chapterId == chapterId }
            if (item?.vip == 1 && !wholeBookSubscribed && chapterId !in subscribeIds) lockedChapters.onNext(chapterId)
            else catalogStateSubject.onNext(failure(e))
        }, {}))
    }

    fun requestSubscribeIds(): Single<Boolean> {
        // Guests have no purchases, so this succeeds with true without any request.
        if (ServiceLocator.currentUserId() <= 0) return Single.just(true)

        val source = bookRepository.getSubscriptionChapterIds(bookId).doOnSuccess {
            // The set only grows, and duplicate ids collapse.
            subscribeIds.addAll(it.chapterIds.toList())
            subscribeIdsUpdated.onNext(Unit)

            discountEndTime = it.timestamp
            // This overwrites the flag, so it can turn false. The stream handler in
            // observeSubscribeIds only ever sets it to true.
            wholeBookSubscribed = it.wholeSubscribed
        }
        return source.map { true }.onErrorReturnItem(true)
    }

    /** Asks for the bought chapters again and adds them. */
    fun refreshSubscribeIds() {
        disposables.add(requestSubscribeIds().subscribe({}, {}))
    }

    fun requestSubscribeInfo(pauseAuto: Int) {
        val disposable = bookRepository.getSubscriptionInfo(bookId, pauseAuto)
            .subscribe({
                subscribeInfoSubject.onNext(
                    SubscriptionSuccess(ChapterPriceInfo(it.chapterId, it.title, it.description, it.price, it.originalPrice, it.premium, it.vip))
                )
            }, {
                subscribeInfoSubject.onNext(ExceptionTransform.resolveError(it).let { e -> SubscriptionError(e.code, e.desc) })
            })
        disposables.add(disposable)
    }

    /** Puts the book in the user's library. */
    fun addToLibrary() {
        val disposable = Completable.fromAction(ReaderViewModelTask(this, 0))
            .andThen(Completable.fromAction(ReaderUpdateListener(this)))
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
        disposables.add(disposable)
    }

    fun submitReadRecord() = addToLibrary()

    /** Claims the award of the reading missions in chapterQueue. */
    fun receiveAward() {
        val ids = ArrayList(chapterQueue)
        val disposable = ServiceLocator.benefitsRepository().requestBenefits(ArrayList(ids.map { it.toString() }))
            .subscribe({ chapterQueue.removeAll(ids) }, {})
        disposables.add(disposable)
    }

    val chapterSubject = PublishSubject.create<ContentItem>()

    val bookExtensionSubject = BehaviorSubject.create<BookExtension>()

    override fun b() {
        super.b()
        // This subscription is held outside disposables, so it needs its own disposal here.
        subscribeIdsDisposable?.dispose()
    }
}
