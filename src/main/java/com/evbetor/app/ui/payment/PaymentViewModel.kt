package com.evbetor.app.ui.payment

import androidx.lifecycle.p1_2
import androidx.work.impl.s_2
import client.PaymentClient
import app.data.util.ServiceLocator
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.internal.operators.flowable.p_2
import io.reactivex.internal.operators.observable.q_2
import io.reactivex.internal.subscribers.LambdaSubscriber
import app.model.PaymentChannel
import state.ResourceStatus as ComponentState
import app.resource.ComponentResource as LoadingState
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds the payment state subjects and subscriptions. Construction already requests payment
 * channels, wires the purchase and order-completion streams and fetches act operations.
 */
class PaymentViewModel(
    val paymentClients: Map<String, PaymentClient>,
    val platforms: List<PaymentChannel>,
    val bookId: String?
) : p1_2() {

    val disposables = io.reactivex.disposables.a_2()
    val repository = ServiceLocator.providePaymentRepository()
    val orderOrStateSubject = s_2.m("create(...)")
    val purchaseOrStateSubject = s_2.m("create(...)")
    val productOrListSubject = s_2.n("create(...)")
    val completeOrderOrSubject = s_2.n("create(...)")
    val actOrStateSubject = s_2.m("create(...)")
    val actOrSubject = s_2.n("create(...)")
    val billOrSubject = s_2.m("create(...)")
    val channelOrSubject = s_2.n("create(...)")
    val orderOrSubject = s_2.n("create(...)")
    var channelSubscription: AtomicReference<*>? = null
    var channelsSubscription: LambdaSubscriber<*>? = null
    var bills: ArrayList<*>? = null

    init {
        val operationRepository = ServiceLocator.provideOperationRepository()
        // The first channel request does not force a refresh.
        requestPaymentChannels(false)
        val emptyAction = io.reactivex.internal.functions.c_2.d
        val purchases = io.reactivex.internal.operators.observable.k_2(
            productOrListSubject.c(ua.e_2.c),
            TaggedCallbackWrapper(
                23,
                `PaymentViewModel$purchaseAction$disposable$1`(this)
            ),
            emptyAction
        )
        disposables.b(
            io.reactivex.internal.operators.observable.k_2(
                purchases,
                TaggedCallbackWrapper(
                    24,
                    `PaymentViewModel$purchaseAction$disposable$2`(this)
                ),
                emptyAction
            ).e()
        )
        // Each value on completeOrderOrSubject is mapped through FunctionAdapter before the
        // completion callback sees it.
        val completedOrders = q_2(
            completeOrderOrSubject,
            FunctionAdapter(`PaymentViewModel$completeOrderAction$disposable$1`(this)),
            1
        )
        disposables.b(
            io.reactivex.internal.operators.observable.k_2(
                completedOrders,
                TaggedCallbackWrapper(
                    11,
                    `PaymentViewModel$completeOrderAction$disposable$2`(this)
                ),
                emptyAction
            ).e()
        )
        disposables.b(
            operationRepository.fetchActOperations().e(
                TaggedCallbackWrapper(
                    12,
                    `PaymentViewModel$requestActOperation$subscribe$1`(this)
                ),
                TaggedCallbackWrapper(
                    13,
                    `PaymentViewModel$requestActOperation$subscribe$2`.INSTANCE
                ),
                FlowableInternalHelper.RequestMax.INSTANCE
            )
        )

    }

    /**
     * Disposes everything added to disposables, including subscriptions from
     * fetchProductsByChannel, restoreBills and order creation.
     */
    override fun d() {
        disposables.e()
    }

    fun fetchProductsByChannel(
        channelCode: String,
        channelName: String,
        post: Boolean
    ) {
        // With post false no loading state is emitted, so observers keep the previous value.
        if (post)
            orderOrSubject.onNext(LoadingState(ComponentState.Loading, null))
        // Google Play and Huawei products come from the billing client, the rest from the server
        if (channelCode == "googleplay" || channelCode == "huawei") {
            // If no client is registered for googleplay or huawei, nothing is loaded, and a
            // loading state posted above is never followed by a result.
            val client = paymentClients[channelCode]
            paymentClients.toString()
            client.toString()
            if (client != null) {
                disposables.b(
                    io.reactivex.internal.operators.observable.k_2(
                        client.observeConnection(),
                        TaggedCallbackWrapper(
                            22,
                            `PaymentViewModel$getProductList$1$subscribe$1`(this, client, channelName)
                        ),
                        io.reactivex.internal.functions.c_2.d
                    ).e()
                )
            }
        } else {
            // The server path runs four steps in order: map the response to a list, map that to a
            // LoadingState, then two callbacks that both receive the channel code and name.
            val products = io.reactivex.internal.operators.single.e_2(
                repository.getProductList(channelCode, "app"),
                TaggedCallbackWrapper(
                    15,
                    `PaymentViewModel$fetchProductListByChannel$1`.INSTANCE
                ),
                2
            )
            val states = io.reactivex.internal.operators.single.e_2(
                products,
                TaggedCallbackWrapper(
                    16,
                    `PaymentViewModel$fetchProductListByChannel$2`.INSTANCE
                ),
                2
            )
            val handled = io.reactivex.internal.operators.single.d_2(
                states,
                TaggedCallbackWrapper(
                    17,
                    `PaymentViewModel$fetchProductListByChannel$3`(
                        this,
                        channelCode,
                        channelName
                    )
                ),
                0
            )
            val disposable = io.reactivex.internal.operators.single.d_2(
                handled,
                TaggedCallbackWrapper(
                    18,
                    `PaymentViewModel$fetchProductListByChannel$4`(
                        this,
                        channelCode,
                        channelName
                    )
                ),
                1
            ).f()
            // Holds only the latest server request. Earlier ones stay in disposables until d()
            // runs.
            channelSubscription = disposable as AtomicReference<*>
            disposables.b(disposable)
        }
    }

    fun requestPaymentChannels(forced: Boolean) {
        // Loading is emitted before the previous request is detached and a new one starts.
        orderOrStateSubject.onNext(LoadingState(ComponentState.Loading, null))
        // Detaching the previous subscription first keeps only the newest channel request tracked
        // when this is called repeatedly.
        channelsSubscription?.let {
            disposables.a(it)
        }
        val emptyAction = io.reactivex.internal.functions.c_2.d
        val channels = p_2(
            repository.getPaymentChannels("google", forced).c(oa.b_2.a()),
            TaggedCallbackWrapper(
                10,
                `PaymentViewModel$requestPaymentChannels$2`(this)
            ),
            emptyAction
        )
        val disposable = p_2(
            channels,
            emptyAction,
            TaggedCallbackWrapper(
                20,
                `PaymentViewModel$requestPaymentChannels$3`(this))
        ).d()
        channelsSubscription = disposable as LambdaSubscriber<*>
        disposables.b(disposable)
    }

    fun restoreBills() {
        // Opens one subscription per payment client, each driven by that client's connection
        // stream.
        paymentClients.forEach { (_, v) ->
            disposables.b(
                io.reactivex.internal.operators.observable.k_2(
                    v.observeConnection(),
                    TaggedCallbackWrapper(
                        14,
                        `PaymentViewModel$restoreBills$1$1$subscribe$1`(v)
                    ),
                    io.reactivex.internal.functions.c_2.d
                ).e()
            )
        }
    }

}
