/*
 * Returns each recommendation item unchanged, serving as an identity mapping function.
 */
package com.velverel.app.ui.exclusive

import app.model.RecommendData as RecommendItem

internal class RecommendRequestTransform : (RecommendItem) -> RecommendItem {
    override fun invoke(it: RecommendItem): RecommendItem {
        return it
    }
}
