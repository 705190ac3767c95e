/*
 * Offers two shared stateless placeholder instances, so code can tell them apart only by
 * reference.
 */
package com.evbetor.app.ui.booktopic.booktopiclist;

public final class TopicListPlaceholder extends TopicListItemBase {
    public static final TopicListPlaceholder first = new TopicListPlaceholder();
    public static final TopicListPlaceholder second = new TopicListPlaceholder();
}
