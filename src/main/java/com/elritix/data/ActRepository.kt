/*
 * Declares access to operation activities and popups. The Flowable calls may emit more than once,
 * and the Single calls emit one value or an error.
 */
package com.elritix.data

import app.model.PopupAct
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.PopupActListModel
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Operation activities and page popups.
 */
interface ActRepository {
    fun requestActOperation(publisher: Int): Flowable<ActOperationListModel>

    fun fetchPopupActs(): Single<PopupActListModel>

    fun rxPopupActs(position: Int): Flowable<List<PopupAct>>

    fun requestSplashActOperation(): Single<ActOperationListModel>
}
