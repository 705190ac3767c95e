/*
 * Immutable value that wraps a single exists flag, with equality, hashing and text form based on
 * it.
 */
package app.model;

public
final class EmailCheck {
    public final boolean exists;

    public EmailCheck(boolean exists) {
        this.exists = exists;
    }

    @Override public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof EmailCheck))
            return false;
        EmailCheck other = (EmailCheck) o;
        return exists == other.exists;
    }

    /**
     * The hash is one of two fixed values: 1231 when exists is true and 1237 when it is false.
     */
    @Override public final int hashCode() {return Boolean.hashCode(exists);}

    @Override public final String toString() {return "EmailCheck(exists=" + exists + ")";}
}
