/*
 * Holds a successful result as a list of rows.
 */
package com.velverel.app.ui.accountcenter.record.subscribe

data class Success(val data: List<Any>) : SubscribeRecordBase()
