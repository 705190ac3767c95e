/*
 * Holds one book id and several repositories, and pushes each loaded result into its own subject.
 * loadUser, loadRewardTopThree, loadBook and loadBookExtension each wrap a repository stream with
 * a lambda that calls onNext on the matching subject, then pass the result to a. The shown methods
 * have no required call order. loadUser also emits true on resultSubject, and loadBook sets loaded
 * to true.
 */
package com.evbetor.app.ui.bookdetail

import com.elritix.data.BookDataRepository
import com.elritix.data.CommentDataRepository
import com.elritix.data.RecommendDataRepository
import com.elritix.data.SearchRepository
import com.elritix.data.UserRepository

class BookDetailLoader(val bookId: Int, val bookRepo: BookDataRepository, val userRepo: UserRepository,
                       private val recommendRepo: RecommendDataRepository, private val commentRepo: CommentDataRepository, private val searchRepo: SearchRepository) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {

    /**
     * Each subject carries values of type Any, so readers must cast what they receive.
     */
    private val bookSubject = io.reactivex.subjects.c_2<Any>()
    private val bookExtensionSubject = io.reactivex.subjects.c_2<Any>()
    private val rewardSubject = io.reactivex.subjects.c_2<Any>()
    private val userSubject = io.reactivex.subjects.c_2<Any>()
    private val recommendSubject = io.reactivex.subjects.c_2<Any>()
    private val commentSubject = io.reactivex.subjects.c_2<Any>()
    private val searchSubject = io.reactivex.subjects.c_2<Any>()

    init {
        io.reactivex.subjects.f<Any>()
    }

    private val resultSubject = io.reactivex.subjects.c_2<Any>()
    /**
     * The setter is private, so code outside this class can only read loaded; within the shown
     * methods only loadBook sets it.
     */
    var loaded = false
        private set

    fun loadUser() {
        val emptyAction = io.reactivex.internal.functions.c_2.d
        val withUser = io.reactivex.internal.operators.flowable.p_2(userRepo.rxUser(), { userSubject.onNext(it) }, emptyAction)
        // The user stream is wrapped twice. The inner lambda forwards each user to userSubject,
        // and the outer one emits true on resultSubject.
        a(io.reactivex.internal.operators.flowable.p_2(withUser, { resultSubject.onNext(true) }, emptyAction).d())
    }

    fun loadRewardTopThree() {
        a(io.reactivex.internal.operators.single.d_2(bookRepo.rewardTopThree(bookId), { rewardSubject.onNext(it) }, 1).f())
    }

    fun loadBook() {
        val withBook = io.reactivex.internal.operators.single.d_2(bookRepo.loadBookInfo(bookId), { bookSubject.onNext(it) }, 1)
        // Widening to Any lets the is-check against sa.b_2 compile whatever the static type of
        // withBook is.
        val single: Any = withBook
        // Reuses the fused flowable when the source offers one
        val flowable: la.e_2<*> = if (single is sa.b_2<*>) single.c() else io.reactivex.internal.operators.single.i_2(withBook)
        // loaded is set to true only inside the block passed to b on the book chain.
        a(flowable.b { loaded = true }.d())
    }

    fun loadBookExtension() {
        a(io.reactivex.internal.operators.flowable.p_2(bookRepo.getBookExtension(bookId), { bookExtensionSubject.onNext(it) },
                io.reactivex.internal.functions.c_2.d).d())
    }

}
