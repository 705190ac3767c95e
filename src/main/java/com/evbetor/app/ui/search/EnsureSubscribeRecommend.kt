package com.evbetor.app.ui.search

import app.model.Recommend2

/** Fills the recommend grid; the recommend page's type id goes into its exposure data. */
class EnsureSubscribeRecommend(private val fragment: SearchHintFragment) : (Any?) -> Any? {
    override fun invoke(recommend: Any?): Any? {
        recommend as Recommend2
        val adapter = fragment.recommendAdapter!!
        adapter.pageInfo = recommend
        adapter.setNewData(recommend.books)
        return null
    }
}
