package com.elritix.data

/**
 * A row of recommended books on the shelf: its books and where the row sits in the grid.
 */
data class ShelfRecommend(
    val items: List<Item>,
    val columnOffset: Int,
    val rowOffset: Int
) {
    /**
     * One recommended book with the grade the server gave it.
     */
    data class Item(
        val id: Int,
        val bookId: Int,
        val alias: String,
        val cover: String,
        val author: String,
        val authorId: Int,
        val description: String,
        val categoryId: Int,
        val createTime: Long,
        val updateTime: Long,
        val subcategoryId: Int,
        val wordCount: Int,
        val lastChapterId: Int,
        val bookVisit: Int,
        val chapterSum: Int,
        val shelfGradeId: Int,
        val shelfGradeName: String,
        val shelfRecommendBookId: Int,
        val shelfRecommendBookName: String,
        val gradeReason: String,
        val controller: ItemController
    )

    /**
     * Shared by the items of one load, so they can be handled together.
     */
    class ItemController
}
