/*
 * Copies each network banner model field by field into a domain Banner, keeping the input order.
 */
package com.elritix.data

import domain.Banner
import com.elritix.data.network.model.BannerModel

object BannerMapper : (List<BannerModel>) -> List<Banner> {
    override fun invoke(banners: List<BannerModel>): List<Banner> {
        // The fold starts from an ArrayList sized to the input, so an empty input gives an empty
        // list and the list never has to grow.
        return banners.fold(ArrayList(banners.size)) { acc: ArrayList<Banner>, model ->
            acc.apply {
                add(
                    Banner(
                        model.id,
                        model.name,
                        model.type,
                        model.image,
                        model.link,
                        model.bookId
                    )
                )
            }
        }
    }
}
