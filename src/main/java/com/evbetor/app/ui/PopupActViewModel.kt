package com.evbetor.app.ui

import androidx.work.impl.s_2
import com.elritix.data.ActDataRepository
import io.reactivex.internal.operators.flowable.p_2

class PopupActViewModel(@JvmField val repo: ActDataRepository) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {
    @JvmField
    val actsSubject: io.reactivex.subjects.c_2 = s_2.m("create(...)")

    /**
     * maxShow passes unchanged to the repository, and each emitted result goes to
     * AddActsObserverHandler.
     */
    fun loadActs(maxShow: Int) {
        val acts = repo.rxPopupActs(maxShow)
        val addActsObserverHandler = AddActsObserverHandler(this)
        val action = io.reactivex.internal.functions.c_2.d
        a(p_2(acts, LambdaDispatcher(addActsObserverHandler, 7), action).d())
    }
}
