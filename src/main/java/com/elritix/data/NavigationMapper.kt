/*
 * Turns network navigation entries into Navigation items tagged with the section given at
 * construction, keeping the input order.
 */
package com.elritix.data

import app.model.Navigation
import com.elritix.data.network.model.StoreNavigationModel

class NavigationMapper(private val sect: Int) : (List<StoreNavigationModel>) -> List<Navigation> {
    override fun invoke(navigations: List<StoreNavigationModel>): List<Navigation> {
        // Every item gets the same sect, so lists from two sections need two mapper instances; an
        // empty input gives an empty result.
        return navigations.fold(ArrayList(navigations.size)) { acc: ArrayList<Navigation>, model: StoreNavigationModel ->
            acc.apply {
                add(
                    Navigation(
                        sect,
                        model.id,
                        model.title,
                        model.icon,
                        model.subtitle,
                        model.tag,
                        model.extra,
                        model.link,
                        model.action,
                        model.url
                    )
                )
            }
        }
    }
}
