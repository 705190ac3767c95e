/*
 * Stores either database helpers or a description of a throwable, depending on the constructor.
 * The second constructor keeps device name, product name, stack trace lines and a further
 * ThrowableRecordDao in the same four fields.
 */
package app.data.util

import com.elritix.data.database.AppDatabase_Impl

class ThrowableRecordDao {
    val database: Any?
    val insertAdapter: Any?
    val queryStatement: Any?
    val updateStatement: Any?

    constructor(database: AppDatabase_Impl) {
        this.database = database
        // Two TableStatement objects, built with different arguments, are stored next to the
        // insert adapter.
        insertAdapter = androidx.work.impl.model.b_2(database, 18)
        queryStatement = TableStatement(database, 2)
        updateStatement = TableStatement(database, 3)
    }

    constructor(
        deviceName: String?,
        productName: String?,
        stackTraceLines: Array<StackTraceElement>?,
        channel: ThrowableRecordDao?
    ) {
        database = deviceName
        insertAdapter = productName
        queryStatement = stackTraceLines
        // The nested ThrowableRecordDao lets one record point to another.
        updateStatement = channel
    }
}
