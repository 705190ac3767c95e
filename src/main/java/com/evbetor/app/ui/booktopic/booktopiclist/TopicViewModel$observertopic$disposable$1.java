package com.evbetor.app.ui.booktopic.booktopiclist;

import com.elritix.data.transform.ExceptionTransform;

/**
 * The topic load's error step (TopicErrorHandler): a failed load becomes an ErrorResult with the
 * resolved error's code and description, as TopicViewModel does for its refreshes.
 */
public final class TopicViewModel$observertopic$disposable$1 {
    private TopicViewModel$observertopic$disposable$1() {
    }

    public static TopicListItemBase errorToResult(Throwable error) {
        return new ErrorResult(
                ExceptionTransform.INSTANCE.resolveError(error).getCode(),
                ExceptionTransform.INSTANCE.resolveError(error).getDesc());
    }
}
