package domain

import app.model.Chapter

/**
 * A chapter with its decoded text, as the reader caches it. id, chapterId and lockState are the
 * chapter's.
 */
data class ChapterContentPair(@JvmField val chapter: Chapter, @JvmField val content: String) {
    @JvmField val id: Int = chapter.id
    @JvmField val chapterId: Int = chapter.id
    @JvmField val lockState: Int = chapter.lockState

    companion object {
        @JvmStatic fun of(chapter: Chapter, content: String): ChapterContentPair = ChapterContentPair(chapter, content)
    }
}
