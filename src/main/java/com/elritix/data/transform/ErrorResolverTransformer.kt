package com.elritix.data.transform

import la.a_2
import la.w_2

/**
 * Wraps the upstream with the matching ErrorResolver object, tagged with kinds 10 and 11.
 */
class ErrorResolverTransformer {
    fun resolveCompletableError(it: a_2): la.c_2 {
        return io.reactivex.internal.operators.completable.a_2(it, LambdaAdapter(10, ErrorResolverCompletable), 1)
    }

    fun resolveSingleError(it: w_2): la.z_2 {
        return io.reactivex.internal.operators.single.e_2(it, LambdaAdapter(11, ErrorResolverSingle), 1)
    }
}
