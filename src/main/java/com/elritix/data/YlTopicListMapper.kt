/*
 * Builds one YlTopic per topic model, copying id, link, label, title, cover, description, count
 * and updated under the same names, so output order and size match the input. A field added to
 * either type is not carried across until it gets its own named argument here.
 */
package com.elritix.data

import model.YlTopic
import com.elritix.data.network.model.YlTopic1Model

object YlTopicListMapper : Function1<List<YlTopic1Model>, List<YlTopic>> {
    override operator fun invoke(it: List<YlTopic1Model>): List<YlTopic> =
            it.map { el ->
                el.let { topic ->
                    YlTopic(
                            id = topic.id,
                            link = topic.link,
                            label = topic.label,
                            title = topic.title,
                            cover = topic.cover,
                            description = topic.description,
                            count = topic.count,
                            updated = topic.updated
                    )
                }
            }
}
