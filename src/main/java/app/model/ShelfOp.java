/*
 * Mutable record that pairs a long id and a book id with an op int; all fields start at zero and
 * are set directly by callers.
 */
package app.model;

public
final class ShelfOp {
    public long id;
    public int bookId;
    public int op;

    public ShelfOp() {}

    @Override public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ShelfOp))
            return false;
        ShelfOp other = (ShelfOp) o;
        if (id != other.id)
            return false;
        if (bookId != other.bookId)
            return false;
        return op == other.op;
    }

    @Override public final int hashCode() {
        // For example, id 1, bookId 2 and op 3 give (1*31+2)*31+3 = 1026.
        int result = Long.hashCode(id);
        result = result*31+bookId;
        return result*31+op;
    }

    @Override public final String toString() {
        return "ShelfOp(id=" + id + ", bookId=" + bookId + ", op=" + op + ")";
    }
}
