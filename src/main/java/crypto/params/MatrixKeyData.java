/*
 * Holds three int parameters, two three-dimensional short tensors, a short matrix and a short
 * vector. It gives them value equality and a combined hash code. equals hands matrix and vector
 * comparisons to ArrayEquality, and hashCode hands their hashes to CouponNavigator.
 */
package crypto.params;

import navigation.CouponNavigator;

import util.ArrayEquality;

public final class MatrixKeyData {
    public int dimension;
    public short[][][] leftTensor;
    public short[][][] rightTensor;
    public short[][] permutation;
    public int rank;
    public short[] vector;
    public int weight;

    @Override
    public final boolean equals(Object o) {
        if (o == null || !(o instanceof MatrixKeyData)) {
            return false;
        }
        MatrixKeyData other = (MatrixKeyData) o;
        // The int comparisons run first, so differing sizes return false before any array is
        // walked.
        if (this.dimension != other.dimension || this.rank != other.rank || this.weight != other.weight) {
            return false;
        }
        boolean leftEqual;
        if (this.leftTensor.length != other.leftTensor.length) {
            leftEqual = false;
        } else {
            leftEqual = true;
            // Tensors of different lengths are rejected before this loop; the &= loop then visits
            // every slice even after a mismatch.
            for (int i = this.leftTensor.length - 1; i >= 0; i--) {
                leftEqual &= ArrayEquality.matricesEqual(this.leftTensor[i], other.leftTensor[i]);
            }
        }
        if (!leftEqual) {
            return false;
        }
        boolean rightEqual;
        if (this.rightTensor.length != other.rightTensor.length) {
            rightEqual = false;
        } else {
            rightEqual = true;
            for (int i = this.rightTensor.length - 1; i >= 0; i--) {
                rightEqual &= ArrayEquality.matricesEqual(this.rightTensor[i], other.rightTensor[i]);
            }
        }
        return rightEqual && ArrayEquality.matricesEqual(this.permutation, other.permutation) && ArrayEquality.arraysEqual(this.vector, other.vector);
    }

    @Override
    public final int hashCode() {
        // Example: dimension 2, rank 3 and weight 4 give ((2*37+3)*37+4)*37 = 105561 before any
        // array is folded in.
        int hash = ((this.dimension * 37 + this.rank) * 37 + this.weight) * 37;
        // Each tensor is folded slice by slice with multiplier 257
        int leftHash = 0;
        for (int i = 0; i != this.leftTensor.length; i++) {
            leftHash = leftHash * 257 + CouponNavigator.matrixHash(this.leftTensor[i]);
        }
        hash = (leftHash + hash) * 37;
        int rightHash = 0;
        for (int i = 0; i != this.rightTensor.length; i++) {
            rightHash = rightHash * 257 + CouponNavigator.matrixHash(this.rightTensor[i]);
        }
        // The right tensor, the permutation and then the vector are folded in, in that order, with
        // the running hash multiplied by 37 before each addition.
        hash = (CouponNavigator.matrixHash(this.permutation) + (rightHash + hash) * 37) * 37;
        return CouponNavigator.arrayHash(this.vector) + hash;
    }
}
