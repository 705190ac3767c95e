/*
 * Loads the welfare page's data (benefit list, check-in days, activity operations, user info) from
 * the repositories and pushes each result onto a BehaviorSubject, which replays its latest value
 * to each screen that subscribes later. Calling requestBenefitList also runs requestSignList,
 * which in turn refreshes user info when a user id is set. Benefit, check-in and reward requests
 * turn errors into a ComponentResource carrying an ErrorState through failure, so their subjects
 * receive the error as a value and keep working. The sign list, activity and user-info requests
 * drop errors in empty handlers, so their subjects keep their last value.
 */
package com.velverel.app.ui.welfare

import com.bumptech.glide.load.engine.bitmap_recycle.a_2

import com.elritix.data.BenefitsDataRepository
import com.elritix.data.RecommendDataRepository
import com.elritix.data.UserRepository
import com.elritix.data.transform.ErrorResolverTransformer

import app.data.util.ServiceLocator

import io.reactivex.subjects.BehaviorSubject
import androidx.work.g0_2
import app.model.ActResponse
import app.model.Recommend2
import app.model.RechargeSuccessInfo
import app.model.SignItem
import app.model.UserInfo
import app.model.WelfareSign
import app.resource.ComponentResource
import app.resource.ErrorState
import com.elritix.data.transform.ExceptionTransform
import io.reactivex.disposables.Disposable
import model.WelfareBenefits

class WelfareViewModel(
    private val repository: BenefitsDataRepository,
    private val recommendRepo: RecommendDataRepository,
    private val userRepository: UserRepository
) : a_2(2) {

    /**
     * Taken from ServiceLocator when the view model is built, not passed in like the other
     * repositories.
     */
    private val actDataRepository = ServiceLocator.actDataRepository()

    val userInfoSubject = BehaviorSubject.create<UserInfo>()
    val benefitListSubject = BehaviorSubject.create<ComponentResource>()
    val benefitSubject = BehaviorSubject.create<ComponentResource>()
    val signListSubject = BehaviorSubject.create<WelfareSign>()
    val actOperationSubject = BehaviorSubject.create<ActResponse>()
    val taskSubject = BehaviorSubject.create<Any>()
    val exchangeSubject = BehaviorSubject.create<Any>()
    val messageSubject = BehaviorSubject.create<Any>()
    val rewardSubject = BehaviorSubject.create<Any>()
    val signSubject = BehaviorSubject.create<ComponentResource>()

    init {
        // Forwards every user that rxUser emits, so userInfoSubject always holds the latest one.
        val disposable = userRepository.rxUser()
            .doOnNext { user -> userInfoSubject.onNext(user) }
            .subscribe()
        a(disposable)
    }

    /**
     * Starts the three requests one after another without waiting, so their results can reach
     * their subjects in any order.
     */
    fun requestBenefitList() {
        val disposable = repository.listBenefitsNew()
            .map { ComponentResource(benefits(it)) }
            .onErrorReturn { error -> failure(error) }
            .subscribe(
                { benefitListSubject.onNext(it) },
                { }
            )
        a(disposable)

        requestSignList()

        // Builds a new ActResponse from the mapped list and keeps the response's total unchanged.
        val subscribe = actDataRepository.requestActOperation(20).map { ActResponse(it.list.map { act -> g0_2.r(act) }, it.total) }
            .subscribe(
                { actOperationSubject.onNext(it) },
                { }
            )
        a(subscribe)
    }

    /**
     * The result is discarded and onErrorComplete swallows failures, so the caller never learns
     * whether the call succeeded.
     */
    fun markMessagesRead() {
        val completable = repository.store.api.client.apiService
            .finishBenefits(17)
            .compose(ErrorResolverTransformer())
            .ignoreElement()
            .onErrorComplete()
        a(completable.subscribe())
    }

    fun requestBenefits(benefitId: String) {
        // toInt runs before the Rx chain exists, so a non-numeric id such as "abc" throws
        // NumberFormatException to the caller instead of reaching benefitSubject.
        val disposable = repository.requestBenefits(benefitId.toInt())
            .map { ComponentResource(it) }
            .onErrorReturn { error -> failure(error) }
            .subscribe(
                { benefitSubject.onNext(it) },
                { }
            )
        a(disposable)
    }

    fun requestSignList() {
        // Each day becomes a SignItem with an empty third field and the status "signed" or
        // "unsign", taken from its signed flag.
        val disposable = repository.listSign().map { model -> WelfareSign(model.items.map { SignItem(it.day, it.reward, "", if (it.signed) "signed" else "unsign") }) }
            .subscribe(
                { signListSubject.onNext(it) },
                { }
            )
        a(disposable)

        // Only runs when the uid is above zero. Both result and error are ignored here.
        if (ServiceLocator.getUid() > 0) {
            a(userRepository.getUserInfo().subscribe({ }, { }))
        }
    }

    /** The store's recommendations for this page ("lottery"), shown below the tasks. */
    val recommendSubject = BehaviorSubject.create<Recommend2>()
    val receiveSubject = BehaviorSubject.create<ComponentResource>()
    val recommendRepository get() = recommendRepo

    fun addDisposable(disposable: Disposable) = a(disposable)

    /**
     * Checks in for today (sign.continued); the stand-in's server answers false when today was
     * already checked in. The balance and the sign list are fetched again by the screen.
     */
    fun sign() {
        // The balance refresh is cleared before mapping, and only on success. A true answer yields
        // a success resource with an all-null RechargeSuccessInfo. A false answer yields
        // ErrorState code 0 with the message.
        val disposable = repository.store.api.client.apiService.signContinued(0)
            .compose(com.elritix.data.transform.ErrorResolverTransformer())
            .doOnSuccess { repository.store.clearBalanceRefresh() }
            .map { signed -> if (signed) ComponentResource(RechargeSuccessInfo(null, null, null, null)) else ComponentResource(ErrorState(0, "Already checked in today"), null) }
            .onErrorReturn { error -> failure(error) }
            .subscribe({ signSubject.onNext(it) }, { })
        a(disposable)
    }

    /** Claims a finished task's reward (welfare.receive). */
    fun receiveReward(id: String) {
        // Wraps the single id in a list, so this calls the list overload rather than the Int one
        // used by requestBenefits.
        val disposable = repository.requestBenefits(arrayListOf(id))
            .map { ComponentResource(it) }
            .onErrorReturn { error -> failure(error) }
            .subscribe({ receiveSubject.onNext(it) }, { })
        a(disposable)
    }

    /** Reports today's share (freetask.dailyshare); the share task's reward is then claimed from the list. */
    fun reportShare() {
        // Seconds since the epoch, for example 1700000000123 ms becomes 1700000000.
        val timestamp = (System.currentTimeMillis() / 1000).toInt()
        a(repository.store.api.client.apiService.dailyShare(timestamp).ignoreElement().onErrorComplete().subscribe())
    }

    /**
     * Keeps only the resolved code and description, with null data.
     */
    private fun failure(error: Throwable) =
        ExceptionTransform.resolveError(error).let { ComponentResource(ErrorState(it.code, it.desc), null) }

    /** The day's tasks are the day missions; the one-off and repeatable tasks the missions. */
    private fun benefits(model: com.elritix.data.network.model.BenefitsModel) =
        WelfareBenefits(model.welfareList.map { task(it) }, (model.onceList + model.reuseList).map { task(it) })

    /**
     * Copies the network task's fields one-to-one into WelfareTask in constructor order. The
     * benefits mapping above puts once tasks before reusable ones, so 2 once and 1 reuse entries
     * become 3 missions.
     */
    private fun task(m: com.elritix.data.network.model.BenefitsListModel) = model.WelfareTask(
        m.id, m.taskType, m.taskName, m.desc, m.icon, m.rewardValue, m.statusCode, m.progress, m.max, m.progressUnit,
        m.actionName, m.action
    )
}
