/*
 * Immutable value that groups six int counters: coin, premium, and a total and a remaining count
 * each for gold and cash. Equality compares every field, the hash combines all six, and toString
 * lists them by name. The constructor stores the values as given, with no range or consistency
 * checks.
 */
package app.model;

public
final class Balance {
    public final int coin;
    public final int premium;
    public final int goldTotal;
    public final int goldRemain;
    public final int cashTotal;
    public final int cashRemain;

    public Balance(int coin, int premium, int goldTotal, int goldRemain, int cashTotal, int cashRemain) {
        this.coin = coin;
        this.premium = premium;
        this.goldTotal = goldTotal;
        this.goldRemain = goldRemain;
        this.cashTotal = cashTotal;
        this.cashRemain = cashRemain;
    }

    /**
     * Fields are compared in declaration order and the first difference ends the check; the
     * instanceof test also returns false for null.
     */
    @Override public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Balance))
            return false;
        Balance other = (Balance) o;
        if (coin != other.coin)
            return false;
        if (premium != other.premium)
            return false;
        if (goldTotal != other.goldTotal)
            return false;
        if (goldRemain != other.goldRemain)
            return false;
        if (cashTotal != other.cashTotal)
            return false;
        return cashRemain == other.cashRemain;
    }

    /**
     * Fields are folded in declaration order with multiplier 31, and int overflow wraps silently;
     * for example, all six fields equal to 1 give 32, 993, 30784, 954305, and then 29583456.
     */
    @Override public final int hashCode() {
        int result = Integer.hashCode(coin);
        result = result*31+premium;
        result = result*31+goldTotal;
        result = result*31+goldRemain;
        result = result*31+cashTotal;
        return result*31+cashRemain;
    }

    @Override public final String toString() {
        return "Balance(coin=" + coin + ", premium=" + premium + ", goldTotal=" + goldTotal + ", goldRemain=" + goldRemain + ", cashTotal=" + cashTotal + ", cashRemain=" + cashRemain + ")";
    }
}
