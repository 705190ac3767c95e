/*
 * Adapts a Kotlin function taking one nullable value to the JsonConsumer interface, so a lambda
 * can be passed where a JsonConsumer is expected. The integer code picks one of many branches, but
 * every branch makes the same call, so accept behaves the same for any code.
 */
package com.evbetor.app.ui.account.email.actfragment

import app.callback.JsonConsumer

class Function1Consumer(
    private val action: Int,
    private val function: (Any?) -> Unit,
) : JsonConsumer {

    /**
     * accept passes value straight to function, null included, and returns nothing of its own; any
     * exception the function throws reaches the caller.
     */
    override fun accept(value: Any?) {
        when(action) {
            0 -> {
                function.invoke(value)
            }
            1 -> {
                function.invoke(value)
            }
            2 -> {
                function.invoke(value)
            }
            3 -> {
                function.invoke(value)
            }
            4 -> {
                function.invoke(value)
            }
            5 -> {
                function.invoke(value)
            }
            6 -> {
                function.invoke(value)
            }
            7 -> {
                function.invoke(value)
            }
            8 -> {
                function.invoke(value)
            }
            9 -> {
                function.invoke(value)
            }
            10 -> {
                function.invoke(value)
            }
            11 -> {
                function.invoke(value)
            }
            12 -> {
                function.invoke(value)
            }
            13 -> {
                function.invoke(value)
            }
            14 -> {
                function.invoke(value)
            }
            15 -> {
                function.invoke(value)
            }
            16 -> {
                function.invoke(value)
            }
            17 -> {
                function.invoke(value)
            }
            18 -> {
                function.invoke(value)
            }
            19 -> {
                function.invoke(value)
            }
            20 -> {
                function.invoke(value)
            }
            21 -> {
                function.invoke(value)
            }
            22 -> {
                function.invoke(value)
            }
            23 -> {
                function.invoke(value)
            }
            24 -> {
                function.invoke(value)
            }
            25 -> {
                function.invoke(value)
            }
            26 -> {
                function.invoke(value)
            }
            27 -> {
                function.invoke(value)
            }
            28 -> {
                function.invoke(value)
            }
            else -> {
                // Codes outside 0..28, negative ones included, come here and make the identical
                // call.
                function.invoke(value)
            }
        }
    }
}
