/*
 * Builds the domain StoreFeatured for the featured store page from its network model. Each
 * featured section becomes a Recommend that holds its own books, passed to y, and its banners,
 * copied field by field. The top-level books are passed to Y separately, and the paging fields
 * come straight from the model.
 */
package com.elritix.data

import domain.Banner
import app.model.Book
import app.model.Recommend
import domain.StoreFeatured
import com.elritix.data.network.model.BannerModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.HomeStoreFeaturedModel
import com.elritix.data.network.model.StoreFeaturedModel

object FeaturedIndexMapper : (HomeStoreFeaturedModel) -> StoreFeatured {
    override fun invoke(recommend: HomeStoreFeaturedModel): StoreFeatured {
        // The argument after section is the number of top-level books, not sections: with 3 books
        // and 5 sections it is 3.
        return StoreFeatured(
            recommend.recommend.fold(
                ArrayList(recommend.recommend.size)
            ) { acc: ArrayList<Recommend>, model: StoreFeaturedModel ->
                acc.apply {
                    // Recommend receives name, subtitle, index, id and type, then the book and
                    // banner lists, then the icon; both nested folds keep their input order.
                    add(
                        Recommend(
                            model.name, model.subtitle, model.index, model.id, model.type,
                            model.books.fold(
                                ArrayList(model.books.size)
                            ) { acc2: ArrayList<Book>, model2: BookModel ->
                                acc2.apply { add(androidx.work.g0_2.y(model2)) }
                            },
                            model.banners.fold(
                                ArrayList(model.banners.size)
                            ) { acc2: ArrayList<Banner>, model2: BannerModel ->
                                acc2.apply {
                                    add(
                                        Banner(
                                            model2.id, model2.name, model2.type, model2.image, model2.link
                                        )
                                    )
                                }
                            },
                            model.icon
                        )
                    )
                }
            },
            recommend.books.map { androidx.work.g0_2.Y(it) },
            recommend.offset, recommend.section, recommend.books.size, recommend.limit
        )
    }
}
