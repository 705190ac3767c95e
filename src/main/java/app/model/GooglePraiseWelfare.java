/*
 * Immutable value that wraps one received int, with equality and hashing based on that value.
 */
package app.model;

public
final class GooglePraiseWelfare {
    public final int received;

    public GooglePraiseWelfare(int received) {
        this.received = received;
    }

    @Override public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof GooglePraiseWelfare))
            return false;
        GooglePraiseWelfare other = (GooglePraiseWelfare) o;
        return received == other.received;
    }

    @Override public final int hashCode() {
        return Integer.hashCode(received);
    }

    /**
     * The text form prints the value under the label isReceive, not received, so that is the label
     * to search for in log output.
     */
    @Override public final String toString() {
        return "GooglePraiseWelfare(isReceive=" + received + ")";
    }
}
