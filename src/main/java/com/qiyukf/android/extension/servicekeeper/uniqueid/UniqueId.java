/*
 * Base identifier for service keepers, holding either a string from IdGenerator or one supplied by
 * the caller. Equality needs the exact same runtime class and an equal id string, so two different
 * subclasses with the same string are not equal. hashCode uses only the string, which keeps it
 * consistent with equals.
 */
package com.qiyukf.android.extension.servicekeeper.uniqueid;

import androidx.annotation.NonNull;

import com.qiyukf.android.extension.servicekeeper.keeper.IServiceKeeper;
import com.qiyukf.android.extension.util.IdGenerator;
import com.qiyukf.android.extension.util.ObjectUtils;

import java.util.Arrays;

public abstract class UniqueId<ServiceKeeper extends IServiceKeeper> implements IUniqueId<ServiceKeeper> {

    private int type = UniqueIdType.DEFAULT;
    @NonNull
    private String uniqueId;

    public UniqueId() {
        this(IdGenerator.generate());
    }

    public UniqueId(@NonNull String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @NonNull
    @Override
    public final String getUniqueId() {
        return this.uniqueId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing getClass() rather than using instanceof keeps equals symmetric across
        // subclasses.
        if (obj == null || getClass() != obj.getClass()) return false;
        UniqueId<?> uniqueId1 = (UniqueId<?>) obj;
        return ObjectUtils.equal(uniqueId, uniqueId1.uniqueId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{uniqueId});
    }

    @NonNull
    @Override
    public String toString() {
        return "UniqueId{" + uniqueId + "}";
    }
}
