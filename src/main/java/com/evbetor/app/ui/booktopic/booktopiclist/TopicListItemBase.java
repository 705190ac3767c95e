/*
 * Empty abstract supertype for topic list entries, extended by TopicListPlaceholder.
 */
package com.evbetor.app.ui.booktopic.booktopiclist;

public abstract class TopicListItemBase {
}
