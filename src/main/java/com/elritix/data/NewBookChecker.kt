package com.elritix.data

import com.elritix.data.network.model.CheckNewBookModel

/**
 * endTime must be strictly later than now. At 5,999 ms now is 5, so endTime = 5 fails.
 */
internal object NewBookChecker : Function1<CheckNewBookModel, Boolean> {
    @Override
    override fun invoke(model: CheckNewBookModel): Boolean {
        // endTime is compared in seconds
        return model.isNew && model.endTime > System.currentTimeMillis() / 1000;
    }
}
