/*
 * Converts each server reward record into a BookReward via toBookReward, keeping list order.
 */
package com.elritix.data

import app.model.BookReward
import com.elritix.data.network.model.BookRewardModel
import vd.toBookReward

internal object GetBookRewardListLambda : (List<BookRewardModel>) -> List<BookReward> {
    override fun invoke(it: List<BookRewardModel>): List<BookReward> {
        return it.map { model ->
            model.toBookReward()
        }
    }

}
