package com.velverel.app.ui.welfare

import com.bumptech.glide.load.engine.bitmap_recycle.a_2

import com.elritix.data.BenefitsRepository
import com.elritix.data.RecommendDataRepository
import com.elritix.data.UserRepository
import com.elritix.data.transform.ErrorResolverTransformer

import app.data.util.ServiceLocator

import io.reactivex.subjects.c_2

class WelfareViewModel(
    private val repository: BenefitsRepository,
    private val recommendRepo: RecommendDataRepository,
    private val userRepository: UserRepository
) : a_2(2) {

    private val actDataRepository = ServiceLocator.actDataRepository()

    val userInfoSubject = c_2.create<Any>()
    val benefitListSubject = c_2.create<Any>()
    val benefitSubject = c_2.create<Any>()
    val signListSubject = c_2.create<Any>()
    val actOperationSubject = c_2.create<Any>()
    val taskSubject = c_2.create<Any>()
    val exchangeSubject = c_2.create<Any>()
    val messageSubject = c_2.create<Any>()
    val rewardSubject = c_2.create<Any>()
    val signSubject = c_2.create<Any>()

    init {
        val disposable = userRepository.rxUser()
            .doOnNext { user -> userInfoSubject.onNext(user) }
            .subscribe()
        a(disposable)
    }

    fun requestBenefitList() {
        // Errors become values in benefitListSubject instead of ending the stream, hence map<Any>;
        // observers must tell a result from a Throwable.
        val disposable = repository.listBenefitsNew()
            .map<Any> { it.transform() }
            .onErrorReturn { error -> error }
            .subscribe(
                { benefitListSubject.onNext(it) },
                { }
            )
        a(disposable)

        // Loading the benefit list also refreshes the sign list.
        requestSignList()

        val subscribe = actDataRepository.getAdHomeRotation(20)
            .subscribe(
                { actOperationSubject.onNext(it) },
                { }
            )
        a(subscribe)
    }

    fun markMessagesRead() {
        // ignoreElement drops the response; only completion or error matters.
        val completable = repository.store.remote.client.apiService.value
            .finishBenefits(17)
            .ignoreElement()
            .compose(ErrorResolverTransformer())
        a(completable.subscribe())
    }

    fun requestBenefits(benefitId: String) {
        // toInt() runs before the request, so a non-numeric benefitId throws NumberFormatException
        // here and never reaches benefitSubject.
        val disposable = repository.requestBenefits(benefitId.toInt())
            .map<Any> { it.transform() }
            .onErrorReturn { error -> error }
            .subscribe(
                { benefitSubject.onNext(it) },
                { }
            )
        a(disposable)
    }

    fun requestSignList() {
        val disposable = repository.listSign()
            .subscribe(
                { signListSubject.onNext(it) },
                { }
            )
        a(disposable)

        // User info is fetched only for a positive uid; nothing here forwards its result to a
        // subject.
        if (ServiceLocator.getUid() > 0) {
            a(userRepository.getUserInfo().subscribe())
        }
    }
}
