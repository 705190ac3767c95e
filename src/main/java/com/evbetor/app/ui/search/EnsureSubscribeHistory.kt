package com.evbetor.app.ui.search

/** Shows the history keywords that the hint fragment's history subject emits. */
class EnsureSubscribeHistory(private val fragment: SearchHintFragment) : (Any) -> Any? {
    override fun invoke(histories: Any): Any? {
        SearchHintFragment.renderHistory(fragment, histories as List<*>)
        return null
    }
}
