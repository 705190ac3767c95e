package com.elritix.data

import com.elritix.data.network.model.CheckNewBookModel

/**
 * b must be strictly later than now. At 5,999 ms now is 5, so b = 5 fails.
 */
internal object NewBookChecker : Function1<CheckNewBookModel, Boolean> {
    @Override
    override fun invoke(model: CheckNewBookModel): Boolean {
        // b is compared in seconds
        return model.a && model.b > System.currentTimeMillis() / 1000;
    }
}
