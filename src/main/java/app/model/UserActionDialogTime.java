/*
 * Mutable record of an int id and a showTime int, compared and hashed on both; it is filled in by
 * direct field assignment.
 */
package app.model;

public
final class UserActionDialogTime {
    public int id;
    public int showTime;

    public UserActionDialogTime() {}

    @Override public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof UserActionDialogTime))
            return false;
        UserActionDialogTime other = (UserActionDialogTime) o;
        if (id != other.id)
            return false;
        return showTime == other.showTime;
    }

    /**
     * For example, id 1 and showTime 2 give 1*31+2 = 33.
     */
    @Override public final int hashCode() {
        int result = Integer.hashCode(id);
        return result*31+showTime;
    }

    @Override public final String toString() {return "UserActionDialogTime(id=" + id + ", showTime=" + showTime + ")";}
}
