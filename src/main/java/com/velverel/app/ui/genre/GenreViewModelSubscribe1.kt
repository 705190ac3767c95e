package com.velverel.app.ui.genre

import app.model.GenreCard
import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentResource

/**
 * Wraps a loaded list of genre cards in a success ComponentResource, and an empty list still
 * counts as success.
 */
internal object GenreViewModelSubscribe1 : (List<GenreCard>) -> ComponentResource {

    override fun invoke(p1: List<GenreCard>): ComponentResource {
        return ComponentResource(CommentStatus, p1)
    }
}
