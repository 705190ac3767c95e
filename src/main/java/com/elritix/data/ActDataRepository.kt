/*
 * Serves activity data: operation lists come from the API, and popup acts are fetched from the
 * API, written to the local popup table, then read back by position as a Flowable. Each popup read
 * joins a row with its last show time, which lives in the key-value cache under
 * "popup_act_shown:<id>" and is written by savePopupAct. Operation requests per publisher go
 * through RequestCache, while the splash request goes through ErrorResolverTransformer instead.
 */
package com.elritix.data

import app.model.PopupAct
import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.PopupActListModel
import com.elritix.data.transform.ErrorResolverTransformer
import com.elritix.data.transform.RequestCache
import entity.PopupActEntity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

class ActDataRepository(val store: Store) :
    ActRepository {

    /**
     * Each publisher id gets its own RequestCache key, e.g. publisher 5 uses "act_operation:5".
     */
    override fun requestActOperation(publisher: Int): Flowable<ActOperationListModel> =
        RequestCache.request("act_operation:$publisher") {
            store.api.client.apiService.requestActOperation(publisher)
        }

    override fun fetchPopupActs(): Single<PopupActListModel> =
        store.api.client.apiService.getPopupList()
            .doOnSuccess { model ->
                model.data.run {
                    // An empty reply returns before the database is opened, so the stored popup
                    // rows stay unchanged.
                    if (data.isEmpty()) {
                        return@run
                    }
                    val value = (store.database.db.target as AppDatabase).popupActDao()
                    // Each reply item becomes one entity with the same fields; the last show time
                    // is not stored in the row.
                    model.data.data.map {
                        PopupActEntity(
                            popupId = it.popupId,
                            popJumpType = it.popJumpType,
                            popPosition = it.popPosition,
                            popDetourUrl = it.popDetourUrl,
                            popDetourType = it.popDetourType,
                            popImageUrl = it.popImageUrl,
                            actName = it.actName,
                            startTime = it.startTime,
                            endTime = it.endTime
                        )
                    }.run {
                        // All mapped rows go to the DAO in one insert call; how a row with an
                        // existing popupId is handled depends on that insert.
                        value.insert(this)
                    }
                }
            }.map { it }

    override
    /**
     * Maps each stored row at this position to a PopupAct; desc and icon are empty and both rect
     * arrays have length 0, because the table keeps none of them.
     */
    fun rxPopupActs(position: Int): Flowable<List<PopupAct>> =
        (store.database.db.target as AppDatabase).popupActDao().getByPosition(position)
            .map { list ->
                list.map {
                    // The last show time is kept apart from the row, so a fetch of the acts keeps it.
                    PopupAct(
                        id = it.popupId,
                        title = it.actName,
                        desc = "",
                        image = it.popImageUrl,
                        url = it.popDetourUrl,
                        startTime = it.startTime,
                        endTime = it.endTime,
                        type = it.popJumpType,
                        icon = "",
                        cancelRectF = FloatArray(0),
                        confirmRectF = FloatArray(0),
                        lastShowTime = store.cache.getLong("popup_act_shown:${it.popupId}")
                    )
                }
            }

    /** Keeps when [act] was last shown (its lastShowTime, in seconds). */
    fun savePopupAct(act: PopupAct) {
        // putLong takes the value first and the key second; act id 42 is stored under
        // "popup_act_shown:42", the key rxPopupActs reads.
        store.cache.putLong(act.lastShowTime, "popup_act_shown:${act.id}")
    }

    override fun requestSplashActOperation(): Single<ActOperationListModel> {
        // Uses publisher id 17. Unlike requestActOperation, this skips RequestCache and returns a
        // Single.
        return store.api.client.apiService.requestActOperation(17)
            .compose(ErrorResolverTransformer())
            .map { it }
    }

    /** Reports the ad conversion once: a report the server took clears "report_ad_convert". */
    fun reportAdConvert(fields: Map<String, String>): Completable =
        store.api.client.apiService.reportAFEvent(fields)
            .doOnComplete(StoreCleanupAction(this, 0))
}
