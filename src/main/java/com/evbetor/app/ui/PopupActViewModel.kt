package com.evbetor.app.ui

import app.model.PopupAct
import com.elritix.data.ActDataRepository
import io.reactivex.subjects.PublishSubject

class PopupActViewModel(@JvmField val repo: ActDataRepository) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {
    @JvmField
    val actsSubject: PublishSubject<List<PopupAct>> = PublishSubject.create()

    /**
     * maxShow passes unchanged to the repository, and each emitted list goes to actsSubject.
     */
    fun loadActs(maxShow: Int) {
        val acts = repo.rxPopupActs(maxShow)
        a(acts.subscribe({ actsSubject.onNext(it) }, Throwable::printStackTrace))
    }
}
