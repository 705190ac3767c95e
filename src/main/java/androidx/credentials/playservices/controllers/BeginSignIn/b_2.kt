/*
 * Defers a call to one of three response handlers as a Runnable. The integer kind picks the
 * handler, and the stored controller and argument are passed to it. The argument is cast to the
 * type that handler takes only when run executes.
 */
package androidx.credentials.playservices.controllers.BeginSignIn

import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.t_2
import kotlin.jvm.internal.Ref

class b_2(controller: d_2, argument: Any, kind: Int) : Runnable {

    // Selects which response handler run() calls
    @JvmField
    val a: Int = kind

    @JvmField
    val b: d_2 = controller

    @JvmField
    val c: Any = argument

    override fun run() {
        when (a) {
            // A wrong argument type for the chosen kind shows up as a ClassCastException on the
            // running thread, not at construction.
            0 -> `CredentialProviderBeginSignInController$handleResponse$3`.a(b, c as t_2)
            1 -> `CredentialProviderBeginSignInController$handleResponse$4`.a(b, c as Ref.ObjectRef<*>)
            else -> `CredentialProviderBeginSignInController$handleResponse$6`.a(b, c as GetCredentialUnknownException)
        }
    }
}
