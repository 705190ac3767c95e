package listener

/**
 * What the reading-progress dialog acts on: the reader screen and the read log whose chapter and
 * position it offers to move to. kind is the shrinker's merged-class number (11 here).
 */
class ChapterSelectListener(
    @JvmField val kind: Int,
    @JvmField val activity: Any,
    @JvmField val log: Any,
)
