/*
 * Turns a fetched page into a resource for the view, using the view model's page as it stands when
 * the mapper runs. On the first request (page 0), a page with next -1 and no items becomes the
 * empty state with no data. Every other page is a success that carries the page itself.
 */
package com.velverel.app.ui.genre.list.search

import resource.ComponentStateSuccess as CommentStatus
import app.resource.ComponentResource
import app.resource.ComponentStateEmpty
import app.model.GenreBookPage

internal class CompletingListMapper(private val viewModel: GenreSearchListViewModel) :
    (GenreBookPage) -> ComponentResource {
    override fun invoke(data: GenreBookPage): ComponentResource {
        return when {
            viewModel.page == 0 -> {
                when {
                    // For example, page 0 returning no items and next -1 gives the empty state,
                    // while a later page 3 with no items is still a success, so the list just
                    // stops loading more.
                    data.next == -1 && data.items.isEmpty() -> {
                        ComponentResource(
                            ComponentStateEmpty,
                            null
                        )
                    }
                    else -> {
                        ComponentResource(CommentStatus, data)
                    }
                }
            }

            else -> {
                ComponentResource(CommentStatus, data)
            }
        }
    }
}
