package com.elritix.data

import com.evbetor.app.ui.bookdetail.BookDetailHelper
import com.elritix.data.database.AppDatabase
import entity.UserActionShowTime
import com.elritix.data.network.model.UserActionDialogDataModel
import com.elritix.data.network.model.UserActionPopActionDetailModel
import com.elritix.data.transform.ExceptionTransform
import com.elritix.data.transform.toDomain
import app.data.util.QueryCallable

class UserActionDialogDataRepository(
    val store: DataStore
) {

    fun getUserActionDialogData(): io.reactivex.internal.operators.single.e_2 {
        val source: la.w_2<UserActionDialogDataModel> = store.remote.client.api.value.getPopupDialogData()
        val transform = ExceptionTransform.parser
        val single = BookDetailHelper.transformSingle(source, source) as la.w_2<*>
        val mapper = { model: UserActionDialogDataModel -> model.toDomain() }
        return io.reactivex.internal.operators.single.e_2(single, FunctionAdapter(0, mapper), 2)
    }

    fun getUserActionDialogPageData(popPosition: String): io.reactivex.internal.operators.single.e_2 {
        val remote = store.remote
        val source: la.w_2<Map<String, UserActionPopActionDetailModel>> =
            remote.client.api.value.getPopupReport(popPosition)
        val transform = ExceptionTransform.parser
        val single = BookDetailHelper.transformSingle(source, source) as la.w_2<*>
        // Keys are kept as they are; only each value is converted to its domain form.
        val mapper = { data: Map<String, UserActionPopActionDetailModel> -> data.mapValues { it.value.toDomain() } }
        return io.reactivex.internal.operators.single.e_2(single, FunctionAdapter(1, mapper), 2)
    }

    fun getUserActionDialogPageShowTime(id: Int): io.reactivex.internal.operators.flowable.s_2 {
        val dao = (store.local.provider.database as AppDatabase).userActionDao()
        val query = androidx.room.y_2.a(1, "select * from user_action_show_time where id=?")
        // Binds id to the first placeholder; binding indexes start at 1.
        query.y(1, id.toLong())
        val tables = arrayOf("user_action_show_time")
        val callable = QueryCallable<List<UserActionShowTime>>(dao, query, 4)
        val rows = androidx.room.RxRoom.createFlowable(dao.database, tables, callable)
        val mapper = { entities: List<UserActionShowTime> -> entities.map { it.toDomain() } }
        val mapped = io.reactivex.internal.operators.flowable.r_2(rows, CallbackAdapter(28, mapper))
        // Empty lists are dropped, so nothing is emitted until a row with this id exists.
        val filter = { items: List<*> -> items.isNotEmpty() }
        return io.reactivex.internal.operators.flowable.n0_2(mapped, CallbackAdapter(29, filter), 1)
            .h(ua.e_2.c)
    }


    /**
     * Deletes every record, or only those older than 30 days when [isAllDelete] is false.
     */
    fun deleteUserActionRecords(isAllDelete: Boolean) {
        val database = store.local.provider.database as AppDatabase
        if (isAllDelete) {
            val dao = database.userActionDao()
            val db: androidx.room.u_2 = dao.database
            db.b()
            val statement: androidx.room.e0_2 = dao.deleteAllStatement
            val compiled: n1.g_2 = statement.a()
            // The nested finally blocks make k run even if n or p throws, and d always gets
            // compiled back, however the inner block ends.
            try {
                db.c()
                try {
                    compiled.n()
                    db.p()
                } finally {
                    db.k()
                }
            } finally {
                statement.d(compiled)
            }
        } else {
            val dao = database.userActionDao()
            val millisPerSecond = 1000
            // Integer division, so the cutoff is in whole seconds, not milliseconds.
            val nowSeconds = System.currentTimeMillis() / millisPerSecond
            // 30 days in seconds: 60 * 60 * 24 * 30 = 2,592,000.
            val loc = 60 * 60 * 24 * 30
            // For nowSeconds 1,700,000,000 the cutoff is 1,697,408,000.
            val time: Int = (nowSeconds - loc).toInt()
            val db: androidx.room.u_2 = dao.database
            db.b()
            val statement: androidx.room.e0_2 = dao.deleteBeforeStatement
            val compiled: n1.g_2 = statement.a()
            // The cutoff fills the statement's only placeholder and must be bound before it runs.
            compiled.y(1, time.toLong())
            try {
                db.c()
                try {
                    compiled.n()
                    db.p()
                } finally {
                    db.k()
                }
            } finally {
                statement.d(compiled)
            }
        }
    }
}
