/*
 * Immutable value that holds a chapter number, a shield int and a status flag, with equality and
 * hashing over all three.
 */
package app.model;

public
final class ComplaintChapterData {
    public final int number;
    public final int shield;
    public final boolean status;

    public ComplaintChapterData(int number, int shield, boolean status) {
        this.number = number;
        this.shield = shield;
        this.status = status;
    }

    @Override public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ComplaintChapterData))
            return false;
        ComplaintChapterData other = (ComplaintChapterData) o;
        if (number != other.number)
            return false;
        if (shield != other.shield)
            return false;
        return status == other.status;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, so (1, 2, true) hashes to
     * (1*31+2)*31+1231 = 2254.
     */
    @Override public final int hashCode() {
        int result = Integer.hashCode(number);
        result = result*31+shield;
        return result*31+Boolean.hashCode(status);
    }

    @Override public final String toString() {return "ComplaintChapterData(number=" + number + ", shield=" + shield + ", status=" + status + ")";}
}
