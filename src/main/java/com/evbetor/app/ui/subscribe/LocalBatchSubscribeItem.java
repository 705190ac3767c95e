/*
 * Immutable value holding one count. Its equality, hash and text form all come from that count
 * alone.
 */
package com.evbetor.app.ui.subscribe;

public final class LocalBatchSubscribeItem {
    public final int count;

    public LocalBatchSubscribeItem(int count) {
        this.count = count;
    }

    @Override
    public final String toString() {
        int count = this.count;
        // Renders as, for example, LocalBatchSubscribeItem(count=3).
        StringBuilder sb = new StringBuilder("LocalBatchSubscribeItem(count=");
        sb.append(count);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalBatchSubscribeItem)) {
            return false;
        }
        LocalBatchSubscribeItem localBatchSubscribeItem = (LocalBatchSubscribeItem) obj;
        // Two distinct items with the same count are equal, which keeps equals consistent with
        // hashCode.
        if (!(this.count == localBatchSubscribeItem.count)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so a count of 3 hashes to 3.
        return Integer.hashCode(this.count);
    }
}
