package androidx.activity

import com.elritix.data.transform.ExceptionTransform
import com.elritix.domain.exception.ResolvedErrorException

/**
 * The shrunk name under which the view models' error lambdas resolve a failure into its server
 * code and message (`v_2.o(it).code`, `v_2.o(it).desc`); the work is ExceptionTransform's.
 */
object v_2 {
    @JvmStatic
    fun o(throwable: Throwable): ResolvedErrorException = ExceptionTransform.resolveError(throwable)
}
