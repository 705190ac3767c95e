package com.evbetor.app.ui.payment.epoxy_helpers

import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyHolder
import java.lang.reflect.ParameterizedType

/**
 * Holds the view binding of a ViewBindingEpoxyModelWithHolder's item view. The binding class is
 * the model's type argument, bound through its static bind(View).
 */
class ViewBindingHolder(private val epoxyModelClass: Class<*>) : EpoxyHolder() {
    lateinit var viewBinding: ViewBinding
        private set

    override fun bindView(itemView: View) {
        viewBinding = bindingClass(epoxyModelClass).getMethod("bind", View::class.java).invoke(null, itemView) as ViewBinding
    }

    private fun bindingClass(modelClass: Class<*>): Class<*> {
        var type: Class<*>? = modelClass
        while (type != null) {
            val superType = type.genericSuperclass
            if (superType is ParameterizedType && superType.rawType == ViewBindingEpoxyModelWithHolder::class.java) {
                return superType.actualTypeArguments[0] as Class<*>
            }
            type = type.superclass
        }
        throw IllegalStateException("${modelClass.name} names no view binding")
    }
}
