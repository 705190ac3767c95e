package com.velverel.app.ui.accountcenter.userinfo

class Function1Consumer<T>(private val type: Int, private val function: Function1<T, Any?>) :
    qa.g_2<Any?>, qa.h_2<Any?, la.c_2> {

    override fun accept(value: Any?) {
        // This cast is unchecked, so a value of the wrong type fails inside the function.
        function.invoke(value as T)
    }

    /**
     * The function must return la.c_2, or this cast throws ClassCastException.
     */
    override fun apply(t: Any?): la.c_2 {
        return function.invoke(t as T) as la.c_2
    }

}
