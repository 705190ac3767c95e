package com.evbetor.app.ui.booktopic

import app.model.TopicItem

/** A state of the topic list that BookTopicViewModel puts on loadSubject. */
abstract class BookTopicState

/** One loaded page of topics. */
data class LoadedState(val list: List<TopicItem>) : BookTopicState()

/** The states that carry nothing; compared by identity. */
object BookTopicStates {
    @JvmField val Loading = object : BookTopicState() {}
    @JvmField val Empty = object : BookTopicState() {}
}
