/*
 * Each value the hint fragment's hot subject emits replaces the ranked list's data with its books.
 */
package com.evbetor.app.ui.search

import app.model.Recommend2

/** Fills the ranked hot-search list. */
class EnsureSubscribeRecommendHot(private val fragment: SearchHintFragment) : (Any?) -> Any? {
    override fun invoke(recommend: Any?): Any? {
        // Throws if the fragment's hotAdapter isn't set yet.
        fragment.hotAdapter!!.setNewData((recommend as Recommend2).books)
        return null
    }
}
