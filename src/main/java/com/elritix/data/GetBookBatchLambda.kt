/*
 * Saves fetched books through the store's database wrapper. Each model is converted first, and
 * updateCheck is passed on to saveBooks unchanged.
 */
package com.elritix.data

import com.elritix.data.network.model.BookModel

internal class GetBookBatchLambda(
    private val repository: BookDataRepository,
    private val updateCheck: Boolean
) : (List<BookModel>) -> Unit {
    override fun invoke(it: List<BookModel>) {
        val balanceDao = repository.store.database
        balanceDao
            .saveBooks(ArrayList(it.map { m -> androidx.savedstate.e_2.F(m) }), updateCheck)
    }
}
