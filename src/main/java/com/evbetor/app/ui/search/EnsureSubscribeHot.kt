package com.evbetor.app.ui.search

/** Shows the hot keywords that the hint fragment's hot-words subject emits. */
class EnsureSubscribeHot(private val fragment: SearchHintFragment) : (Any) -> Any? {
    override fun invoke(hotKeywords: Any): Any? {
        SearchHintFragment.renderHotKeywords(fragment, hotKeywords as List<*>)
        return null
    }
}
