/*
 * A topic's head information together with its list of books.
 */
package domain

data class YlTopicData(
    @JvmField val headInfo: YlTopicHeadInfo,
    @JvmField val books: List<YlTopicBookInfo>,
)
