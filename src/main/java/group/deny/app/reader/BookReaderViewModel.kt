package group.deny.app.reader

import com.bumptech.glide.load.engine.bitmap_recycle.a_2 as BaseViewModel
import com.evbetor.app.ui.account.ViewModelAction
import com.elritix.data.BookDataRepository
import com.elritix.data.SubscribeIdsSource
import com.elritix.data.UserDataRepository
import entity.VipChapterEntity
import app.data.util.ServiceLocator
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.internal.subscribers.LambdaSubscriber
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.a_2
import model.BookCatalog
import app.model.BookExtension
import model.BookSubscription
import app.model.Chapter
import domain.ChapterContentPair
import model.DiscountInfo
import ae.MessageResult
import app.model.ReadLog
import state.ResourceStatus as CatalogState
import state.Event
import subscription.SubscribeInfoState

class BookReaderViewModel(
    val bookId: Int,
    val initialChapterId: Int
) : BaseViewModel() {
    val bookRepository: BookDataRepository = ServiceLocator.bookDataRepository()
    val userRepository: UserDataRepository = ServiceLocator.userDataRepository()

    val bookSubject = a_2<BookCatalog>()
    val catalogSubject = a_2<List<Chapter>>()
    val autoSubscribeChanges = PublishSubject<Boolean>()
    val catalogRequests = PublishSubject<Boolean>()
    val subscribeIdsUpdated = PublishSubject<Unit>()
    val subscribeIds = mutableSetOf<Int>()
    var subscribeIdsDisposable: LambdaSubscriber<*>? = null
    var wholeBookSubscribed = false
        private set
    var discountEndTime = 0L
        private set
    var autoBuy = false
        private set
    val chapterCache = o.g_2<Int, ChapterContentPair>(5)
    private lateinit var mCurrentChapter: ChapterContentPair
    val readLogSubject = a_2<ReadLog>()

    val subscribeInfoSubject = a_2<SubscribeInfoState>()

    val catalogStateSubject = a_2<CatalogState>()
    var hasNewChapters = false
        private set

    fun syncBookState() {
        val disposable = CompletableAndThenCompletable(
            io.reactivex.internal.operators.completable.c_2(ViewModelAction(this, 1)),
            BookReaderCompletable(this)
        ).h(we.a_2.c).f()
        disposables.add(disposable)
    }

    fun observeSubscribeIds() {
        // Any earlier stream is disposed, so repeated calls keep only one live subscription.
        subscribeIdsDisposable?.dispose()
        val source = io.reactivex.internal.operators.flowable.f_2(SubscribeIdsSource(bookRepository, bookId))
            .i(we.a_2.c)
        subscribeIdsDisposable = io.reactivex.internal.operators.flowable.g_2(
            source,
            { subscription: BookSubscription ->
                subscribeIds.addAll(kotlin.collections.p_2.q(subscription.chapterIds))
                if (subscription.wholeSubscribed) wholeBookSubscribed = true
                subscribeIdsUpdated.onNext(Unit)
            },
            Functions.d
        ).d() as LambdaSubscriber<*>
    }

    fun prepare() {
        // Loading goes out before any request starts, so it cannot arrive after a result.
        catalogStateSubject.onNext(CatalogState.Loading)
        observeSubscribeIds()
        autoSubscribeAction()
        catalogAction()

        val prepare = SingleFlatMapCompletable(
            io.reactivex.internal.operators.single.d_2(
                SingleFlatMap(
                    oe.t_2.l(getBook(), requestSubscribeIds(), androidx.constraintlayout.core.parser.b_2())
                ) { extension: BookExtension ->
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
            ) { page: ChapterPage ->
                requestReadLogFromCloud(page.chapterId)
            }
        ) {
            val sources = bookRepository.dataSources
            val local = sources.local
            val userId = sources.userId()
            val store = local.databaseStore
            // This runs only after the first chapter request has been set up. It marks the book
            // opened and removes this user's history entry for it.
            store.database.bookDao().markOpened(bookId)
            store.database.historyDao().deleteHistory(bookId, userId)
            io.reactivex.internal.operators.completable.a_2.a.h(we.a_2.c)
        }.f()
        disposables.add(prepare)

        // The returned request is not subscribed here.
        requestSubscribeIds()
        requestUserDiscountInfo()
    }

    private fun autoSubscribeAction() {
        val disposable = io.reactivex.internal.operators.observable.d_2(
            autoSubscribeChanges.d(we.a_2.c),
            { enabled: Boolean ->
                autoBuy = enabled
                // The flag is set locally first, so later getChapter calls buy with the new
                // setting.
                bookRepository.setAutoSubscribe(bookId, enabled)
            },
            Functions.d
        ).f()
        disposables.add(disposable)
    }

    private fun catalogAction() {
        val disposable = ObservableFlatMapCompletableCompletable(catalogRequests) { refresh: Boolean ->
            io.reactivex.internal.operators.completable.f_2(
                io.reactivex.internal.operators.completable.d_2(
                    io.reactivex.internal.operators.single.b_2(
                        io.reactivex.internal.operators.single.d_2(bookRepository.getCatalog(bookId, refresh)) {
                            catalogSubject.onNext(it)
                        }
                    ) {
                        val error = androidx.activity.v_2.o(it)
                        // On failure the catalog subject gets nothing, and only the state reports
                        // the code and description.
                        catalogStateSubject.onNext(CatalogState.Failure(error.getCode(), error.getDesc()))
                    }
                )
            )
        }.f()
        disposables.add(disposable)
    }

    private fun getBook(): oe.t_2<BookCatalog> {
        return io.reactivex.internal.operators.single.d_2(bookRepository.getBookCatalog(bookId)) {
            autoBuy = it.extension.autoSubscribe
            val book = it.book
            // New chapters are flagged when the cached count lags the total or the book reports an
            // update. For example, 120 against 118 gives true.
            hasNewChapters = book.chapterCount != book.cachedChapterCount || book.updated
            bookSubject.onNext(it)
        }
    }

    private fun requestReadLogFromCloud(chapterId: Int) {
        // Read logs and discount info are fetched only for signed-in users, meaning an id above 0.
        if (ServiceLocator.currentUserId() > 0) {
            val source = io.reactivex.internal.operators.maybe.j_2(
                io.reactivex.internal.operators.maybe.d_2(bookRepository.getReadLog(bookId)) {
                    // Only a cloud log pointing at a different chapter than the one just opened is
                    // passed on. A matching log is dropped.
                    it.chapterId != chapterId
                }
            ) {
                readLogSubject.onNext(it)
            }
            val observer = MaybeCallbackObserver<ReadLog>(Functions.d, Functions.e, Functions.c)
            source.a(observer)
            disposables.add(observer)
        }
    }

    private fun requestUserDiscountInfo() {
        if (ServiceLocator.currentUserId() > 0) {
            val disposable = io.reactivex.internal.operators.flowable.g_2(
                userRepository.getUserDiscountInfo(),
                { info: DiscountInfo -> discountInfoSubject.onNext(info) },
                Functions.d
            ).d()
            disposables.add(disposable)
        }
    }

    val discountInfoSubject = a_2<DiscountInfo>()

    fun getCurrentChapter(): ChapterContentPair = this.mCurrentChapter

    fun getChapter(
        chapterId: Int,
        subscribed: Boolean
    ): oe.t_2<ChapterContentPair> {
        // A cache hit returns at once, skipping the repository and the VIP bookkeeping below.
        val cached = chapterCache.get(chapterId)
        if (cached != null) {
            return oe.t_2.g(cached)
        }
        val source = bookRepository.getChapterList(
            bookId,
            chapterId,
            subscribed || autoBuy,
            !(wholeBookSubscribed || chapterId in subscribeIds),
            false
        )
        return io.reactivex.internal.operators.single.d_2(source) {
            chapterCache.put(it.id, it)
            // The chapter is cached before this check, so a cache hit later skips the insert. Only
            // VIP chapters that are neither bought nor covered by a whole-book subscription or an
            // active discount are recorded.
            if (!wholeBookSubscribed && it.vip == 1) {
                if (it.id !in subscribeIds && !hasActiveDiscount()) {
                    val sources = bookRepository.dataSources
                    val userId = sources.userId()
                    sources.local.databaseStore.database.vipChapterDao()
                        .insert(VipChapterEntity(bookId, it.id, userId, false))
                }
            }
        }
    }

    fun loadChapter(chapterId: Int, lastPosition: Long, subscribed: Boolean) {
        val disposable = requestChapter(
            chapterId,
            lastPosition.toInt(),
            0,
            subscribed
        ).i()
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
    ): io.reactivex.internal.operators.single.b_2<ChapterPage> {
        val chapter = io.reactivex.internal.operators.single.d_2(getChapter(chapterId, subscribed)) {
            // This must succeed once before getCurrentChapter is called. Until then the lateinit
            // property throws.
            mCurrentChapter = it
        }
        val page = io.reactivex.internal.operators.single.i_2(chapter) {
            ChapterPage(
                it.id,
                position,
                direction,
                true,
                ChapterContent(it.id, it.title, it.summary, it.content == null)
            )
        }
        val shown = io.reactivex.internal.operators.single.d_2(page) {
            chapterSubject.onNext(it)
            // Success follows the page emission, so observers see the chapter before the state
            // changes.
            catalogStateSubject.onNext(CatalogState.Success)
        }
        return io.reactivex.internal.operators.single.b_2(shown) {
            catalogStateSubject.onNext(
                CatalogState.Failure(
                    androidx.activity.v_2.o(it).getCode(),
                    androidx.activity.v_2.o(it).getDesc()
                )
            )
        }
    }

    fun requestSubscribeIds(): oe.t_2<Boolean> {
        // Guests have no purchases, so this succeeds with true without any request.
        if (ServiceLocator.currentUserId() <= 0) return oe.t_2.g(true)

        val source = io.reactivex.internal.operators.single.d_2(bookRepository.getSubscribeIds(bookId)) {
            // The set only grows, and duplicate ids collapse.
            subscribeIds.addAll(kotlin.collections.p_2.q(it.chapterIds))
            subscribeIdsUpdated.onNext(Unit)

            discountEndTime = it.discountEndTime
            // This overwrites the flag, so it can turn false. The stream handler in
            // observeSubscribeIds only ever sets it to true.
            wholeBookSubscribed = it.wholeSubscribed
        }
        return io.reactivex.internal.operators.single.i_2(source) {
            true
        }.h(true)
    }

    fun requestSubscribeInfo(pauseAuto: Int) {
        val source = io.reactivex.internal.operators.single.d_2(bookRepository.getBuyInfo(bookId, pauseAuto)) {
            subscribeInfoSubject.onNext(SubscribeInfoState.Loaded(it))
        }
        val disposable = io.reactivex.internal.operators.single.b_2(source) {
            subscribeInfoSubject.onNext(
                SubscribeInfoState.Failed(
                    androidx.activity.v_2.o(it).getCode(),
                    androidx.activity.v_2.o(it).getDesc()
                )
            )
        }.i()
        disposables.add(disposable)
    }

    val chapterSubject = a_2<ChapterPage>()
    val pendingChapters = mutableListOf<ChapterPage>()

    val bookExtensionSubject = a_2<BookExtension>()
    val autoSubscribeSubject = PublishSubject<Event<Boolean>>()
    val awardSubject = a_2<Event<MessageResult>>()

    override fun onCleared() {
        super.onCleared()
        // This subscription is held outside disposables, so it needs its own disposal here.
        subscribeIdsDisposable?.dispose()
    }
}
