/*
 * Immutable value that holds one reward amount, with equality, hashing and text form all based on
 * that single int.
 */
package app.model;

public
final class AdsReward {
    public final int reward;

    public AdsReward(int reward) {
        this.reward = reward;
    }

    @Override public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof AdsReward))
            return false;
        AdsReward other = (AdsReward) o;
        return reward == other.reward;
    }

    /**
     * Integer.hashCode returns the int itself, so a reward of 5 hashes to 5.
     */
    @Override public final int hashCode() {return Integer.hashCode(reward);}

    @Override public final String toString() {return "AdsReward(reward=" + reward + ")";}
}
