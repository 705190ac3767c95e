/*
 * Immutable value that pairs a reduction coin amount with a date int, compared and hashed on both
 * fields.
 */
package app.model;

public
final class DiscountReductionInfoDetail {
    public final int reductionCoin;
    public final int date;

    public DiscountReductionInfoDetail(int reductionCoin, int date) {
        this.reductionCoin = reductionCoin;
        this.date = date;
    }

    @Override public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof DiscountReductionInfoDetail))
            return false;
        DiscountReductionInfoDetail other = (DiscountReductionInfoDetail) o;
        if (reductionCoin != other.reductionCoin)
            return false;
        return date == other.date;
    }

    /**
     * For example, (5, 10) hashes to 5*31+10 = 165; swapping the fields gives 10*31+5 = 315, so
     * the order of the fields matters.
     */
    @Override public final int hashCode() {
        int result = Integer.hashCode(reductionCoin);
        return result*31+date;
    }

    @Override public final String toString() {return "DiscountReductionInfoDetail(reductionCoin=" + reductionCoin + ", date=" + date + ")";}
}
