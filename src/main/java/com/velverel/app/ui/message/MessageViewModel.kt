package com.velverel.app.ui.message

import com.chad.library.adapter.base.entity.SectionEntity
import com.evbetor.app.common.config.PageState
import com.elritix.data.UserRepository
import io.reactivex.subjects.BehaviorSubject
import java.util.LinkedHashSet

/**
 * Each request emits to status before records. Both keep their last value for the view, which
 * subscribes after the first request has gone out.
 */
class MessageViewModel(
        private val repository: UserRepository
) : com.bumptech.glide.load.engine.bitmap_recycle.a_2(2) {
    class ItemMsg : SectionEntity<Any> {
        constructor(isHeader: Boolean, header: String?) : super(isHeader, header)
        constructor(t: Any) : super(t)
    }

    val refresh = BehaviorSubject.create<Unit>()
    val status = BehaviorSubject.create<PageState>()
    private val messageIds = LinkedHashSet<String>()
    val records = BehaviorSubject.create<List<ItemMsg>>()

    fun requestMessageList2(offset: Int) {
        val reward = repository.messageList(offset)
                .doOnSuccess {
                    // Runs before the subscriber below, so EMPTY or COMPLETE precedes that page's
                    // records. An empty page still sends an empty list.
                    status.onNext(if (it.isEmpty()) PageState.EMPTY else PageState.COMPLETE)
                }
                .subscribe({
                    records.onNext(it.map { message -> ItemMsg(message) })
                }, {
                    // On failure only ERROR is emitted, and records receives nothing.
                    status.onNext(PageState.ERROR)
                })
        // kept until b() clears the pending requests
        a(reward)
    }
}
