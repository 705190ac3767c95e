/*
 * Mutable record of one reading entry with a long id and book, chapter and read-time ints; the
 * no-argument constructor leaves all four at zero until the caller assigns them.
 */
package app.model;

/**
 * 阅读历史
 */
public final class HistoryOp {
    public long id;
    public int bookId;
    public int chapterId;
    public int readTime;

    public HistoryOp() {}

    /**
     * Equality and hashing read the public mutable fields at call time, so changing a field after
     * the object is stored in a hash-based collection leaves it filed under its old hash.
     */
    @Override public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof HistoryOp))
            return false;
        HistoryOp other = (HistoryOp) o;
        if (id != other.id)
            return false;
        if (bookId != other.bookId)
            return false;
        if (chapterId != other.chapterId)
            return false;
        return readTime == other.readTime;
    }

    @Override public final int hashCode() {
        // Long.hashCode folds the high and low 32 bits of the id together with XOR before the int
        // fields are mixed in.
        int result = Long.hashCode(id);
        result = result*31+bookId;
        result = result*31+chapterId;
        return result*31+readTime;
    }

    @Override public final String toString() {
        return "HistoryOp(id=" + id + ", bookId=" + bookId + ", chapterId=" + chapterId + ", readTime=" + readTime + ")";
    }
}
